/*
 * Draws a gray full ring, then a colored arc that starts at the top and runs clockwise in
 * proportion to progress over max, then the whole-number percentage centered inside. The setters
 * are synchronized, keep progress within 0..max, and request a redraw with postInvalidate so they
 * work off the UI thread.
 */
package com.soltedex.reader.common.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * A max of 0 is allowed; onDraw then shows no arc and 0%.
     */
    private int mMax = 100;
    private int mProgress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        mMax = max;
        // Lowering max pulls progress down with it, so progress never exceeds max.
        if (mProgress > max) {
            mProgress = max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /** 可在任意线程调用 */
    public synchronized void setProgress(int progress) {
        // With max 100, -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 240×300 view: size 240, ring width 20, radius 100. The stroke is centered on the
        // radius, so the ring spans 90 to 110 and stays inside the 120 half-size.
        float size = Math.min(getWidth(), getHeight());
        float ringWidth = size / 12;
        float radius = size / 2 - ringWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setColor(Color.rgb(0xc0, 0x44, 0x3f));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is twelve o'clock; a progress of 25 out of 100 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, mMax == 0 ? 0 : 360f * mProgress / mMax, false, mPaint);

        // Truncated, so 999 out of 1000 shows 99%.
        int percent = mMax == 0 ? 0 : (int) (100f * mProgress / mMax);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(size / 5);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so shifting the baseline by half of ascent plus descent centers the
        // text vertically on cy.
        canvas.drawText(percent + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
