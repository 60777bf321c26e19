/*
 * Toolbar that checks whether its activity's window has a translucent status bar. If it does, the
 * toolbar adds the status bar height as top padding and adds it to an exact measured height too.
 * Its content then sits below the bar while its background reaches under it.
 */
package com.soltedex.reader.module.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.WindowManager;

/**
 * 状态栏半透明时，向下让出状态栏高度的 Toolbar（背景延伸到状态栏下面）
 */
public class StatusBarToolbar extends Toolbar {

    private int mStatusBarHeight = 0;

    public StatusBarToolbar(Context context) {
        this(context, null);
    }

    public StatusBarToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public StatusBarToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isTranslucentStatus(context)) {
            // Looks up the system dimension by name; if it is absent the height stays 0 and the
            // padding call below adds nothing.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                mStatusBarHeight = getResources().getDimensionPixelSize(resId);
            }
            setPadding(getPaddingLeft(), getPaddingTop() + mStatusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    private static boolean isTranslucentStatus(Context context) {
        // Unwraps ContextWrapper layers such as themed contexts until it reaches an Activity or a
        // context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only exact heights grow; an exact 168px toolbar with a 72px status bar is measured at
        // 240px.
        if (mStatusBarHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mStatusBarHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
