/*
 * Shows the given text as a short toast.
 */
package com.zennolor.alliantune.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {
    public static void ShowTog(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
