/*
 * Maps older helper names one-to-one onto inherited GlobalMethods statics, so old callers and new
 * code share one implementation. Because it is a subclass, it also exposes every GlobalMethods
 * method under its own name. Several aliases lead to the same target: two show the progress
 * dialog, four close it, and three set an image.
 */
package com.soltedex.reader.module.common;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.soltedex.reader.common.util.TDevice;

/**
 * 旧页面使用的公共方法名，均由 GlobalMethods 完成
 */
public class CommonHelper extends GlobalMethods {

    /**
     * Both show aliases pass their Context to showProgress unchanged.
     */
    public static void showLoading(Context context) {
        showProgress(context);
    }

    public static void showLoadingDialog(Context context) {
        showProgress(context);
    }

    public static void hideLoading(Context context) {
        closeProgress(context);
    }

    public static void dismissLoading(Context context) {
        closeProgress(context);
    }

    public static void dismissLoadingDialog(Context context) {
        closeProgress(context);
    }

    public static void dismissProgress(Context context) {
        closeProgress(context);
    }

    public static boolean isLoadingShowing() {
        return isShowProgress();
    }

    /**
     * Avatars and other images all go through the same setImageView, so avatars get no separate
     * handling here.
     */
    public static void loadImage(String url, ImageView imageView) {
        setImageView(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        setImageView(url, imageView);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        setImageView(url, imageView);
    }

    public static String getCommonParams(Context context) {
        return getCommonUrl(context);
    }

    /**
     * isBody is passed straight on to addDeviceInfo.
     */
    public static void addCommonParams(Activity activity, RequestParams params, boolean isBody) {
        addDeviceInfo(activity, params, isBody);
    }

    public static String encodeFile(String path) {
        return imgToBase64(path);
    }

    public static String formatWordCount(String wordsNum) {
        return getWordsNum(wordsNum);
    }

    public static String formatTime(String time) {
        return getShowTime(time);
    }

    /**
     * 设备标识（与请求中的 deviceNo 相同）
     */
    public static String getIdentifier(Context context) {
        // The context argument is ignored; the value comes from TDevice.getIMEI().
        return TDevice.getIMEI();
    }

    /**
     * Only the name changes: status and both TextViews go unchanged to SetLikeAndHateStatus_Small.
     */
    public static void showFancyState(Context context, TextView like, TextView hate, int status) {
        SetLikeAndHateStatus_Small(context, like, hate, status);
    }
}
