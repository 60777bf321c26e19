/*
 * Centered row of indicator dots for a guide pager. initPoint builds the dots and stores the two
 * drawables, and selectedPoint repaints every dot so that only the given position shows the
 * selected drawable.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 引导页底部的页码圆点
 */
public class GuidePagePointView extends LinearLayout {

    private int mNormalRes;
    private int mSelectedRes;

    public GuidePagePointView(Context context) {
        this(context, null);
    }

    public GuidePagePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** 建立 count 个圆点，第一个为选中 */
    public void initPoint(int count, int normalRes, int selectedRes) {
        mNormalRes = normalRes;
        mSelectedRes = selectedRes;
        // Clears the old dots so that calling initPoint again replaces them instead of adding
        // more.
        removeAllViews();
        // 5dp converted to pixels and applied to both sides, so neighbouring dots sit 10dp apart.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(point, params);
        }
        selectedPoint(0);
    }

    /**
     * A position outside 0 to count-1 leaves every dot showing the normal drawable.
     */
    public void selectedPoint(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mSelectedRes : mNormalRes);
        }
    }
}
