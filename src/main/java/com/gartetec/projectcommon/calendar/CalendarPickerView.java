package com.gartetec.projectcommon.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.gartetec.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The calendar picker of {@link com.gartetec.core.calendar.CalendarPickerView} with the calls some
 * screens use: a date range set up fluently, and holidays given with the rest days.
 */
public class CalendarPickerView extends com.gartetec.core.calendar.CalendarPickerView {

    /** Finishes {@link #setDateRange(Date, Date)}. */
    public class DateRange {

        private final FluentInitializer mInitializer;

        DateRange(FluentInitializer initializer) {
            mInitializer = initializer;
        }

        public DateRange setSelectMode(SelectMode mode) {
            mInitializer.inMode(SelectionMode.valueOf(mode.name()));
            return this;
        }

        public DateRange setSelectedDate(Date date) {
            mInitializer.withSelectedDate(date);
            return this;
        }
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the days from {@code from} to {@code to}, both selectable. */
    public DateRange setDateRange(@NonNull Date from, @NonNull Date to) {
        return new DateRange(init(from, to));
    }

    public void setHolidayAndRestDays(@Nullable Map<String, String> holidayNames,
            @Nullable List<String> restDays) {
        setHolidays(holidayNames);
        setSaleDays(restDays, getContext().getString(R.string.calendar_rest_day));
    }
}
