/*
 * Two-button confirmation dialog built on the platform Dialog. Callers set the title, the button
 * texts and the click listeners before it is shown. onCreate then inflates the layout, copies any
 * non-null texts into the views and wires both buttons to the listener fields. Texts are copied
 * only once, in onCreate, so changing them after the dialog is first created does not update the
 * screen. Listeners, however, are read at click time, so replacing one later does take effect.
 */
package com.zennolor.alliantune.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.zennolor.alliantune.R;

public class AlertDialog extends Dialog {

    private TextView yes;
    private TextView no;
    private TextView titleTV;
    private String titleStr;//标题：提示？
    private String yesStr;//确定按钮文字
    private String noStr;//取消按钮文字
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器


    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the earlier value, or the layout's own text if none was set. The
        // listener is always replaced, even with null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }


    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rule as the cancel button: a null text leaves the current text unchanged, and the
        // listener is replaced in every case.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public AlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views inside the
        // current content view.
        setContentView(R.layout.layout_alert);
        //按空白处不能取消
        setCanceledOnTouchOutside(false);
        // initView must run first, since initData and initEvent dereference the three views it
        // looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.tv_confirm);
        no = findViewById(R.id.tv_cancel);
        titleTV = findViewById(R.id.tv_title);
    }

    /**
     * 初始化界面的标题和按钮文字
     */
    private void initData() {
        //设置标题
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        //设置确定按钮
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        //设置取消按钮
        if (noStr != null) {
            no.setText(noStr);
        }

    }

    /**
     * 初始化监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            // Neither button dismisses the dialog by itself, so the listener must do it. With no
            // listener set, the click does nothing.
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 点了YES后的监听
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    /**
     * 点了NO后的监听
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitle(String title) {
        // Overloads Dialog's CharSequence setTitle, and a String argument selects this version. It
        // only stores the text for onCreate and does not set a window title.
        titleStr = title;
    }
}
