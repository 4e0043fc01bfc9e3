/*
 * Callback that reports a progress change as a current value against a maximum.
 */
package com.zennolor.alliantune.common.listener;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
