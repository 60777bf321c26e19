/*
 * Static input checks. Null input gives false in the three regex checks, and mobile numbers are
 * left to StringUtils.
 */
package com.soltedex.reader.module.common;

import com.soltedex.reader.common.util.StringUtils;

import java.util.regex.Pattern;

/**
 * 输入格式的校验
 */
public class Matches {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Accepts ASCII only and needs at least one character, so an empty string or accented letters
     * fail.
     */
    private static final Pattern LETTER_OR_DIGIT = Pattern.compile("^[A-Za-z0-9]+$");
    // QQ 号：5 到 11 位数字，不以 0 开头
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    public static boolean isMobileNO(String mobile) {
        return StringUtils.isMobileNum(mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isOnlyLetterOrDigit(String text) {
        return text != null && LETTER_OR_DIGIT.matcher(text).matches();
    }

    /**
     * Example: 10000 passes, while 01234 and 1234 fail.
     */
    public static boolean isQQCorrect(String qq) {
        return qq != null && QQ.matcher(qq).matches();
    }
}
