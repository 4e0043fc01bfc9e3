/*
 * Contract for a screen: it supplies a layout resource id, sets up views from the saved state and
 * root view, loads data, starts its work, creates its presenter and shows short messages.
 */
package com.zennolor.alliantune.common.listener;

import android.os.Bundle;
import android.view.View;

public interface IBaseView {


        /***
         * 绑定视图
         */
        int bindLayout();

        /***
         * 初始view
         */
        void initView(Bundle savedInstanceState, View view);

        /***
         * 初始数据
         */
        void initData(Bundle savedInstanceState);

        /***
         * 初始业务
         */
        void doBusiness();

        /***
         * 初始逻辑代理（presenter层）
         */
        void initPresenter();

        /***
         * 弹出提示语
         *
         * @param msg
         */
        void showToast(String msg);


}
