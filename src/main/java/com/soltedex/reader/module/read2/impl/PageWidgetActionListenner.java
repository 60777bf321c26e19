/*
 * Receives taps on a page's left, middle or right area and long presses.
 */
package com.soltedex.reader.module.read2.impl;

import android.view.MotionEvent;

public interface PageWidgetActionListenner {


    void clickInMiddle();

    void longPress(MotionEvent e);

    boolean clickInLeft();

    boolean clickInRight();
}
