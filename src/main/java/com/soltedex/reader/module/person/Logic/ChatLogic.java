/*
 * Turns a "yyyy/MM/dd HH:mm:ss" timestamp into a chat display label by counting calendar days back
 * from today. The same day gives a period label and HH:mm, and one day back adds a prefix to that.
 * Two to six days gives the weekday and HH:mm, and anything else, including future dates, gives
 * month, day and HH:mm. Converts does all of the parsing and formatting.
 */
package com.soltedex.reader.module.person.Logic;

import java.util.Calendar;
import java.util.Date;

public class ChatLogic {
	
	
	
	public static String getShowTime(String datetime){
		String time;
		// A string that does not match this pattern parses to null, and formatting that null below
		// then throws.
		Date date = Converts.stringToDateLong(datetime,"yyyy/MM/dd HH:mm:ss");
		// Formatting to yyyyMMdd and parsing back drops the time of day, so both values are local
		// midnights.
		long nowDay = Converts.stringToDateLong(Converts.dateToFormattingString(new Date(), "yyyyMMdd"), "yyyyMMdd").getTime();
		long day = Converts.stringToDateLong(Converts.dateToFormattingString(date, "yyyyMMdd"), "yyyyMMdd").getTime();
		// 按自然日计算相差天数
		int difDate = (int) Math.round((nowDay - day) / 86400000.0);
		if(difDate==0){
			time = getAMAndPMDateTimeString(date);
		}else if(difDate==1){
			time = "昨天 "+getAMAndPMDateTimeString(date);
		}else if(difDate>1 && difDate<7){
			time = getDayOfWeekTimeString(date);
		}else{
			time = getDayOfYearTimeString(date);
		}
		return time;
	}
	
	private static String getDayOfYearTimeString(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return month+"月"+day+"日"+" "+Converts.dateToFormattingString(date, "HH:mm");
	}
	
	private static String getDayOfWeekTimeString(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String time = Converts.dateToFormattingString(date, "HH:mm");
		String dayOfWeek;
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			dayOfWeek = "星期一";
			break;
		case Calendar.TUESDAY:
			dayOfWeek = "星期二";
			break;
		case Calendar.WEDNESDAY:
			dayOfWeek = "星期三";
			break;
		case Calendar.THURSDAY:
			dayOfWeek = "星期四";
			break;
		case Calendar.FRIDAY:
			dayOfWeek = "星期五";
			break;
		case Calendar.SATURDAY:
			dayOfWeek = "星期六";
			break;
		default:
			dayOfWeek = "星期日";
			break;
		}
		return dayOfWeek+" "+time;
	}
	
	private static String getAMAndPMDateTimeString(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		String dayPeriod;
		// Hours 0–11, 12–17 and 18–23 pick the three period labels.
		if(h>=0 && h<12){
			dayPeriod = "早上";
		} else if(h>=12 && h<18){
			dayPeriod = "下午";
		} else{
			dayPeriod = "晚上";
		}
		return dayPeriod+Converts.dateToFormattingString(date, "HH:mm");
	}
	
	
}
