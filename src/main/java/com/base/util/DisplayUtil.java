package com.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕与版本信息
 */
public class DisplayUtil {

    private DisplayUtil() {}

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    public static int getVersionCode(Context context) {
        return ManifestUtil.getVersionCode(context);
    }
}
