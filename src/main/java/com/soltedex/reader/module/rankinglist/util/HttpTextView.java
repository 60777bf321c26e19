/*
 * TextView whose setUrlText copies the given text into a SpannableStringBuilder, turns web
 * addresses in it into link spans, shows the result and turns on link movement.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose web addresses can be tapped. The other spans of the text (smileys, colours)
 * are kept.
 */
public class HttpTextView extends TextView {

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrlText(CharSequence text) {
        // Null clears the text and leaves the movement method unchanged.
        if (text == null) {
            setText(null);
            return;
        }
        // Copying keeps the text's existing spans and lets Linkify add links without changing the
        // caller's object.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        setText(builder);
        // Without LinkMovementMethod, the links would be drawn but taps would do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
