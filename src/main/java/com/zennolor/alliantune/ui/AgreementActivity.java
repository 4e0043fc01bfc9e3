/*
 * Shows a fixed title over the activity_agreement layout and closes itself when the back view is
 * tapped.
 */
package com.zennolor.alliantune.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.alliantune.R;

/**
 * 用户协议: the text comes from the string resource agreement.
 */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.title)).setText("用户协议");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the screen that opened this one.
                finish();
            }
        });
    }
}
