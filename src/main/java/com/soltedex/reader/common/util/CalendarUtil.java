/*
 * Reads the current year, month and day from the default calendar, and finds how many days a given
 * month has.
 */
package com.soltedex.reader.common.util;

import java.util.Calendar;

/**
 * 日期：当前的年、月（1-12）、日，以及某月的最后一天
 */
public class CalendarUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 maps January from 0 to 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** month 为 1-12 */
    public int getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current day and time fields, so setting a short month cannot roll
        // into the next one. A leap-year February then gives 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
