package com.base.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtils {

    private DensityUtils() {}

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
