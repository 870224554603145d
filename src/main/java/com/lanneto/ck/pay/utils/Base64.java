/*
 * Thin wrappers over android.util.Base64: decode accepts the default format, and encode produces a
 * single line with no line breaks.
 */
package com.lanneto.ck.pay.utils;

/**
 * Base64 编解码（Rsa 签名用）
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
