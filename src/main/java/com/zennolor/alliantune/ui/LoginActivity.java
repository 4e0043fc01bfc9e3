/*
 * Logs a user in with a mobile number and password. On success it stores the returned token and
 * user id, then replaces itself with MainActivity. The request is built from the two fields and
 * sent through ApiService.login on the io thread. A DataObserver handles it on the main thread,
 * and its error branch shows the mapped message. Because the token is stored first, later requests
 * from HttpRequest carry it.
 */
package com.zennolor.alliantune.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennolor.alliantune.R;
import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.common.httpapi.interceptor.Transformer;
import com.zennolor.alliantune.common.httpapi.observer.DataObserver;
import com.zennolor.alliantune.common.utils.Constant;
import com.zennolor.alliantune.http.HttpRequest;
import com.zennolor.alliantune.model.UserBean;
import com.zennolor.alliantune.util.Utils;

import java.util.LinkedHashMap;

/**
 * 登录: mobile and password; the token and user id are kept for the other screens.
 */
public class LoginActivity extends Activity {
    private EditText mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both fields must be non-empty, or a prompt is shown and no request is made; the text is
        // not trimmed, so whitespace counts as content.
        if (mobile.getText().length() == 0 || password.getText().length() == 0) {
            Utils.ShowTog(this, "请输入手机号和密码");
            return;
        }
        // LinkedHashMap keeps mobile before password, so the query string has that order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("mobile", mobile.getText().toString());
        map.put("password", password.getText().toString());
        HttpRequest.createApi().login(map)
                .compose(Transformer.<UserBean>switchSchedulers())
                .subscribe(new DataObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean data) {
                        BaseApplication.setToken(data.getData().getToken());
                        // The id is stored as text, the form SPHelper gives every value it stores.
                        SPHelper.put(Constant.USER_ID, "" + data.getData().getId());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finish removes the login screen so that back from MainActivity does not
                        // return to it.
                        finish();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        Utils.ShowTog(LoginActivity.this, errorMsg);
                    }
                });
    }
}
