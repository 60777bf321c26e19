/*
 * Small read-only rating bar: both constructors apply the small system style and indicator mode,
 * and setStar is the way to change the shown value.
 */
package com.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只读的星级条：setStar 设定显示的星数
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        // Passing null attrs through the two-argument constructor keeps the style and indicator
        // setup in one place.
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        // Indicator mode ignores touch, so only setRating or setStar can change the stars.
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
