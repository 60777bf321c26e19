/*
 * Pull-to-refresh list that adds only a fade-in helper to the library's constructors.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新的 ListView，可以淡入显示
 */
public class NewPullToRefreshListView extends PullToRefreshListView {

    public NewPullToRefreshListView(Context context) {
        super(context);
    }

    public NewPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    /** 淡入显示列表 */
    public void alphaAnimation() {
        // Animates opacity from fully transparent to opaque over 500 ms; the view's own alpha
        // property is not changed, so the view is fully visible afterwards.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        startAnimation(animation);
    }
}
