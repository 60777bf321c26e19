/*
 * Static helpers convert numbers to grouped decimal text, date strings to Date and back, epoch
 * strings to a date string, and packed ints to dotted IPv4 text. Each call builds its own
 * formatter, so no formatter state is shared between calls.
 */
package com.soltedex.reader.module.person.Logic;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Converts {
	/**
	 * 保留2位小数的转换
	 */
	public static <T> String convertTo2Num(T obj) {
		// Commas group the thousands, so 1234567.891 gives "1,234,567.89". obj.toString() must
		// parse as a double, or Double.valueOf throws.
		String result = new DecimalFormat("##,###,###,###,##0.00")
				.format(Double.valueOf(obj.toString())).toString();
		// Small negatives round to a signed zero, so -0.004 formats as "-0.00" and is rewritten
		// here as plain zero.
		if (result.equals("-0.00"))
			result = "0.00";
		return result;
	}

	/**
	 * 不保留小数的转换
	 */
	public static <T> String convertTo0Num(T obj) {
		String result = new DecimalFormat("##,###,###,###,##0")
				.format(Double.valueOf(obj.toString())).toString();
		if (result.equals("-0"))
			result = "0";
		return result;
	}

	
	public static Date stringToDateLong(String dateStr){
		return stringToDateLong(dateStr,"yyyy-MM-dd HH:mm:ss");
	}
	
	public static String longDataToString(String datetime){
		try{
			long timeInt = Long.parseLong(datetime);
			// Exactly ten digits are read as seconds, so 1500000000 becomes 1500000000000 ms; any
			// other length is taken as milliseconds.
			if(datetime.length()==10){
				timeInt = timeInt * 1000;
			}
			Date date = new Date(timeInt);
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
		}catch(Exception e){
			
		}
		// Non-numeric input returns an empty string rather than a time.
		return "";
	}
	
	/**
	 * 将指定格式的日期字符串转化成Date
	 */
	public static Date stringToDateLong(String dateStr,String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		ParsePosition pos = new ParsePosition(0);
		// With a ParsePosition, parse returns null on failure instead of throwing, and any text
		// after the matched part is ignored.
		Date strtodate = formatter.parse(dateStr, pos);
		return strtodate;
	}

	/**
	 * 将日期转化成短YYYY-MM-DD形式的字符串
	 */
	public static String dateToShortDateString(Date date) {
		return dateToFormattingString(date, "yyyy-MM-dd");
	}

	/**
	 * 将日期转化成指定的格式
	 */
	public static String dateToFormattingString(Date date,String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	
	/**
	 * 将Int型ip转换成V4的IP地址
	 */
	public static String intIPToIPV4String(int ipInt) {
		StringBuilder sb = new StringBuilder();
		// The low byte comes first, so 0x0100A8C0 gives 192.168.0.1.
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

}
