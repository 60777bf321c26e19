// Stand-in for Umeng social (com.umeng.socialize), with no platform to sign in through: whether an app is installed; this device's account on a sign-in platform, and the authorise-or-cancel prompt that stands for the platform's sign-in page.
package com.umeng.socialize.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceConfig {

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("sign_in_accounts", Context.MODE_PRIVATE);
    }

    /** Whether this device has signed in on the platform. */
    public static boolean hasAccount(Context context, String platform) {
        return accounts(context).contains(platform);
    }

    /** This device's open id and nickname on the platform: made on its first sign-in and kept in the app's prefs. */
    public static String[] account(Context context, String platform) {
        String openId = accounts(context).getString(platform, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            accounts(context).edit().putString(platform, openId).apply();
        }
        return new String[] {openId, platform + "用户" + openId.substring(0, 6)};
    }

    /** Asks the person to authorise the sign-in or cancel it, as the platform's page does. */
    public static void authorize(Activity activity, String platform, final Runnable onAuthorised, final Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(platform + "授权登录")
                .setMessage("允许使用你的" + platform + "帐号登录？")
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAuthorised.run();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
