/*
 * Turns an image file into a scaled-down JPEG encoded as Base64, and cuts a bitmap to its centred
 * square.
 */
package com.soltedex.reader.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片：压缩后转为 Base64，裁成正方形
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    private ImageUtil() {}

    /** 读取图片文件，缩到长边不超过 MAX_SIDE，压成 JPEG 后转为 Base64 */
    public static String bitmapToString(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height, so the full-size bitmap is never allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Halve until the long side fits. For 4000 by 3000: 4000 goes to sample 2, 2000 goes to
        // sample 4, and 1000 stops, giving about 1000 by 750. An unreadable file leaves the sizes
        // at -1, the loop never runs, and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** 从中间裁出最大的正方形 */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For 400 by 300, side is 300, the x offset is 50 and the y offset is 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
