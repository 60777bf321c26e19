/*
 * Passes the availability check on to com.base.util.NetWorkUtil.
 */
package com.soltedex.reader.common.util;

import android.content.Context;

import com.base.util.NetWorkUtil;

/**
 * 网络状态
 */
public class NetworkUtil {

    private NetworkUtil() {}

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtil.isNetworkAvailable(context);
    }
}
