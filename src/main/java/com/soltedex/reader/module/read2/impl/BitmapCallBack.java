/*
 * Supplies the bitmap for the page now shown and the one after it.
 */
package com.soltedex.reader.module.read2.impl;

import android.graphics.Bitmap;

public interface BitmapCallBack {

    Bitmap getCurrentBitmap();

    Bitmap getNextBitmap();
}
