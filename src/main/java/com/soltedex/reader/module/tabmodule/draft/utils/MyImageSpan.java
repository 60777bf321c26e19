/*
 * Draws a Drawable inline in text, reporting line metrics so the image sits around the text's
 * middle and drawing it centred within the line it lands on.
 */
package com.soltedex.reader.module.tabmodule.draft.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable b) {
        super(b);
    }


    /**
     * Width is rect.right, so drawable bounds must be set before layout; with empty bounds the
     * span takes no width. When fm is null only the width is reported.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            // centre the image vertically on the text line
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: image 40 high, font 24 high gives top 20-6=14 and bottom 20+6=26, so the
            // line reaches 26 above the baseline and 14 below, a span of 40 whose midpoint sits 6
            // above the baseline.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY;
        // Centres the drawable in the line box: top 0, bottom 48, drawable bottom 40 gives a shift
        // of (48-40)/2+0 = 4.
        transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        // save and restore keep this translation from affecting later drawing on the same canvas.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
