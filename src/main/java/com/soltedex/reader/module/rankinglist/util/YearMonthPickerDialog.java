/*
 * Date picker dialog for choosing a year and a month. From API 24, the first constructor uses
 * reflection to put the picker into spinner mode. It then limits the range to September 2015
 * through the current month and hides the day column. The second constructor caps the maximum at
 * today. onDateChanged keeps the title on the chosen year, and the static helpers convert between
 * formatted strings and epoch milliseconds in the default locale and time zone.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YearMonthPickerDialog extends DatePickerDialog {
	
	DatePicker datePicker;
	/**
	 * Read when the dialog is built, so the upper bound is the month current at construction, not
	 * when the dialog is shown.
	 */
	Calendar calendar = Calendar.getInstance();

	public YearMonthPickerDialog(Context context, int theme, OnDateSetListener listener,int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
		
		// From API 24 the picker's delegate is swapped for the spinner delegate by reflection. Any
		// failure in this block is swallowed and the dialog's own picker is used instead.
		if (Build.VERSION.SDK_INT >= 24) {
        try {
            Field mDatePickerField = findField(DatePickerDialog.class, DatePicker.class, "mDatePicker");
            datePicker = (DatePicker) mDatePickerField.get(this);
            Field mDelegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
            Object delegate = mDelegateField.get(datePicker);
            Class<?> spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");
            // 强制使用滚轮样式的日期选择器
            if (delegate.getClass() != spinnerDelegateClass) {
                // The spinner delegate is built with the picker, context, no attribute set, the
                // default date picker style attribute and no style resource.
                Constructor spinnerDelegateConstructor = spinnerDelegateClass.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                spinnerDelegateConstructor.setAccessible(true);
                mDelegateField.set(datePicker, null);
                datePicker.removeAllViews();
                Object spinnerDelegate = spinnerDelegateConstructor.newInstance(datePicker, context, null, android.R.attr.datePickerStyle, 0);
                mDelegateField.set(datePicker, spinnerDelegate);
                // init runs again because the new delegate starts without the dialog's date or
                // listener; passing this keeps onDateChanged receiving changes.
                datePicker.init(year, monthOfYear, dayOfMonth, this);
                datePicker.setCalendarViewShown(false);
                datePicker.setSpinnersShown(true);
            }
        } catch (Exception ignore) {
            datePicker = this.getDatePicker();
        }
    } else {
        datePicker = this.getDatePicker();
    }
		try {
			// One second before midnight on 1 September 2015, so that month stays selectable. If
			// parsing throws here, the maximum below is skipped too.
			datePicker.setMinDate(dateToStamp("2015-09") - 1000);
			// Without a day, the string parses to midnight on the first of the current month,
			// which still lets the spinner reach that month.
			datePicker.setMaxDate(dateToStamp((clanderTodatetime(calendar,"yyyy")) + "-" + clanderTodatetime(calendar,"MM")));
		} catch (ParseException e){
			e.printStackTrace();
		}
		
		// 隐藏日的选择列
		View daySpinner = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		// The day column is found by the platform's "day" id; if the picker has no such view, the
		// column stays visible.
		if (daySpinner != null) daySpinner.setVisibility(View.GONE);

	}
	
	public YearMonthPickerDialog(Context context, int theme, OnDateSetListener listener,int year, int monthOfYear, int dayOfMonth,int i1) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
		try {
			// Rebuilds today's date as a yyyy-MM-dd string from the shared calendar and parses it
			// back to local midnight today.
			this.getDatePicker().setMaxDate(dateToStamp2((clanderTodatetime(calendar,"yyyy")) + "-" + clanderTodatetime(calendar,"MM")+"-" + clanderTodatetime(calendar,"dd")));
		} catch (ParseException e){
			e.printStackTrace();
		}
		
		((ViewGroup)((ViewGroup)this.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2);
	}
	
	
	/**
	 * Tries the exact field name first, then falls back to the first declared field whose type
	 * equals fieldClass exactly. Only fields declared on objectClass itself are searched, and null
	 * comes back when neither step matches.
	 */
	private Field findField(Class objectClass, Class fieldClass, String expectedName) {
    try {
        Field field = objectClass.getDeclaredField(expectedName);
        field.setAccessible(true);
        return field;
    } catch (NoSuchFieldException e) {
    }
    // Perform the fallback search
    Field[] fields = objectClass.getDeclaredFields();
    for (Field field : fields) {
        if (field.getType() == fieldClass) {
            field.setAccessible(true);
            return field;
        }
    }
    return null;
}
	
	

	@Override
    public void onDateChanged(DatePicker view , int year , int month, int day) {
        super.onDateChanged(view, year, month, day);
        // After each change, the title shows only the picked year followed by 年.
        setTitle(year + "年");
    }


	/**
	 * 将指定的年月（yyyy-MM）转换为时间戳
	 */
	public static long dateToStamp(String time) throws ParseException {

		// A missing day parses as the first of the month at midnight, local time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

		Date date = format.parse(time);

		return date.getTime();

	}
	
	public static long dateToStamp2(String time) throws ParseException {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		Date date = format.parse(time);

		return date.getTime();

	}
	
	/**
	 * Formats the calendar's current instant with the given pattern; "MM" gives a zero-padded
	 * month from 01 to 12.
	 */
	public static String clanderTodatetime(Calendar time,String sty){  
		SimpleDateFormat   s = new SimpleDateFormat(sty);  
		return   s.format(time.getTime());  
	}  
}
