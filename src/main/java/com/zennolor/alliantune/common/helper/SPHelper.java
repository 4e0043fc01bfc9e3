/*
 * Reads and writes key-value pairs in the private SharedPreferences file alliantune, fetched
 * through the static application context on each call.
 */
package com.zennolor.alliantune.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.alliantune.common.base.BaseApplication;

/**
 * All values live in one SharedPreferences file, kept as text.
 */
public class SPHelper {
    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("alliantune", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // getAll returns every stored entry; a missing key gives null and so the default.
        Object value = sp().getAll().get(key);
        return value == null ? def : (T) value;
    }

    public static void put(String key, Object value) {
        // String.valueOf turns any value into text before storing, so a null value is stored as
        // the text null. apply updates the in-memory copy at once and writes the file in the
        // background.
        sp().edit().putString(key, String.valueOf(value)).apply();
    }
}
