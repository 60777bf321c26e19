/*
 * A horizontal scroll view laid out as a menu panel to the left of a screen-wide content panel.
 * Scroll position 0 shows the menu, and mMenuWidth shows only the content. The panel widths are
 * set once, on the first measure that has a child. Layout changes snap to the state in isOpen,
 * releasing a drag snaps to the nearer state, and openMenu counts openings in a static counter
 * shared by every instance.
 */
package com.soltedex.reader.common.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.view.RoundImageView;

/**
 * 侧滑菜单：唯一的子 View 是横向 LinearLayout，其中第一个是菜单，第二个是内容；
 * 菜单宽度为屏幕宽减去 MENU_RIGHT_PADDING_DP
 */
public class SlidingMenu extends HorizontalScrollView {

    private static final int MENU_RIGHT_PADDING_DP = 80;

    /** 本次启动中菜单打开的次数 */
    public static int mOpenCount = 0;
    /** 菜单头像的显示方式：1 用户头像，2 默认头像 */
    public static int mFlag = 0;

    /**
     * Holds the state last requested by openMenu or closeMenu. It is set as the smooth scroll
     * starts, not when it finishes.
     */
    public boolean isOpen = false;
    /** 顶栏的用户头像与默认头像（Deal_Top_Logic 设置） */
    public RoundImageView mHeadRoundImage;
    public ImageView mHeadImage;
    private int mScreenWidth;
    private int mMenuWidth;
    private boolean mMeasured = false;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Leaves an 80 dp strip of content visible beside the open menu. On a 1080 px screen at
        // density 3, the menu is 1080 - 240 = 840 px.
        mMenuWidth = mScreenWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                MENU_RIGHT_PADDING_DP, context.getResources().getDisplayMetrics());
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The casts assume the wrapper, menu and content structure from the class comment. The
        // widths go into the children's layout params before super measures, so they apply on this
        // pass, and the flag stops later measures from rewriting them.
        if (!mMeasured && getChildCount() > 0) {
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(1);
            menu.getLayoutParams().width = mMenuWidth;
            content.getLayoutParams().width = mScreenWidth;
            mMeasured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Runs only when layout changes, so the first layout starts scrolled past the menu
            // (closed) unless isOpen was already true.
            scrollTo(isOpen ? 0 : mMenuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On release, the menu closes if at least half of it has scrolled away and opens
        // otherwise. With an 840 px menu, scrollX 420 closes and 419 opens. Returning true skips
        // the default fling handling.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (getScrollX() >= mMenuWidth / 2) {
                closeMenu();
            } else {
                openMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        if (!isOpen) {
            // Counted only on a change from closed to open, so repeated calls while open add
            // nothing.
            mOpenCount++;
        }
        smoothScrollTo(0, 0);
        isOpen = true;
    }

    public void closeMenu() {
        smoothScrollTo(mMenuWidth, 0);
        isOpen = false;
    }

    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }
}
