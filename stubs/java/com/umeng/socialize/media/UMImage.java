// Stand-in for Umeng social (com.umeng.socialize), with no platform to sign in or share through: an image to share, by address, resource or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public CompressStyle compressStyle = CompressStyle.SCALE;

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
