/*
 * A horizontal row of indicator dots: initDotView builds one child view per page, all with the
 * same background resource, and setCurrentDotPosition marks the dot at a given index as selected
 * and clears the others, so the background can show that state. The dotViews array holds the
 * children between these calls.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * description：小点
 */
public class DotView extends LinearLayout {

    /**宽*/
    private int mDotViewW;
    /**高*/
    private int mDotViewH;

    public DotView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttribute();
    }

    /**
     * 初始化属性
     */
    private void initAttribute() {
        mDotViewH = 15;//px
        mDotViewW = 15;//px
    }

    private View[] dotViews;

    /**
     * 初始化小圆点
     * @param dotCount 小点的数量
     * @param dotResId 各状态的资源
     */
    public void initDotView(int dotCount, int dotResId) {
        // dotCount must be at least 1, since slot 0 is filled unconditionally; each later dot gets
        // a left margin of half the dot width (15 / 2 = 7 px) as spacing.
        dotViews = new View[dotCount];

        View first = new View(getContext());
        LayoutParams lp = new LayoutParams(mDotViewW, mDotViewH);
        lp.gravity = Gravity.CENTER_VERTICAL;
        first.setLayoutParams(lp);
        first.setBackgroundResource(dotResId);
        dotViews[0] = first;
        addView(first);

        if (dotCount > 1) {
            for (int i = 1; i < dotCount; i ++ ) {
                View dotView = new View(getContext());
                LayoutParams lp1 = new LayoutParams(mDotViewW, mDotViewH);
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.leftMargin = mDotViewW / 2;
                dotView.setLayoutParams(lp1);
                dotView.setBackgroundResource(dotResId);
                dotViews[i] = dotView;
                addView(dotView);
            }
        }

        setCurrentDotPosition(0);
    }

    /**
     * 设置当前小点
     * @param position
     */
    public void setCurrentDotPosition(int position) {
        // Before initDotView runs this does nothing, and a position outside 0..length-1 leaves
        // every dot unselected; setSelected is called only when a dot's state changes.
        if (dotViews != null) {
            for (int i = 0; i < dotViews.length; i ++) {
                 if (position == i) {
                     if (!dotViews[i].isSelected()) {
                         dotViews[i].setSelected(true);
                     }
                 } else if (dotViews[i].isSelected()){
                     dotViews[i].setSelected(false);
                 }
            }
        }
    }
}
