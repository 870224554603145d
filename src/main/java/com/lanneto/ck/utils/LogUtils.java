/*
 * Thin wrappers over the orhanobut Logger, and each does nothing unless the public debugEnabled
 * flag is true. A null tag resolves to LIBRARY_TAG, the Http variants use TAG_HTTP, and messages
 * pass through unchanged. isApkDebugable reports whether the app is built debuggable; nothing in
 * this class links it to debugEnabled.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.orhanobut.logger.LogLevel;

/**
 * 日志类
 */
public class LogUtils {
    public static final String LIBRARY_TAG = "BaseLibrary";
    public static final String TAG_HTTP = "BaseHttp";
    /**
     * Defaults to false, so nothing is logged and init configures nothing until a caller sets it.
     */
    public static boolean debugEnabled = false;

    public static void e(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.e(resolveTag(tag), formatMessage(msg));
        }
    }


    public static void e(String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.e(resolveTag(LIBRARY_TAG), formatMessage(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.e(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void error(String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.e(resolveTag(LIBRARY_TAG), formatMessage(msg));
        }
    }

    public static void eHttp(String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.e(resolveTag(TAG_HTTP), formatMessage(msg));
        }
    }

    public static void iHttp(String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.i(resolveTag(TAG_HTTP), formatMessage(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.d(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.v(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.w(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.i(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.i(resolveTag(tag), formatMessage(msg));
        }
    }

    public static void info(String msg) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.i(resolveTag(null), formatMessage(msg));
        }
    }

    private static String resolveTag(String tag) {
        return tag == null ? LIBRARY_TAG : tag;
    }

    /**
     * Identity step shared by every wrapper, so messages are logged exactly as given.
     */
    private static String formatMessage(String msg) {
        return msg;
    }


    /**
     * Must run after debugEnabled is set, because it reads the flag once. When the flag is true,
     * it sets the global tag "Lanneto", drops the method-count and thread headers and allows all
     * levels. context is not used.
     */
    public static void init(Context context) {
        if (debugEnabled) {
            com.orhanobut.logger.Logger.init("Lanneto")
                    .setMethodCount(0)
                    .hideThreadInfo()
                    .setLogLevel(LogLevel.FULL);

        }

    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Any exception while reading the application info falls back to false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }
}
