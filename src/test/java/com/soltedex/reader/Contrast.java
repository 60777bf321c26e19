package com.soltedex.reader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Whether a word reads on what lies behind it in its own window: its own and its parents' backgrounds (a selector's current state, a picture's middle), one over another down to an opaque one, else nothing (the page shows through). */
public class Contrast {

    public static void assertReadable(View view) {
        double ratio = ratio(view);
        assertTrue(((TextView) view).getText() + ": " + ratio, ratio >= 3);
    }

    /** The contrast ratio of a word's colour with what lies under it. */
    public static double ratio(View view) {
        TextView word = (TextView) view;
        int panel = Color.TRANSPARENT;
        for (View v = word; Color.alpha(panel) < 255; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == null) {
                fail(word.getText() + " lies on no panel");
            }
            Integer under = colour(v.getBackground());
            panel = ColorUtils.compositeColors(panel, under == null ? Color.TRANSPARENT : under);
        }
        return ColorUtils.calculateContrast(word.getCurrentTextColor(), panel);
    }

    private static Integer colour(Drawable d) {
        if (d instanceof InsetDrawable) {
            d = ((InsetDrawable) d).getDrawable();
        }
        if (d instanceof DrawableContainer) { // a selector: the state shown now
            d = d.getCurrent();
        }
        if (d instanceof BitmapDrawable) { // a picture: the colour at its middle
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
        if (d instanceof ColorDrawable) {
            return ((ColorDrawable) d).getColor();
        }
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
            return ((GradientDrawable) d).getColor().getDefaultColor();
        }
        return null;
    }
}
