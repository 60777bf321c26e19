// Stand-in for Umeng analytics (com.umeng.analytics), which records nothing: events, pages and errors.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }
}
