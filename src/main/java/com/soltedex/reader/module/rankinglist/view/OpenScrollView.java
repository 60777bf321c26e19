/*
 * A ScrollView that passes each change of scroll position, new and old x and y, on to one optional
 * listener.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OpenScrollView extends ScrollView {

    /**
     * Only one listener is held; null means no callback.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public OpenScrollView(Context context) {
        super(context);
    }

    public OpenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 滚动改变的监听
     *
     * @param l    x的位置
     * @param t    y的位置
     * @param oldl 上一次x的位置
     * @param oldt 上一次y的位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first so normal ScrollView handling is kept before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnScrollListener(OnScrollChangedListener onListener) {
        this.onScrollChangedListener = onListener;
    }


    /**
     * Receives the same four values as onScrollChanged.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
