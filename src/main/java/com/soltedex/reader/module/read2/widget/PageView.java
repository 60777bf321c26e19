/*
 * Abstract base for page-drawing views; it only stores the tap/long-press listener and the bitmap
 * supplier that subclasses read while handling touches and drawing, leaving the PageController
 * methods to them.
 */
package com.soltedex.reader.module.read2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soltedex.reader.module.read2.inter.PageController;

/**
 * PageView的基类
 */
public abstract class PageView extends View implements PageController {

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both stay null until their setters run; PageWidget.setPageView fills this one before adding
     * the view to the layout.
     */
    protected PageWidget.CustomActionListener mCustomActionListener;
    protected PageWidget.BitmapCallBack mBitmapCallBack;

    /**
     * 设置自定义的点击监听
     * @param lis 监听实现类
     */
    public void setCustomActionListener(PageWidget.CustomActionListener lis) {
        this.mCustomActionListener = lis;
    }

    public void setBitmapCallBack(PageWidget.BitmapCallBack mSmoothPageActionListener) {
        this.mBitmapCallBack = mSmoothPageActionListener;
    }
}
