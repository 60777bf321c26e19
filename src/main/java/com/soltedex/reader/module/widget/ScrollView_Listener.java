package com.soltedex.reader.module.widget;

import android.content.Context;
import android.util.AttributeSet;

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
}
