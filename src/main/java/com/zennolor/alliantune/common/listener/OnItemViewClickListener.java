/*
 * Callback with separate handlers for clicks on a left and a right view.
 */
package com.zennolor.alliantune.common.listener;

import android.view.View;

/**
 * DES:自定义RightViewHolder,两个按钮的点击事件
 */

public interface OnItemViewClickListener {

    void onItemViewLeft(View v);

    void onItemViewRight(View v);
}
