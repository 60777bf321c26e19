/*
 * Banner image loader that casts each path to String and hands it to Picasso; a path that is not a
 * String throws ClassCastException.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载：用 Picasso 加载网址
 */
public class MyPicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load((String) path).into(imageView);
    }
}
