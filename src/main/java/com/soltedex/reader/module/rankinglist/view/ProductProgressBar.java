/*
 * Draws a rounded grey track and a coloured bar that grows from 0 to a target percentage, animated
 * linearly over 1000 ms after a 10 ms delay. setProgress stores the target and restarts the
 * animation. Each animation frame turns the percentage into a pixel width from mWidth, tells the
 * optional listener and triggers a redraw. onDraw then paints the track and, if the target exceeds
 * 5, the bar. The width is taken only from an exact measure spec; the height defaults to the
 * computed mViewHeight.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ProductProgressBar extends View {

    /**
     * 背景的画笔
     */
    private Paint bgPaint;
    /**
     * 进度的画笔
     */
    private Paint progressPaint;

    /**
     * 进度条画笔 默认 宽/dp <code>progressPaintWidth</code>
     */
    private int progressPaintWidth;

    /**
     * 进度条的高度 单位/dp <code>progressHeight </code>
     */
    private int progressHeight;

    /**
     * 圆角的半径 <code>roundRectRadius</code>
     */
    private int roundRectRadius;


    /**
     * Gap between the top of the view and the track; it is also part of mViewHeight.
     */
    private int progressMarginTop;

    /**
     * 最大进度
     */
    private float mProgress;
    /**
     * 当前进度
     */
    private float currentProgress;
    /**
     * 动画
     */
    private ValueAnimator progressAnimator;
    /**
     * 动画执行时长  单位/ms <code>duration</code>
     */
    private int duration = 1000;
    /**
     * 动画开始延迟 <code>startDelay</code>
     */
    private int startDelay = 10;
    /**
     * 进度条弧度 底色 <code>bgColor</code>
     */
    private int bgColor = Color.GRAY;

    /**
     * 进度条的颜色
     */
    private int progressColor = Color.parseColor("#FD736B");
    /**
     * 进度条宽
     */
    private int mWidth;
    /**
     * 高
     */
    private int mHeight;

    /**
     * <code>mViewHeight = progressPaintWidth * 2 + progressHeight + progressMarginTop</code>
     */
    private int mViewHeight;

    /**
     * 背景区域 <code>bgRectF</code>
     */
    private RectF bgRectF = new RectF();

    /**
     * 进度区域 <code>progressRectF</code>
     */
    private RectF progressRectF = new RectF();

    /**
     * All constructors lead to the three-argument one.
     */
    public ProductProgressBar(Context context) {
        this(context, null);
    }

    public ProductProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initPaint, because the paints use progressPaintWidth.
        init();
        initPaint();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Example at density 2: paint width 2, height 30, radius 18, margin 8, giving mViewHeight
        // 8 + 2*2 + 30 = 42 px.
        progressPaintWidth = dp2px(1);
        progressHeight = dp2px(15);
        roundRectRadius = dp2px(9);
        progressMarginTop = dp2px(4);
        mViewHeight = progressMarginTop + progressPaintWidth * 2 + progressHeight;
    }

    private void initPaint() {
        // Both paints fill, so the stroke width set here does not change what is drawn.
        bgPaint = getPaint(progressPaintWidth, bgColor, Paint.Style.FILL);
        progressPaint = getPaint(progressPaintWidth, progressColor, Paint.Style.FILL);
    }

    private Paint getPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        int measureWidth = measureWidth(widthMode, widthSize);

        int measureHeight = measureHeight(heightMode, heightSize);

        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * 测量程序的宽度
     *
     * @param mode 测量模式
     * @param size 宽度大小
     */
    private int measureWidth(int mode, int size) {

        // Only EXACTLY sets mWidth; AT_MOST and UNSPECIFIED return the last stored mWidth, which
        // is 0 before any exact measure.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                mWidth = size;
                break;
            default:
                break;
        }

        return mWidth;
    }


    /**
     * 测量程序的高度
     *
     * @param mode 测量模式
     * @param size 高度大小
     */
    private int measureHeight(int mode, int size) {
        // Without an exact height the view asks for its own mViewHeight.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                mHeight = mViewHeight;
                break;
            case MeasureSpec.AT_MOST:
                mHeight = mViewHeight;
                break;
            case MeasureSpec.EXACTLY:
                mHeight = size;
                break;
            default:
                break;
        }
        return mHeight;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画 背景的弧形
        drawBgProgress(canvas);
        // The test uses the target percentage, not the animated value, so a target of 5 or less
        // draws only the track.
        if (mProgress > 5) {
            //画 进度的弧形
            drawProgress(canvas);
        }

    }

    /**
     * 画背景的弧形
     */
    private void drawBgProgress(Canvas canvas) {
        // The track spans the full measured width, starting progressMarginTop from the top and
        // progressHeight tall.
        bgRectF.left = 0;
        bgRectF.top = progressMarginTop;
        bgRectF.right = getMeasuredWidth();
        bgRectF.bottom = bgRectF.top + progressHeight;
        canvas.drawRoundRect(bgRectF, roundRectRadius, roundRectRadius, bgPaint);
    }

    /**
     * 动画开始的进度条
     */
    private void drawProgress(Canvas canvas) {
        // The bar is inset from the track: 3 px at the sides and 6 px shorter. Example: mWidth 300
        // at 50% gives currentProgress 150 and right edge 147.
        progressRectF.left = 3;
        progressRectF.top = (float) (progressMarginTop + 2.7);
        progressRectF.right = currentProgress - 3;
        progressRectF.bottom = progressRectF.top + progressHeight - 6;
        canvas.drawRoundRect(progressRectF, roundRectRadius, roundRectRadius, progressPaint);
    }

    private void initAnimation() {
        // Cancelling the running animator stops two animations from writing currentProgress at
        // once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0, mProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(startDelay);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                // Percentage to pixels: with mWidth 300, a frame value of 40 gives 300 * 40 / 100
                // = 120.
                currentProgress = mWidth * currentValue / 100;
                if (progressListener != null) {
                    progressListener.currentProgressListener(currentValue);
                }
                invalidate();
            }
        });

        // A new animator has not started yet, so this starts it on each call.
        if (!progressAnimator.isStarted()) {
            progressAnimator.start();
        }
    }

    /**
     * Optional; it gets the raw animated percentage on every frame.
     */
    private ProgressListener progressListener;

    /**
     * Returns this so it can be chained with setProgress.
     */
    public ProductProgressBar setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * 设置进度
     */
    public ProductProgressBar setProgress(float progress) {
        // Progress is read as a percentage of the width; the update listener divides by 100.
        this.mProgress = progress;
        initAnimation();
        return this;
    }


    /**
     * dp转像素
     */
    protected int dp2px(int dp) {
        // The int cast drops the fraction, so at density 1.5 one dp gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Called per animation frame with the percentage, not the pixel width.
     */
    public interface ProgressListener {
        void currentProgressListener(float currentProgress);
    }
}
