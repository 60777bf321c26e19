package com.soltedex.reader.module.rankinglist.toutiaoutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the ad callbacks; a new message replaces the one still showing.
 */
public class TToast {

    private static Toast sToast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }
}
