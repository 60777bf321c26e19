/*
 * ImageView that uses its width spec for both dimensions, so its height follows its width.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片：高度等于宽度
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing the width spec means an exact 200px width gives an exact 200px height, whatever
        // height the layout asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
