/*
 * Lazily created, process-wide wrapper around one xUtils BitmapUtils; the display calls forward to
 * it, and the getter exposes it for other settings.
 */
package com.soltedex.reader.net;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * 按地址加载图片到 ImageView，全局共用一个 BitmapUtils
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private final BitmapUtils mBitmapUtils;

    private ImageLoader(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity that was
        // passed in.
        mBitmapUtils = new BitmapUtils(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader(context);
        }
        return sInstance;
    }

    public void display(ImageView imageView, String url) {
        mBitmapUtils.display(imageView, url, null);
    }

    public void display(ImageView imageView, String url, BitmapDisplayConfig config) {
        mBitmapUtils.display(imageView, url, config);
    }

    public BitmapUtils getBitmapUtils() {
        return mBitmapUtils;
    }
}
