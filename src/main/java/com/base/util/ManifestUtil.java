package com.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中的信息
 */
public class ManifestUtil {

    private ManifestUtil() {}

    /** 应用的 versionCode，读取失败时为 0 */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
