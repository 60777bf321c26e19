/*
 * Hosts one PageView and relays its touch callbacks to a reader listener and a menu listener.
 * setPageView replaces any children with the given view and hands it the inner adapter
 * mCustomActionListener. The adapter turns page-availability questions, long presses and tap
 * interception into calls on ReadNovelActionListener, and center taps into a show/hide toggle on
 * SettingMenuActionListener. The two listeners may be set before or after the page view, because
 * the adapter reads the fields at call time, but setBitmapCallBack only reaches a page view that
 * is already set. A one-shot global-layout listener reports the container size once layout
 * completes.
 */
package com.soltedex.reader.module.read2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.soltedex.reader.module.read2.inter.PageContainer;
import com.soltedex.reader.module.read2.inter.PageController;
import com.soltedex.reader.module.read2.inter.SizeChangeListener;

public class PageWidget extends FrameLayout implements PageContainer {

    private PageView mPageView;
    private ReadNovelActionListener mReadNovelActionListener;
    private SettingMenuActionListener mSettingMenuActionListener;

    private int mHeight;
    private int mWidth;

    public PageWidget(Context context) {
        super(context);
    }

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化页面
     * <p>
     * 注意,这个方法执行后将移除所有已添加的子组件,仅留这个mPageView
     *
     * @param view PageView
     */
    @Override
    public void setPageView(PageView view) {
        // A null view is ignored and the current page view, if any, is kept.
        if (view == null || mCustomActionListener == null) {
            return;
        }
        mPageView = view;
        if (getChildCount() != 0) {
            removeAllViews();
        }
        // The adapter is handed over before addView, so the view already has its callbacks when it
        // is attached.
        mPageView.setCustomActionListener(mCustomActionListener);
        addView(view);
    }

    /**
     * 设置容器大小监听，布局完成后回调容器的宽高
     */
    @Override
    public void setSizeChangeListener(final SizeChangeListener lis) {
        // A null listener registers nothing, so no size is ever reported for it.
        if (lis != null) {
            //控件的大小改变监听
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Sizes are read inside the layout callback because getWidth and getHeight
                    // stay 0 until the view has been laid out; the values are also cached in
                    // mHeight and mWidth.
                    mHeight = getHeight();
                    mWidth = getWidth();
                    //移除该监听,只回调一次
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Removal happens before the callback, so it fires once even if onSizeChanged
                    // causes another layout pass.
                    lis.onSizeChanged(mWidth, mHeight);
                }
            });
        }
    }

    @Override
    public void setReadNovelActionListener(ReadNovelActionListener lis) {
        this.mReadNovelActionListener = lis;
    }

    @Override
    public void setSettingMenuActionListener(SettingMenuActionListener lis) {
        this.mSettingMenuActionListener = lis;
    }

    /**
     * Returns the current page view as a PageController, or null before setPageView has succeeded.
     */
    public PageController getRefreshCallBack() {
        return mPageView;
    }

    @Override
    public void setBitmapCallBack(BitmapCallBack mSmoothPageActionListener) {
        // Ignored when either the callback or the page view is null, so calling this before
        // setPageView has no lasting effect.
        if (mSmoothPageActionListener != null && mPageView != null) {
            mPageView.setBitmapCallBack(mSmoothPageActionListener);
        }
    }

    /**
     * One adapter shared with every page view set here; a missing ReadNovelActionListener reads as
     * no previous page, no next page, no interception and no long-press action.
     */
    private CustomActionListener mCustomActionListener = new CustomActionListener() {

        @Override
        public boolean hasNextPage() {
            return mReadNovelActionListener != null && mReadNovelActionListener.hasNextPage();
        }

        @Override
        public void onCenterTap() {
            // With no menu listener a center tap does nothing; otherwise it flips the menu between
            // shown and hidden.
            if (mSettingMenuActionListener != null) {
                if (!mSettingMenuActionListener.isMenuShowing()) {
                    mSettingMenuActionListener.showMenu();
                } else {
                    mSettingMenuActionListener.hideMenu();
                }
            }
        }

        @Override
        public boolean hasPreviousPage() {
            return mReadNovelActionListener != null && mReadNovelActionListener.hasPreviousPage();
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (e != null && mReadNovelActionListener != null) {
                // Float touch coordinates are cast to int, which truncates toward zero, e.g. x =
                // 120.9 becomes 120.
                mReadNovelActionListener.onLongPressAt((int) e.getX(), (int) e.getY());
            }
        }

        @Override
        public boolean interceptTap(MotionEvent e) {
            // False when the event or the reader listener is missing, so the tap falls through to
            // paging or the center-tap toggle.
            return e != null && mReadNovelActionListener != null
                    && mReadNovelActionListener.interceptTapAt((int) e.getX(), (int) e.getY());
        }
    };

    /**
     * PageView的事件回调
     */
    public interface CustomActionListener {

        /**
         * 能否翻到前一页
         *
         * @return 是否
         */
        boolean hasPreviousPage();

        /**
         * 能否翻到后一页
         *
         * @return 是否
         */
        boolean hasNextPage();

        /**
         * 点击屏幕中央调用
         */
        void onCenterTap();

        /**
         * 长按屏幕调用
         */
        void onLongPress(MotionEvent e);

        /**
         * 是否拦截Tap事件,若返回true,则点击翻页和onCenterTap将不会被调用到
         *
         * @param e 触摸事件
         * @return true:拦截,false不拦截
         */
        boolean interceptTap(MotionEvent e);
    }

    /***
     * 一些阅读相关的控件事件监听
     */
    public interface ReadNovelActionListener {

        /**
         * 能否翻到前一页
         *
         * @return 是否
         */
        boolean hasPreviousPage();

        /**
         * 能否翻到后一页
         *
         * @return 是否
         */
        boolean hasNextPage();

        /**
         * Receives the long-press position in the page view's coordinates, already truncated to
         * int by the adapter.
         */
        void onLongPressAt(int x, int y);

        /**
         * 自定义区域的Tap事件,若返回true,则点击翻页和onCenterTap将不会被调用到
         *
         * @param x 点击x坐标
         * @param y 点击y坐标
         * @return true:拦截,false不拦截
         */
        boolean interceptTapAt(int x, int y);

    }

    /**
     * 菜单栏相关监听
     */
    public interface SettingMenuActionListener {

        /**
         * 当前Menu是否正在显示
         *
         * @return true:正在显示,false不在显示
         */
        boolean isMenuShowing();

        /**
         * 隐藏Menu
         */
        void hideMenu();

        /**
         * 显示Menu
         */
        void showMenu();

    }

    /**
     * 得到Bitmap的监听
     */
    public interface BitmapCallBack {

        /**
         * 获取当前页面的Bitmap
         *
         * @return bitmap
         */
        Bitmap getCurrentBitmap();


        /**
         * 获取下一页Bitmap
         *
         * @return bitmap
         */
        Bitmap getNextBitmap();
    }
}
