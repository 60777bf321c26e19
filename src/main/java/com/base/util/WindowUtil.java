/*
 * Reads the system brightness setting and switches the fullscreen window flag that hides the
 * status bar. Every method is static and acts on the window of the activity passed in.
 */
package com.base.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 窗口：屏幕亮度与状态栏
 */
public class WindowUtil {

    private WindowUtil() {}

    /** 系统屏幕亮度（0-255），读取失败时为 255 */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }

    public static void hideStatusBar(Activity activity) {
        // showStatusBar clears exactly this flag, so the two calls undo each other on the same
        // window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
