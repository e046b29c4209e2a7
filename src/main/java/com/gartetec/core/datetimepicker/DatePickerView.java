/*
 * Shows three NumberPicker wheels for year, month and day over one Calendar, selectedCalendar,
 * which the getters read. Each wheel's listener shifts selectedCalendar by the difference between
 * the new and old wheel values. When the year or month moved, the listener rebuilds the day wheel
 * so its length matches the new month. It then clamps the calendar back into the min..max range
 * and moves the wheels to match. The constructor must fill the three calendars before inflating
 * and building the wheels, because each init method reads them.
 */
package com.gartetec.core.datetimepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.gartetec.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器
 * 可选范围为 fromDate<=selectedDate<=toDate
 */
public class DatePickerView extends FrameLayout {
    /**
     * The bounds and the selection are full instants that keep their time of day, so the before
     * and after checks in clampSelectedDate compare the time as well.
     */
    private Calendar minCalendar;
    private Calendar selectedCalendar;
    private Calendar maxCalendar;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public DatePickerView(Context context, Date minDate, Date maxDate, Date selectedDate) {
        super(context);
        // after() is strict, so equal dates pass and a single-day range is allowed.
        if (minDate.after(selectedDate) || selectedDate.after(maxDate) || minDate.after(maxDate)) {
            throw new RuntimeException("Dates should be like this: fromDate <= selectedDate <= toDate");
        }

        minCalendar = Calendar.getInstance();
        minCalendar.setTime(minDate);
        maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(maxDate);
        selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);

        // Inflation has to come before the init calls, which find the wheels by id in the inflated
        // layout.
        inflate(context, R.layout.dialog_date_picker, this);
        initYearPicker();
        initMonthPicker();
        initDayPicker();
    }

    private void initYearPicker() {
        yearPicker = findViewById(R.id.np_year);
        setDividerDrawable(yearPicker);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final int minYear = minCalendar.get(Calendar.YEAR);
        final int maxYear = maxCalendar.get(Calendar.YEAR);
        final int selectYear = selectedCalendar.get(Calendar.YEAR);

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(selectYear);

        // NumberPicker maps label index 0 to minValue, so the list starts at minYear and holds
        // maxYear - minYear + 1 entries, one for each wheel value.
        List<String> list = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            list.add(i + "年");
        }
        yearPicker.setDisplayedValues(list.toArray(new String[list.size()]));

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Moving the wheel by k adds k years. Calendar.add pins 29 February to 28 in a
                // non-leap target year, so the day wheel is rebuilt to the new month length before
                // clamping.
                selectedCalendar.add(Calendar.YEAR, newValue - oldValue);
                refreshDayPicker();

                // Clamping comes after the rebuild because it may move the calendar again and
                // rebuild the day wheel a second time.
                clampSelectedDate();
            }
        });
    }

    private void initMonthPicker() {
        monthPicker = findViewById(R.id.np_month);
        setDividerDrawable(monthPicker);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final int selectedMonth = selectedCalendar.get(Calendar.MONTH);
        // Month values are Calendar's zero-based constants 0..11, so each label shows i + 1.
        monthPicker.setMinValue(Calendar.JANUARY);
        monthPicker.setMaxValue(Calendar.DECEMBER);
        monthPicker.setValue(selectedMonth);

        List<String> list = new ArrayList<>();
        for (int i = Calendar.JANUARY; i <= Calendar.DECEMBER; i++) {
            list.add(String.valueOf((i + 1)) + "月");
        }
        monthPicker.setDisplayedValues(list.toArray(new String[list.size()]));

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // A wrap from 11 to 0 gives a delta of -11, which moves back within the same year.
                // A day past the new month's end is pinned just as in the year listener.
                selectedCalendar.add(Calendar.MONTH, newValue - oldValue);
                refreshDayPicker();

                clampSelectedDate();
            }
        });
    }

    private void initDayPicker() {
        dayPicker = findViewById(R.id.np_day);
        setDividerDrawable(dayPicker);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        dayPicker.setMinValue(1);
        // The day wheel runs from 1 to the last day of the selected month, for example 29 for
        // February in a leap year.
        int max = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(selectedDay);

        List<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i + "日");
        }
        dayPicker.setDisplayedValues(list.toArray(new String[list.size()]));

        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Both values lie within 1..max of the current month, so the difference never
                // leaves the month, and the year and month wheels need no update.
                selectedCalendar.add(Calendar.DATE, newValue - oldValue);
                clampSelectedDate();
            }
        });
    }

    /**
     * 重置选择日期
     */
    private void clampSelectedDate() {
        // Snaps the calendar onto the bound's year, month and day and moves the wheels to match.
        // NumberPicker.setValue does not fire the change listener, so this does not recurse.
        if (selectedCalendar.before(minCalendar)) {
            int year = minCalendar.get(Calendar.YEAR);
            int month = minCalendar.get(Calendar.MONTH);
            int day = minCalendar.get(Calendar.DAY_OF_MONTH);
            selectedCalendar.set(year, month, day);
            yearPicker.setValue(year);
            monthPicker.setValue(month);
            // refreshDayPicker both resizes the day wheel for the clamped month and sets it to the
            // clamped day.
            refreshDayPicker();
        }
        if (selectedCalendar.after(maxCalendar)) {
            int year = maxCalendar.get(Calendar.YEAR);
            int month = maxCalendar.get(Calendar.MONTH);
            int day = maxCalendar.get(Calendar.DAY_OF_MONTH);
            selectedCalendar.set(year, month, day);
            yearPicker.setValue(year);
            monthPicker.setValue(month);
            refreshDayPicker();
        }
    }

    // 修改DatePickerDialog中底部颜色
    private void setDividerDrawable(NumberPicker picker) {
        // Reads NumberPicker's private mSelectionDivider by reflection. If the field is missing or
        // access is refused, the stack trace is printed and the wheel keeps its default divider.
        try {
            Field field = picker.getClass().getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            int divider = R.drawable.np_numberpicker_selection_divider;
            field.set(picker, ContextCompat.getDrawable(getContext(), divider));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void refreshDayPicker() {
        // Saves the day, moves to day 1 to read the month length, then restores the day. The
        // earlier Calendar.add has already pinned the day to the new month's length, so the
        // restored day fits.
        int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int max = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

        //清空重来
        dayPicker.setDisplayedValues(null);
        // The labels are cleared first because NumberPicker indexes them by value - minValue.
        // Growing the range from 28 to 31 while the old 28 labels are still set would index past
        // the end of the array.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(selectedDay);

        List<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i + "日");
        }
        dayPicker.setDisplayedValues(list.toArray(new String[list.size()]));

        dayPicker.invalidate();
    }

    /**
     * The getters read selectedCalendar, so they reflect clamping. getMonth returns Calendar's
     * zero-based month.
     */
    public int getYear() {
        return selectedCalendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return selectedCalendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return selectedCalendar.get(Calendar.DATE);
    }

}
