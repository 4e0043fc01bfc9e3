/*
 * Compile-time constants shared across the app: two integer status codes and three string keys for
 * stored login and user values.
 */
package com.zennolor.alliantune.common.utils;

public class Constant {
    /*网络超时的状态码*/
    public static final int TIMEOUT_ERROR = 0;
    public static final int NULL_POINTER_EXCEPTION = 1;
    public static final String PREF_LOGIN_TOKEN = "toekn_panasonic";
    public static final String USER_ID = "user_id";
    public static final String ROLE_ID = "role_id";

}
