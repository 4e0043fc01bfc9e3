package com.zennolor.alliantune.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.alliantune.common.base.BaseApplication;

/**
 * All values live in one SharedPreferences file.
 */
public class SPHelper {
    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("alliantune", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = sp().getAll().get(key);
        return value == null ? def : (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
