/*
 * Static helpers for blank checks, lenient number parsing, pattern checks, width-weighted length
 * counting, emoji stripping and formatting of timestamps and colours.
 */
package com.soltedex.reader.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Eleven digits with a leading 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /**
     * The * lets an empty string match, so hasNoSpecialChar("") is true.
     */
    private static final Pattern NO_SPECIAL_CHAR = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]*$");

    private StringUtils() {}

    public static boolean isEmpty(CharSequence input) {
        // A string made only of spaces counts as empty.
        return input == null || input.toString().trim().length() == 0;
    }

    public static int toInt(String str, int defValue) {
        try {
            // null, blank or non-numeric input all land in the catch and return defValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int toInt(Object obj) {
        return obj == null ? 0 : toInt(obj.toString(), 0);
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /** 只含字母、数字、汉字时为 true */
    public static boolean hasNoSpecialChar(String str) {
        return str != null && NO_SPECIAL_CHAR.matcher(str).matches();
    }

    /** 按 GBK 计的长度：汉字等非 ASCII 字符算 2，ASCII 字符算 1 */
    public static int getGBKStringLength(String str) {
        if (str == null) return 0;
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Each char below 0x80 counts 1, any other counts 2. "a" plus one Han character gives
            // 3, and an emoji, being two chars, gives 4.
            length += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** 汉字算 2，其余算 1 */
    public static int getLength(String str) {
        return getGBKStringLength(str);
    }

    /** 以汉字计的长度：一个汉字算 1，两个 ASCII 字符算 1 */
    public static int getU8Length(String str) {
        // Rounds up to half the weighted length: "abc" has weight 3, so the result is 2.
        return (getGBKStringLength(str) + 1) / 2;
    }

    /** 去掉 emoji（BMP 之外的字符） */
    public static String replaceEmoji(String str) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                sb.appendCodePoint(codePoint);
            }
            // Stepping by charCount keeps both halves of a surrogate pair together, so
            // supplementary characters are dropped whole.
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /** 毫秒时间戳转为 pattern 格式的时间 */
    public static String stampToDate(String stamp, String pattern) {
        // Uses the default locale and time zone. An unparseable stamp becomes 0 and is formatted
        // as the epoch.
        return new SimpleDateFormat(pattern).format(new Date(toLong(stamp)));
    }

    /** to 与 from 相差的毫秒数 */
    public static long calDateDifferent(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    /** 颜色值转为 #RRGGBB */
    public static String HexColor(int color) {
        // The alpha byte is masked off: 0xFF112233 gives "#112233".
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
