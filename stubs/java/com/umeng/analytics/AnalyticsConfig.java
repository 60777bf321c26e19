// Stand-in for Umeng analytics (com.umeng.analytics), which records nothing: the app key and channel, from the manifest's meta-data or as set.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {
    private static String channel;

    public static void enableEncrypt(boolean enabled) {
    }

    public static String getAppkey(Context context) {
        return metaData(context, "UMENG_APPKEY");
    }

    /** The channel set last, else the manifest's UMENG_CHANNEL. */
    public static String getChannel(Context context) {
        return channel != null ? channel : metaData(context, "UMENG_CHANNEL");
    }

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.get(key) == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
