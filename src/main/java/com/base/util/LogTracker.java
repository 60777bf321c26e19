/*
 * Writes error, info and debug log lines under one fixed tag, each prefixed with the caller's
 * source file and line, plus class and method in full mode. The three trace methods repeat the
 * same steps. Each returns at once unless debug mode is on, then takes the calling frame from the
 * current thread's stack. It formats that frame with one of two patterns and appends the message
 * after an arrow.
 */
package com.base.util;

import android.util.Log;

public final class LogTracker {
    /**
     * Both flags start as true and no method of this class changes them, so every trace call logs
     * and uses the short format.
     */
    private static boolean mIsDebugMode = true;
    private static boolean mSimpleLogMode = true;
    private static String TAG = "LogTracker日志：";

    private LogTracker() {
    }

    /**
     * 使用格式化输出,这样输出日志的时候就能看到哪里打出的，方便和比较好的定位<br>
     * 主要格式为:VeriApi()  Line:161  (VeriApicy.java)-->getSystemState
     *
     * @param logInfo
     */
    public static void traceE(String logInfo) {
        if (!mIsDebugMode) {
            return;
        }
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // Index 3 is read as the caller of traceE, because the first frames belong to the
        // stack-capture calls and to this method itself. Calling traceE through another helper
        // would report that helper instead.
        int lineNumber = traces[3].getLineNumber();
        String className = traces[3].getClassName();
        String methodName = traces[3].getMethodName();
        String fileName = traces[3].getFileName();
        String log = "";
        if (mSimpleLogMode) {
            log = String.format(CLASS_METHOD_LINE_FORMAT_SIMPLE, lineNumber, fileName);
        } else {
            log = String.format(CLASS_METHOD_LINE_FORMAT, className, methodName, lineNumber, fileName);
        }
        // traceE("x") from that spot logs "Line:42  (Foo.java)-->x".
        log += "-->" + logInfo;
        Log.e(TAG, log);

    }

    /**
     * 使用格式化输出,这样输出日志的时候就能看到哪里打出的，方便和比较好的定位<br>
     * 主要格式为:VeriApi()  Line:161  (VeriApicy.java)-->getSystemState
     *
     * @param logInfo
     */
    public static void traceI(String logInfo) {
        if (!mIsDebugMode) {
            return;
        }
        if (!mIsDebugMode)
            return;

        // Same frame lookup and formatting as traceE; only the log level differs.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        int lineNumber = traces[3].getLineNumber();
        String className = traces[3].getClassName();
        String methodName = traces[3].getMethodName();
        String fileName = traces[3].getFileName();
        String log = "";
        if (mSimpleLogMode) {
            log = String.format(CLASS_METHOD_LINE_FORMAT_SIMPLE, lineNumber, fileName);
        } else {
            log = String.format(CLASS_METHOD_LINE_FORMAT, className, methodName, lineNumber, fileName);
        }

        log += "-->" + logInfo;
        Log.i(TAG, log);

    }

    /**
     * Full pattern, for example "a.B.c()  Line:7  (B.java)" for method c of class a.B.
     */
    private static final String CLASS_METHOD_LINE_FORMAT =
            "%s.%s()  Line:%d  (%s)";
    private static final String CLASS_METHOD_LINE_FORMAT_SIMPLE =
            "Line:%d  (%s)";

    /**
     * 使用格式化输出,这样输出日志的时候就能看到哪里打出的，方便和比较好的定位<br>
     * 主要格式为:VeriApi()  Line:161  (VeriApicy.java)-->getSystemState
     *
     * @param logInfo
     */
    public static void traceD(String logInfo) {
        if (!mIsDebugMode) {
            return;
        }
        if (!mIsDebugMode)
            return;

        // Same frame lookup and formatting as traceE, logged at debug level.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        int lineNumber = traces[3].getLineNumber();
        String className = traces[3].getClassName();
        String methodName = traces[3].getMethodName();
        String fileName = traces[3].getFileName();
        String log = "";
        if (mSimpleLogMode) {
            log = String.format(CLASS_METHOD_LINE_FORMAT_SIMPLE, lineNumber, fileName);
        } else {
            log = String.format(CLASS_METHOD_LINE_FORMAT, className, methodName, lineNumber, fileName);
        }

        log += "-->" + logInfo;
        Log.d(TAG, log);
    }
}
