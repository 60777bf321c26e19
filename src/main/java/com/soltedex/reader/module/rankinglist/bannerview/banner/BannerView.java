/*
 * A FrameLayout subclass that adds no behaviour; its three constructors forward to FrameLayout's,
 * so it can be built in code or inflated from XML with attributes and a style.
 */
package com.soltedex.reader.module.rankinglist.bannerview.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页顶部的横幅区域：只是一个容器，轮播图片由各频道页自己的 Banner 显示
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
