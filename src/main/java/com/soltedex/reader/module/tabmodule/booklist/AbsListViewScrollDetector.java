package com.soltedex.reader.module.tabmodule.booklist;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells which way a list moves: onScrollUp when its content moves up (the reader goes further
 * down the list), onScrollDown when it moves back. Moves within one row count only once they pass
 * the given threshold in pixels.
 */
public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {

    private final int mThreshold;
    private int mLastFirstItem;
    private int mLastTop;

    public AbsListViewScrollDetector(int threshold) {
        mThreshold = threshold;
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || view.getChildCount() == 0) {
            return;
        }
        View first = view.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (firstVisibleItem == mLastFirstItem) {
            int delta = top - mLastTop;
            if (Math.abs(delta) <= mThreshold) {
                return;
            }
            if (delta < 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        } else if (firstVisibleItem > mLastFirstItem) {
            onScrollUp();
        } else {
            onScrollDown();
        }
        mLastFirstItem = firstVisibleItem;
        mLastTop = top;
    }
}
