/*
 * Plain holder of two nested static helpers, both returning NetworkUtil.isNetworkAvailable for the
 * context; nothing here registers for or receives broadcasts.
 */
package com.soltedex.reader.net;

import android.content.Context;

import com.soltedex.reader.common.util.NetworkUtil;

/**
 * 网络连接状态的判断
 */
public class NetWorkBroadcastReceiver {

    public static class NetWorkUtil {
        public static boolean isNetworkConnected(Context context) {
            return NetworkUtil.isNetworkAvailable(context);
        }
    }

    public static class NetworkStateChecker {
        public static boolean isConnected(Context context) {
            return NetworkUtil.isNetworkAvailable(context);
        }
    }
}
