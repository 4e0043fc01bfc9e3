/*
 * Keeps the Application as a static context for helpers that run without an Activity, and reads
 * and writes the login token through SPHelper under Constant.PREF_LOGIN_TOKEN.
 */
package com.zennolor.alliantune.common.base;

import android.app.Application;
import android.content.Context;

import com.zennolor.alliantune.common.helper.SPHelper;
import com.zennolor.alliantune.common.utils.Constant;
import com.zennolor.alliantune.common.utils.DD;

public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate so getContext returns it; a call made before the Application is created
        // gets null.
        context = this;
        DD.initALog(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 登录令牌, "" when nobody is logged in.
     */
    public static String getToken() {
        return SPHelper.get(Constant.PREF_LOGIN_TOKEN, "");
    }

    public static void setToken(String token) {
        // The stored token is sent as the token header on each request built by HttpRequest.
        SPHelper.put(Constant.PREF_LOGIN_TOKEN, token);
    }
}
