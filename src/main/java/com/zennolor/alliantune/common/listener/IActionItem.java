/*
 * Contract for a menu-style item that holds a drawable resource icon and a non-null title, each
 * with a setter and a getter.
 */
package com.zennolor.alliantune.common.listener;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public interface IActionItem {

    void setItemIcon(@DrawableRes int itemIcon);

    void setItemTitle(@NonNull CharSequence itemTitle);

    @DrawableRes
    int getItemIcon();

    @NonNull
    CharSequence getItemTitle();
}
