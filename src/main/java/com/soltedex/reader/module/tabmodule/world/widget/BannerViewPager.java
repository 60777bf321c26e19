/*
 * A pager whose height is fixed from the screen width: init computes mHeight once, and onMeasure
 * forces exactly that height while passing the parent's width spec through. A click on the pager
 * is forwarded, with the view that received it, to an optional ChildClickListener.
 */
package com.soltedex.reader.module.tabmodule.world.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.view.BaseViewPager;

public class BannerViewPager extends BaseViewPager implements View.OnClickListener {
    private int mHeight;
    private int mWidth;
    private BannerViewPager.ChildClickListener mOnChildClickListener;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives 1080 / 2.82 ≈ 382.98, which the cast truncates
        // to 382.
        mHeight = (int) ( mWidth / 2.82 );
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so a layout_height from XML has no effect; the
        // height follows the screen width, not this view's own width.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (mOnChildClickListener != null) {
            mOnChildClickListener.onChildClick(v);
        }
    }

    /**
     * Passing null clears the listener.
     */
    public void setOnChildClickListener(ChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /**
     * 子view点击回调接口
     */
    public interface ChildClickListener {

        /**
         * 回调方法
         * 
         * @param child
         *            点击事件触发的view
         */
        void onChildClick(View child);

    }

}
