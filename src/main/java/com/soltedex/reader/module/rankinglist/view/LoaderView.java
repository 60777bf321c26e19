package com.soltedex.reader.module.rankinglist.view;

import android.graphics.Paint;

/**
 * A view that shows a placeholder block, drawn by its LoaderController, until its value is set.
 */
interface LoaderView {

    void setRectColor(Paint paint);

    boolean valueSet();

    int getWidth();

    int getHeight();

    void invalidate();
}
