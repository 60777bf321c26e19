/*
 * Integer codes for reading page styles, numbered 2 through 5. Nothing here maps a code to colors.
 */
package com.soltedex.reader.module.read2.utils;

public class DayModeStyle {
    //夜间
    public static final int NIGHT = 2;
    public static final int WHITE = 3;
    public static final int PROTECTED_EYES = 4;
    public static final int PEPER = 5;
}
