package com.base.util;

import android.app.Activity;
import android.view.View;

/**
 * 软键盘的显示与隐藏（同 InputMethodUtils）
 */
public class KeyboardUtils {

    private KeyboardUtils() {}

    public static void hideKeyboard(Activity activity) {
        InputMethodUtils.hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodUtils.hideKeyboard(activity);
    }

    public static void hideSoftInput(View view) {
        InputMethodUtils.hideKeyboard(view);
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodUtils.showKeyboard(activity, view);
    }
}
