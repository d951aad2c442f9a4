/*
 * Thin wrapper over android.util.Base64: encoding emits no line breaks, while decoding uses the
 * DEFAULT flags, which tolerate line breaks in the input.
 */
package com.ixravel.util;

/**
 * 不换行的 Base64 编解码（StringUtil 的 DES 结果用它）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
