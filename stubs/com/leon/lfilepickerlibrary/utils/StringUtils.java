// Stand-in for the com.leon.lfilepickerlibrary library (not served by any registry): string helper.
package com.leon.lfilepickerlibrary.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
