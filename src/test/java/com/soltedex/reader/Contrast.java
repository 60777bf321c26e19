package com.soltedex.reader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Whether a word reads on what lies behind it in its own window: the first opaque background of it or a parent (a selector's current state, a picture's middle), else nothing (the page shows through). */
public class Contrast {

    public static void assertReadable(View view) {
        TextView word = (TextView) view;
        for (View v = word; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Integer panel = colour(v.getBackground());
            if (panel != null && Color.alpha(panel) == 255) {
                int text = word.getCurrentTextColor();
                float a = Color.alpha(text) / 255f;
                int seen = Color.rgb((int) (Color.red(text) * a + Color.red(panel) * (1 - a)),
                        (int) (Color.green(text) * a + Color.green(panel) * (1 - a)),
                        (int) (Color.blue(text) * a + Color.blue(panel) * (1 - a)));
                double l1 = luminance(seen), l2 = luminance(panel);
                double ratio = (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
                assertTrue(word.getText() + ": " + Integer.toHexString(text) + " on " + Integer.toHexString(panel), ratio >= 3);
                return;
            }
        }
        fail(word.getText() + " lies on no panel");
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

    private static double luminance(int c) {
        double l = 0;
        int[] channel = {Color.red(c), Color.green(c), Color.blue(c)};
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double s = channel[i] / 255.0;
            l += weight[i] * (s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
        }
        return l;
    }
}
