/*
 * Callback that receives the clicked view and its position in a list.
 */
package com.zennolor.alliantune.common.listener;

import android.view.View;

/**
 * 自定义 Item 点击监听
 */

public interface OnCustomItemClickListener {
    void onItemClick(View view, int pos);

}
