/*
 * Bottom popup with three wheels for year, month and day that picks a date from 1900 up to today.
 * The year wheel rebuilds the month wheel through selectYear, and the month wheel rebuilds the day
 * wheel through updateDays, so each lower wheel's range always follows the value above it.
 * setSelectedDate only records target indexes; showBelow applies them to the wheels unless the
 * previous showing ended with the confirm button. Confirming turns the three wheel positions into
 * a Date, hands it to the listener and dismisses.
 */
package com.gartetec.main.usercenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.common.view.WheelView;

import app.popup.BottomSlidePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateWheelPopup extends BottomSlidePopupWindow {


    private OnDateSelectedListener listener;

    private WheelView yearPicker;
    private WheelView monthPicker;
    private WheelView dayPicker;

    /**
     * Value arrays behind the wheel labels; a wheel position indexes straight into its array, and
     * months and days are replaced whenever the wheel above them changes.
     */
    private int[] years;
    private int[] months;
    private int[] days;
    /**
     * Positions that showBelow restores, written by setSelectedDate and by the confirm button.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;
    /**
     * Set on confirm so the next showBelow leaves the wheels where the user left them instead of
     * resetting them to the stored indexes; that call clears it again.
     */
    private boolean picked = false;

    public DateWheelPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.window_scroll_picker, null);
        TextView cancelText = view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleText = view.findViewById(R.id.tv_title);
        titleText.setText("");
        TextView sureText = view.findViewById(R.id.tv_sure);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked = true;
                yearIndex = yearPicker.getCurrentPosition();
                monthIndex = monthPicker.getCurrentPosition();
                dayIndex = dayPicker.getCurrentPosition();
                if (listener != null) {
                    int year = years[yearIndex];
                    // Month labels are 1-based while Calendar.MONTH is 0-based, so the third month
                    // entry becomes value 2.
                    int month = months[monthIndex] - 1;
                    int day = days[dayIndex];
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    Date date = DateUtils.normalizeDate(calendar.getTime());
                    listener.onDateSelected(date);
                }
                dismiss();
            }
        });

        yearPicker = view.findViewById(R.id.view_left_picker);
        monthPicker = view.findViewById(R.id.view_middle_picker);
        dayPicker = view.findViewById(R.id.view_right_picker);
        years = buildYears();
        yearPicker.setItems(buildLabels(years, R.string.year)).setCurrentPosition(0);
        yearPicker.setOnValueChangeListener(new WheelView.OnValueChangeListener() {
            @Override
            public void onValueChanged(WheelView picker, int newValue) {
                int year = years[newValue];
                // Changing the year resets the month wheel to its first entry and the days to
                // those of that month.
                selectYear(year, 0);
            }
        });
        // Fills month and day wheels for 1900, matching the year wheel's position 0.
        selectYear(years[0], 0);

        setContentView(view);
        setContentGravity(80);
    }

    /**
     * Maps the date to indexes within the current ranges without moving any wheel. Any part not
     * found falls back to index 0: a year before 1900 selects 1900, and a month later than today's
     * in the current year selects the first month. Month and day ranges are rebuilt from the
     * matched year and month, so the day is checked against that month's length.
     */
    public void setSelectedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year;
        int[] yearRange;
        if (years == null) {
            yearRange = buildYears();
        } else {
            yearRange = years;
        }
        yearIndex = 0;
        for (int i = 0; i < yearRange.length; i++) {
            if (calendar.get(Calendar.YEAR) == yearRange[i]) {
                yearIndex = i;
                break;
            }
        }
        year = yearRange[yearIndex];

        int month;
        int[] monthRange = buildMonths(year);
        int calendarMonth = calendar.get(Calendar.MONTH) + 1;
        monthIndex = 0;
        for (int i = 0; i < monthRange.length; i++) {
            if (calendarMonth == monthRange[i]) {
                monthIndex = i;
                break;
            }
        }
        month = monthRange[monthIndex];

        int[] dayRange = buildDays(year, month);
        dayIndex = 0;
        for (int i = 0; i < dayRange.length; i++) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == dayRange[i]) {
                dayIndex = i;
                break;
            }
        }
    }

    @Override
    public void showBelow(Activity parent, View spinner) {
        super.showBelow(parent, spinner);

        if (picked) {
            picked = false;
        } else {
            // Rebuilds months for the stored year and days for the stored month before
            // positioning, since the arrays may still hold the ranges the user scrolled to last
            // time.
            selectYear(years[yearIndex], monthIndex);
            yearPicker.setCurrentPosition(yearIndex);
            monthPicker.setCurrentPosition(monthIndex);
            dayPicker.setCurrentPosition(dayIndex);
        }

    }

    private void selectYear(final int year, int monthIndex) {
        months = buildMonths(year);
        monthPicker.setItems(buildLabels(months, R.string.month)).setCurrentPosition(0);
        // A new listener replaces the old one on every call and captures this year, so day ranges
        // are built for the year currently shown.
        monthPicker.setOnValueChangeListener(new WheelView.OnValueChangeListener() {
            @Override
            public void onValueChanged(WheelView picker, int newValue) {
                int month = months[newValue];
                updateDays(year, month);
            }
        });

        // monthIndex only chooses which month's days to load; the month wheel stays at position 0
        // from the line above until showBelow moves it.
        updateDays(year, months[monthIndex]);
    }

    private void updateDays(int year, int month) {
        days = buildDays(year, month);
        dayPicker.setItems(buildLabels(days, R.string.day)).setCurrentPosition(0);
    }

    /**
     * 构建年数据
     * 可选区间：1900年至今年
     */
    @NonNull
    private int[] buildYears() {
        int time = Calendar.getInstance().get(Calendar.YEAR);
        // Example: in 2024 this gives 125 entries, 1900 through 2024; if the clock reads 1900 or
        // earlier, the array holds only 1900.
        int yearCount = time - 1900 > 0 ? time - 1900 + 1 : 1;
        int[] years = new int[yearCount];
        for (int i = 0; i < yearCount; i++) {
            years[i] = 1900 + i;
        }
        return years;
    }

    /**
     * 构建月数据
     * 今年只到当前月
     */
    @NonNull
    private int[] buildMonths(int year) {
        int monthCount;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // In the current year only months up to today's are offered: in March Calendar.MONTH is 2,
        // so the wheel shows 1 to 3.
        if (year == currentYear) {
            monthCount = month + 1;
        } else {
            monthCount = 12;
        }
        int[] months = new int[monthCount];
        for (int i = 0; i < monthCount; i++) {
            months[i] = 1 + i;
        }
        return months;
    }

    /**
     * 构建日数据
     * 当前月只到今天
     */
    @NonNull
    private int[] buildDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DATE);

        int dayCount;
        // month here is 1-based, hence the +1 on Calendar's 0-based current month; in the current
        // month the list stops at today, e.g. 15 entries on the 15th.
        if (year == currentYear && month == (currentMonth + 1)) {
            dayCount = currentDate;
        } else {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            // Day 1 is set before asking for the maximum so the current day of month cannot push a
            // lenient calendar into the next month; on the 31st, February would otherwise resolve
            // into March and report 31 days.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int[] days = new int[dayCount];
        for (int i = 0; i < dayCount; i++) {
            days[i] = 1 + i;
        }
        return days;
    }

    @NonNull
    private final List<String> buildLabels(@Nullable int[] values, @StringRes int unitResId) {
        // context is not declared here and comes from BottomSlidePopupWindow; each label is the
        // number followed by the unit string.
        String unitString = context.getString(unitResId);
        // A null array yields an empty list.
        if (values == null) {
            return new ArrayList<>(0);
        }
        List<String> labels = new ArrayList<>(values.length);
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            labels.add(value + unitString);
        }
        return labels;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
