/*
 * Divider decoration preset to a 1px light grey line, with a second constructor for any thickness
 * and color.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;

/**
 * 列表分割线，默认 1px 浅灰色
 */
public class MyDecoration extends RecycleViewDivider {

    /**
     * Package-visible so that MyItemDecoration uses the same grey.
     */
    static final int DEFAULT_COLOR = 0xFFE5E5E5;

    public MyDecoration(Context context, int orientation) {
        this(context, orientation, 1, DEFAULT_COLOR);
    }

    public MyDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
