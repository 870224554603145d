/*
 * Writes error messages to the Android log under one fixed tag shared by the whole package.
 */
package android.common;

import android.util.Log;

/**
 * android.common 包内使用的日志。
 */
public class LogUtil {

    private static final String TAG = "android.common";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
