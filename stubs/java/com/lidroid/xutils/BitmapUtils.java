// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Loads images from URLs into image views through Picasso; the loads of one instance can be paused together. */
public class BitmapUtils {

    private final Picasso picasso;
    private final Object tag = new Object();

    public BitmapUtils(Context context) {
        picasso = Picasso.with(context);
    }

    /** An empty uri shows the loading drawable; config may be null. */
    public void display(ImageView container, String uri, BitmapDisplayConfig config) {
        RequestCreator request = picasso.load(TextUtils.isEmpty(uri) ? null : uri).tag(tag);
        if (config != null && config.getLoadingDrawable() != null) {
            request.placeholder(config.getLoadingDrawable());
        }
        if (config != null && config.getLoadFailedDrawable() != null) {
            request.error(config.getLoadFailedDrawable());
        }
        if (config != null && config.getBitmapConfig() != null) {
            request.config(config.getBitmapConfig());
        }
        request.into(container);
    }

    public void pauseTasks() {
        picasso.pauseTag(tag);
    }

    public void resumeTasks() {
        picasso.resumeTag(tag);
    }
}
