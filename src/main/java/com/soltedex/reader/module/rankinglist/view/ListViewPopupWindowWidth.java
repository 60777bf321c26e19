/*
 * ListView whose onMeasure turns any width spec that is not EXACTLY into an exact width. That
 * width is the padding plus the widest row, each row measured with no limits, and it is capped at
 * the AT_MOST size when there is one.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for popup menus: with a wrap_content width it takes the width of its widest row,
 * where a plain ListView would take the first row's only.
 */
public class ListViewPopupWindowWidth extends ListView {

    public ListViewPopupWindowWidth(Context context) {
        super(context);
    }

    public ListViewPopupWindowWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewPopupWindowWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getPaddingLeft() + getPaddingRight() + widestRow();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // For example, a 300px widest row plus 20px of padding gives 320px, which an
                // AT_MOST limit of 280px cuts to 280px.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int widestRow() {
        ListAdapter adapter = getAdapter();
        // With no adapter the width is the padding alone.
        if (adapter == null) {
            return 0;
        }
        int widest = 0;
        View row = null;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Every row is fetched and measured on each measure pass, so the cost grows with the
        // number of items.
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed back for reuse only when the adapter has a single view
            // type, so a view of another type is never handed in.
            row = adapter.getView(i, row != null && adapter.getViewTypeCount() == 1 ? row : null, this);
            row.measure(unspecified, unspecified);
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        return widest;
    }
}
