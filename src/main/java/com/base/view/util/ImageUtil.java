/*
 * Static helpers that convert between resource ids, Drawables, Bitmaps, JPEG bytes and Views, and
 * that scale bitmaps, report bitmap memory and show URL images through Universal Image Loader.
 * Most helpers return null instead of throwing when the input reference is null. Rendering a view
 * goes through convertViewToBitmap: it measures with EXACTLY specs, lays the view out at the
 * origin and draws it into a new bitmap in the chosen pixel config.
 */
package com.base.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtil {

  /**
   * 通过id引用,获取图片
   *
   * @param context
   * @param mipmapResId
   * @return
   */
  public static Drawable findDrawableById(Context context, int mipmapResId) {
    Drawable back = null;
    if (null != context) {
      // A null context gives null; an unknown id throws Resources.NotFoundException.
      back = context.getResources().getDrawable(mipmapResId);
    }
    return back;
  }

  /**
   * Drawable转Bitmap
   *
   * @param d
   * @return
   */
  public static Bitmap getDrawableByBitmap(Drawable d) {
    Bitmap bitmap = null;
    if (null != d) {
      // Throws ClassCastException for any Drawable that is not a BitmapDrawable, such as a color
      // or state-list drawable.
      bitmap = ((BitmapDrawable) d).getBitmap();
    }
    return bitmap;
  }

  /**
   * bitmap转二进制数组
   */
  public static byte[] getBimapByBytes(Bitmap bitmap) {
    if (null == bitmap)
      return null;

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[]result = null;
    // Quality 100 JPEG drops any alpha channel; if compression fails, the result stays null.
    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
      result = baos.toByteArray();
    }
    return result;
  }

  /**
   * 二进制数组转bitmap
   *
   * @param bis
   * @return
   */
  public static Bitmap getBytesByBimap(byte[] bis) {
    // Null or empty input returns null; undecodable bytes also give null from decodeByteArray.
    if (null == bis || bis.length <= 0) {
      return null;
    }
    return BitmapFactory.decodeByteArray(bis, 0, bis.length);
  }

  /**
   * <p>
   * android view转Bitmap的方法
   * </p>
   *
   * @param v
   * @return
   */
  public static Bitmap getViewByBitmap(View v) {
    Bitmap bitmap = null;
    if (null != v) {
      // The bitmap comes from the view's drawing cache, so it can be null when the view has no
      // size yet.
      v.setDrawingCacheEnabled(true);
      bitmap = v.getDrawingCache();
    }
    return bitmap;
  }

  /**
   * 缩放bitmap
   *
   * @param bitmap
   * @param sx
   * @param sy
   * @return
   */
  public static Bitmap scale(Bitmap bitmap, float sx, float sy) {
    Bitmap back = null;
    if (null != bitmap && !bitmap.isRecycled()) {
      Matrix matrix = new Matrix();
      // Scale factors multiply the size. For example, 0.5 by 0.5 on a 200x100 bitmap yields
      // 100x50, with filtering on. A recycled input returns null.
      matrix.postScale(sx, sy);
      back = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    return back;
  }

  /**
   * 通过图片id获取 getBitmapByIdWithBitmapConfigRGB_565
   */
  public static Bitmap getBitmapByIdWithBitmapConfigRGB_565(Context context, int id) {
    Bitmap back = null;
    if (null != context) {
      back = getBitmapByIdWithBitmap(context, id, Bitmap.Config.RGB_565);
    }
    return back;
  }

  /**
   * 通过图片id获取 getBitmapByIdWithBitmapConfigARGB_8888
   */
  public static Bitmap getBitmapByIdWithBitmapConfigARGB_8888(Context context, int id) {
    Bitmap back = null;
    if (null != context) {
      back = getBitmapByIdWithBitmap(context, id, Bitmap.Config.ARGB_8888);
    }
    return back;
  }

  /**
   * 通过图片id获取Bitmap
   *
   * @param context
   * @param id
   * @param config
   * @return
   */
  private static Bitmap getBitmapByIdWithBitmap(Context context, int id, Bitmap.Config config) {
    Bitmap back = null;
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // RGB_565 uses 2 bytes per pixel and has no alpha, while ARGB_8888 uses 4.
    options.inPreferredConfig = config;

    options.inPurgeable = true;
    options.inInputShareable = true;
    InputStream is = null;
    try {
      is = context.getResources().openRawResource(id);
      back = BitmapFactory.decodeStream(is, null, options);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (null != is) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return back;
  }


  /**
   * 更加bitmap api的版本,用来获得图片内存
   *
   * @param bitmap
   * @return
   */
  public static long getBitmapSize(Bitmap bitmap) {
    if (null == bitmap || bitmap.isRecycled()) {
      return 0;
    }
    // Before API 12 the size is computed as rowBytes times height. For example, 100x50 ARGB_8888
    // gives 400 * 50 = 20000 bytes.
    return Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
  }

  /**
   * <p>
   * android view转Bitmap的方法,采用Bitmap.Config.ARGB_8888,一般情况下支持透明背景
   * </p>
   *
   * @param v
   * @param width
   * @param height
   * @return
   */
  public static Bitmap convertViewToBitmapWithBitmapConfigARGB_8888(View v, int width, int height) {
    Bitmap back = null;
    if (null != v) {
      back = convertViewToBitmap(v, Bitmap.Config.ARGB_8888, width, height);
    }
    return back;
  }

  /**
   * convertViewToBitmapWithBitmapConfigRGB_565
   *
   * @param v
   * @param width
   * @param height
   * @return
   */
  public static Bitmap convertViewToBitmapWithBitmapConfigRGB_565(View v, int width, int height) {
    Bitmap back = null;
    if (null != v) {
      back = convertViewToBitmap(v, Bitmap.Config.RGB_565, width, height);
    }
    return back;
  }

  /**
   * <p>
   * android转Bitmap的方法,采用config 指定的bitmap 编码方式
   * </p>
   *
   * @param v
   * @param config
   * @param width
   * @param height
   * @return
   */
  private static Bitmap convertViewToBitmap(View v, Bitmap.Config config, int width, int height) {
    // Drawing is forced on here, and afterwards it is set to true no matter what it was before.
    v.setWillNotDraw(false);
    // EXACTLY specs make the measured size equal the requested one, so a 300x200 request yields a
    // 300x200 bitmap. A zero width or height makes createBitmap throw IllegalArgumentException.
    v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    int measureWidth = v.getMeasuredWidth();
    int measureHeight = v.getMeasuredHeight();

    // The view is laid out at the origin so it and its children have positions before draw runs.
    v.layout(0, 0, measureWidth, measureHeight);
    Bitmap bmp = Bitmap.createBitmap(measureWidth, measureHeight, config);

    Canvas canvas = new Canvas(bmp);
    v.draw(canvas);
    canvas.save();
    v.setWillNotDraw(true);
    return bmp;
  }

  public static void setImageUrl(ImageView iv, String imgUrl){
    // changeUrlTopToCom returns the url as given.
    imgUrl = changeUrlTopToCom(imgUrl);
      // Images are cached in memory and on disk. ImageLoader must be initialised with a
      // configuration before displayImage, or it throws IllegalStateException.
      DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
          .build();
      ImageLoader.getInstance().displayImage(imgUrl, iv, options);
  }

  public static String changeUrlTopToCom(String url){
    return url;
  }
}
