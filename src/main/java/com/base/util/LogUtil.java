package com.base.util;

import android.util.Log;

/**
 * 日志工具：isDebug 为 false 时不输出
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    public static boolean isDebug = true;

    private LogUtil() {}

    public static void v(String msg) {
        if (isDebug && msg != null) Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug && msg != null) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (isDebug && msg != null) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug && msg != null) Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug && msg != null) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug && msg != null) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug && msg != null) Log.e(tag, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        i(msg);
    }

    public static void logMessage(String msg) {
        i(msg);
    }

    public static void warn(String msg) {
        if (isDebug && msg != null) Log.w(TAG, msg);
    }

    public static void error(String msg) {
        e(msg);
    }
}
