package com.base.util;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** SD 卡根目录，以 "/" 结尾 */
    public static final String SdCardFAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    private DeviceUtil() {}

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
