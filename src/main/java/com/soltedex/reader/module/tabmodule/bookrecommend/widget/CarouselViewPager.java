/*
 * A ViewPager that forwards clicks on itself to an optional listener, reusing BannerViewPager's
 * listener interface but, unlike it, leaving measurement to the base class; its one constructor
 * takes attributes, so it is built from XML.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.view.BaseViewPager;

/**
 * description：  旋转木马
 */
public class CarouselViewPager extends BaseViewPager implements View.OnClickListener {
    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnChildClickListener != null) {
            mOnChildClickListener.onChildClick(v);
        }
    }

    private BannerViewPager.OnChildClickListener mOnChildClickListener;

    public void setOnChildClickListener(BannerViewPager.OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }
}
