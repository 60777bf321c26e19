/*
 * Static device helpers that, apart from the keyboard call, all work through MyApp.getContext().
 * They convert between dp and px, report screen width and connectivity, read the version code and
 * a device id, and build a rounded background.
 */
package com.soltedex.reader.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.util.ManifestUtil;
import com.soltedex.reader.MyApp;

/**
 * 设备相关的工具方法（屏幕、网络、键盘、版本号）
 */
public class TDevice {

    private TDevice() {}

    /**
     * Every caller depends on this returning a live context, so these methods need the application
     * to be created first.
     */
    private static Context context() {
        return MyApp.getContext();
    }

    public static float dpToPixel(float dp) {
        // At density 2, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context().getResources().getDisplayMetrics());
    }

    public static float pixelsToDp(float px) {
        // This is the inverse for density-scaled units: 20 px at density 2 gives 10 dp.
        return px / context().getResources().getDisplayMetrics().density;
    }

    public static float getScreenWidth() {
        // This is the width in the current orientation, so it changes on rotation.
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        // The keyboard is hidden for the window that the view belongs to.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getVersionCode() {
        return ManifestUtil.getVersionCode(context());
    }

    /** 设备号：取不到 IMEI 时用 ANDROID_ID */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException is a RuntimeException, so a missing permission falls back to
            // ANDROID_ID.
            id = tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            // 没有权限或系统不再提供 IMEI
        }
        if (id == null) {
            id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The caller never gets null. If both sources fail, the result is empty.
        return id == null ? "" : id;
    }

    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** 给标签用的圆角纯色背景 */
    public static Drawable getBackgroundDrawable(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The 10 dp radius passes through dpToPixel, so it needs the application context.
        drawable.setCornerRadius(dpToPixel(10));
        return drawable;
    }
}
