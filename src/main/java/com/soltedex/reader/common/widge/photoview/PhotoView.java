/*
 * Shows an image through a composed matrix. mBaseMatrix fits the drawable centered in the view,
 * mSuppMatrix holds the user's zoom and pan on top of it, and their product mDrawMatrix is what
 * gets drawn. Pinches scale mSuppMatrix within 1x to 4x around the fingers, double taps toggle
 * between 2x and 1x, and drags translate it; applyMatrix then shifts it so the image stays
 * centered or covers the view. A new drawable or view size resets both matrices.
 */
package com.soltedex.reader.common.widge.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动；单击与长按交给设置的监听
 */
public class PhotoView extends ImageView {

    /**
     * Measured relative to the fitted size, not the image's own pixels.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The factor is cut so the result lands exactly on the limit. At scale 3, a factor
                // of 1.5 would give 4.5, so it becomes 4/3, reaching 4.
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                if (scale * factor < 1f) factor = 1f / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets GestureDetector deliver the scroll, tap and
                // double-tap callbacks that follow it.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The confirmed variant waits out the double-tap timeout, so a double tap never
                // also triggers a click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/scale returns to fit (scale 2.5 gives 0.4); at fit,
                // it doubles around the tap point.
                float target = getScale() > 1f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target, target, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the old position minus the new one, so negating them moves the
                // image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /** 当前相对于适应屏幕时的放大倍数 */
    public float getScale() {
        // Reads only mSuppMatrix's X scale, which excludes the fit scale in mBaseMatrix. This is
        // correct while mSuppMatrix holds only uniform scales and translations.
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // Drags and taps are ignored while a pinch is in progress, so two fingers do not also pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Once an image is present, every event is consumed.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** 图片居中并完整显示（FIT_CENTER），清除缩放 */
    private void resetMatrix() {
        if (mSuppMatrix == null) {
            // 父类构造时设置图片，此时尚未初始化
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        // Without a drawable of known size, or before the view has a width, the base stays
        // identity and the image is drawn at its own size from the top left.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            // CENTER scales uniformly to fit and centers the result. A 2000×1000 image in a
            // 1000×1500 view scales by 0.5 to 1000×500, with its top at 500.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 限制拖动范围：图片小于视图时居中，大于视图时不露出边缘 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the drawable bounds to view coordinates to find where the image lies now.
            mDrawMatrix.mapRect(rect);
            float dx = fix(rect.left, rect.right, getWidth());
            float dy = fix(rect.top, rect.bottom, getHeight());
            // The correction also goes into mSuppMatrix, so the next gesture starts from the
            // corrected position.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis. An image no larger than the view is centered: left 100 and
     * right 600 in a 1000 view gives (1000 - 500) / 2 - 100 = 150. A larger image is pulled back
     * only when an edge leaves a gap: left -300 and right 900 in a 1000 view gives 100.
     */
    private static float fix(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
