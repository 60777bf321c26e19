/*
 * Makes a span of text clickable and, on click, hands the text given at construction to an
 * ImageClickListener callback.
 */
package com.soltedex.reader.module.tabmodule.draft.utils;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {
    private String txt;
    private ImageClickListener clickListener;

    public ClickSpan(String txt, ImageClickListener clickListener) {
        this.txt = txt;
        this.clickListener = clickListener;
    }

    /**
     * The widget argument is ignored; a null listener makes the click do nothing.
     */
    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(txt);
        }
    }

    public interface ImageClickListener {
        void onClick(String txt);
    }
}
