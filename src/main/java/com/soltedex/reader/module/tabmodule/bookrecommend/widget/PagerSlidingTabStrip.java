package com.soltedex.reader.module.tabmodule.bookrecommend.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip over a ViewPager; the served com.astuetz strip does all the work.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
