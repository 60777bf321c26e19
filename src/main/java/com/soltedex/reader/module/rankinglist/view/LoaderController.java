package com.soltedex.reader.module.rankinglist.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the placeholder of a LoaderView: a block over the given share (weight 0 to 1) of the
 * view's width and height, shown while the view has no value and dropped by stopLoading().
 */
class LoaderController {

    private final LoaderView loaderView;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float widthWeight = 1f;
    private float heightWeight = 1f;
    private boolean loading = true;

    LoaderController(LoaderView view) {
        loaderView = view;
        loaderView.setRectColor(rectPaint);
    }

    void setWidthWeight(float widthWeight) {
        this.widthWeight = clamp(widthWeight);
        onSizeChanged();
    }

    void setHeightWeight(float heightWeight) {
        this.heightWeight = clamp(heightWeight);
        onSizeChanged();
    }

    void onSizeChanged() {
        rect.set(0, 0, loaderView.getWidth() * widthWeight, loaderView.getHeight() * heightWeight);
        loaderView.invalidate();
    }

    void onDraw(Canvas canvas) {
        if (loading && !loaderView.valueSet()) {
            canvas.drawRect(rect, rectPaint);
        }
    }

    void stopLoading() {
        loading = false;
        loaderView.invalidate();
    }

    private static float clamp(float weight) {
        return Math.max(0f, Math.min(1f, weight));
    }
}
