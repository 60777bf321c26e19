package com.base.util;

import android.util.Log;

/**
 * 日志工具：mIsLogDebugMode 为 false 时不输出
 */
public class L {

    private static final String TAG = "L";
    public static boolean mIsLogDebugMode = true;

    private L() {}

    public static void d(String msg) {
        if (mIsLogDebugMode && msg != null) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (mIsLogDebugMode && msg != null) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (mIsLogDebugMode && msg != null) Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (mIsLogDebugMode && msg != null) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (mIsLogDebugMode && msg != null) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (mIsLogDebugMode && msg != null) Log.e(tag, msg);
    }
}
