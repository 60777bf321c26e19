/*
 * Marks every occurrence of each keyword in a text with a colour span, and checks whether a text
 * contains any keyword.
 */
package com.soltedex.reader.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮与查找
 */
public class KeywordUtil {

    private KeywordUtil() {}

    /** 把 text 中出现的每个关键字标成 color 色（保留 text 原有的样式） */
    public static SpannableString matcherSearchTitle(int color, CharSequence content, String... keywords) {
        SpannableString s = new SpannableString(content);
        if (keywords == null) {
            return s;
        }
        String text = content.toString();
        for (String keyword : keywords) {
            // An empty keyword would match at every index without advancing, so it is skipped.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int start = text.indexOf(keyword);
            while (start >= 0) {
                // Each match needs its own span object, because setting the same object again
                // would move it rather than add it.
                s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches never overlap: keyword "aa" in
                // "aaa" marks only the first two characters.
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        return s;
    }

    /** content 中是否含有任一关键字 */
    public static boolean hasKeywordString(String content, String[] keywords) {
        if (content == null || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            // Empty keywords are skipped because contains("") is true for any text.
            if (!TextUtils.isEmpty(keyword) && content.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
