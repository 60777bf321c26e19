/*
 * Pull-to-refresh ScrollView that can forward the inner ScrollView's scroll position to a
 * listener.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 下拉刷新的 ScrollView
 */
public class ScrollView_Listener extends PullToRefreshScrollView {

    public ScrollView_Listener(Context context) {
        super(context);
    }

    public ScrollView_Listener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 滚动监听：回报内部 ScrollView 的滚动位置 */
    public interface ScrollViewListener {
        void onScrollChanged(int l, int t);
    }

    /**
     * Each call registers a further view-tree listener, and the listeners from earlier calls stay
     * registered.
     */
    public void setScrollViewListener(final ScrollViewListener listener) {
        final ScrollView view = getRefreshableView();
        view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The view-tree callback carries no position, so the current offsets are read from
                // the ScrollView at each event.
                listener.onScrollChanged(view.getScrollX(), view.getScrollY());
            }
        });
    }
}
