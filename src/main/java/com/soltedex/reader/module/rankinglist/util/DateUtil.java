/*
 * Formats epoch milliseconds with a caller-supplied SimpleDateFormat pattern in the device's
 * default time zone, building a new formatter on each call.
 */
package com.soltedex.reader.module.rankinglist.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String refFormatNowDate(long millis,String timeFormat) {
        Date nowTime = new Date(millis);
        SimpleDateFormat sdFormatter = new SimpleDateFormat(timeFormat);
        String retStrFormatNowDate = sdFormatter.format(nowTime);
        return retStrFormatNowDate;
    }
}
