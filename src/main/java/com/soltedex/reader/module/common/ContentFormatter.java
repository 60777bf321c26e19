/*
 * Singleton wrapper that initializes SmileyParser and passes text to its strToSmiley. All three
 * formatting methods give the same result.
 */
package com.soltedex.reader.module.common;

import android.content.Context;

/**
 * 把文本中的表情代码换成表情图片（由 SmileyParser 完成）；init 须在 getInstance 之前调用
 */
public class ContentFormatter {

    private static ContentFormatter sInstance;

    public static void init(Context context) {
        SmileyParser.init(context);
        sInstance = new ContentFormatter();
    }

    /**
     * Returns null before init() has run. Calling init() again replaces the instance.
     */
    public static ContentFormatter getInstance() {
        return sInstance;
    }

    public CharSequence format(CharSequence text) {
        return SmileyParser.getInstance().strToSmiley(text);
    }

    public CharSequence convertEmotions(CharSequence text) {
        return format(text);
    }

    public CharSequence parseEmotions(CharSequence text) {
        return format(text);
    }
}
