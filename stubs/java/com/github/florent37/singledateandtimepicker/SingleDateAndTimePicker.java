// Stand-in for SingleDateAndTimePicker (com.github.florent37): day, hour and minute wheels between a min and a max date.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final List<Calendar> days = new ArrayList<>();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
    private Date minDate;
    private Date maxDate;
    /**
     * The step starts at one minute in this stub, while the library's minute wheel defaults to a
     * five-minute step.
     */
    private int stepMinutes = 1;
    private Listener listener;

    public interface Listener {
        void onDateChanged(String displayed, Date date);
    }

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayPicker = addPicker(2f);
        hourPicker = addPicker(1f);
        minutePicker = addPicker(1f);
        dayPicker.setWrapSelectorWheel(false);
        // Hours always run 0 to 23 here, while the library shows a 12-hour wheel plus an AM/PM
        // wheel when the device is not set to 24-hour time.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        buildDays();
        buildMinutes();
    }

    private NumberPicker addPicker(float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    Date date = getDate();
                    listener.onDateChanged(dayFormat.format(date) + " " + String.format(Locale.US, "%02d:%02d",
                            hourPicker.getValue(), minutePicker.getValue() * stepMinutes), date);
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    public void setStepMinutes(int stepMinutes) {
        Date selected = getDate();
        this.stepMinutes = Math.max(1, stepMinutes);
        buildMinutes();
        selectDate(toCalendar(selected));
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        buildDays();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        buildDays();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Moves the wheels to the given date (the minute rounded down to the step) without calling the listener. */
    public void selectDate(Calendar calendar) {
        Calendar day = startOfDay(calendar.getTime());
        int index = days.isEmpty() ? 0 : (int) Math.round((day.getTimeInMillis() - days.get(0).getTimeInMillis()) / (double) DAY_MILLIS);
        dayPicker.setValue(Math.max(0, Math.min(days.size() - 1, index)));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(Math.min(minutePicker.getMaxValue(), calendar.get(Calendar.MINUTE) / stepMinutes));
    }

    public Date getDate() {
        if (days.isEmpty()) {
            return new Date();
        }
        Calendar calendar = (Calendar) days.get(dayPicker.getValue()).clone();
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue() * stepMinutes);
        return calendar.getTime();
    }

    private void buildDays() {
        Date selected = days.isEmpty() ? null : getDate();
        Calendar first = startOfDay(minDate != null ? minDate : new Date());
        Calendar last = maxDate != null ? startOfDay(maxDate) : (Calendar) first.clone();
        if (maxDate == null) {
            last.add(Calendar.YEAR, 1);
        }
        days.clear();
        for (Calendar day = (Calendar) first.clone(); !day.after(last); day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add((Calendar) day.clone());
        }
        if (days.isEmpty()) {
            days.add(first);
        }
        String[] labels = new String[days.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = dayFormat.format(days.get(i).getTime());
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(labels.length - 1);
        dayPicker.setDisplayedValues(labels);
        if (selected != null) {
            selectDate(toCalendar(selected));
        }
    }

    private void buildMinutes() {
        String[] labels = new String[60 / stepMinutes + (60 % stepMinutes == 0 ? 0 : 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, "%02d", i * stepMinutes);
        }
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(labels.length - 1);
        minutePicker.setDisplayedValues(labels);
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
