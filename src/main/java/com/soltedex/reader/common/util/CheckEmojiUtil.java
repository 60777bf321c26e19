/*
 * EditText that strips characters outside the Basic Multilingual Plane as text is typed or pasted.
 * It does this with a single InputFilter that passes the inserted range through
 * StringUtils.replaceEmoji.
 */
package com.soltedex.reader.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入 emoji 的输入框
 */
public class CheckEmojiUtil extends EditText {

    public CheckEmojiUtil(Context context) {
        super(context);
        init();
    }

    public CheckEmojiUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckEmojiUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setFilters replaces any filters already on the view, including ones built from layout
        // attributes.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String filtered = StringUtils.replaceEmoji(text);
                // Returning null keeps the insertion as typed. Otherwise the stripped text
                // replaces it: typing "a" followed by an emoji inserts just "a".
                return filtered.length() == text.length() ? null : filtered;
            }
        }});
    }
}
