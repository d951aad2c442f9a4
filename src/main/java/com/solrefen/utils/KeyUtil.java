/*
 * Shared key strings, used both when values are written and when they are read back. Changing a
 * string leaves data saved under the old key unreachable. A non-empty USER_ID is what
 * SplashActivity treats as logged in.
 */
package com.solrefen.utils;

/**
 * PreferencesUtil 的键和 Intent 参数名
 */
public class KeyUtil {
    public static final String USER_ID = "user_id";
    public static final String LOGIN_ENCODE = "login_encode";
    public static final String SUPPLIERS_ID = "suppliers_id";
    public static final String BUSINESS_ID = "business_id";
    public static final String BUSINESS_NAME = "business_name";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String DEVICE_ID = "device_id";
    public static final String REGISTRATION_ID = "registration_id";
    public static final String TIME_ERROR = "time_error";
    public static final String ORDER_ID = "order_id";
}
