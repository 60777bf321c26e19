/*
 * A ViewPager for a banner whose height is fixed from the screen width when it is built, and whose
 * own clicks are handed to an optional listener. Both constructors run init, so the height is
 * ready before the first measure, and onMeasure imposes it on every pass.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.view.BaseViewPager;

/**
 * description：banner ViewPager
 */
public class BannerViewPager extends BaseViewPager implements View.OnClickListener {
    private int mHeight;
    private int mWidth;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mWidth = getResources().getDisplayMetrics().widthPixels;
        // Uses the full display width, not the parent's width; e.g. 1080 px gives 1080 / 2.82 =
        // 382.97, which the cast truncates to a height of 382.
        double v = mWidth / 2.82;
        mHeight = (int) v;
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public void onClick(View v) {
        if (mOnChildClickListener != null) {
            mOnChildClickListener.onChildClick(v);
        }
    }

    private OnChildClickListener mOnChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    /**
     * 内部
     */
    public interface OnChildClickListener {

        void onChildClick(View v);
    }
}
