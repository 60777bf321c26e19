package com.soltedex.reader.module.rankinglist.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image with rounded corners; the served com.makeramen view does all the work.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
