/*
 * Fixed 1px grey divider below the items of a vertical list; the parent constructor never uses the
 * null context.
 */
package com.soltedex.reader.module.widget;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表每项下面 1px 浅灰色分割线
 */
public class MyItemDecoration extends RecycleViewDivider {

    public MyItemDecoration() {
        super(null, LinearLayoutManager.VERTICAL, 1, MyDecoration.DEFAULT_COLOR);
    }
}
