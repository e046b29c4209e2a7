/*
 * Holds a calendar day as year, zero-based month and day of month, and orders days by one integer
 * key. toKey packs the three fields so compareDate and compareTo need a single comparison, and
 * toCalendar rebuilds a local Calendar at midnight.
 */
package com.gartetec.hotel.calendar;

import android.support.annotation.NonNull;

import java.util.Calendar;

public class CalendarDate implements Comparable {
    // 年
    public int year;
    // 月
    public int month;
    // 日
    public int day;

    public CalendarDate(@NonNull Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int toKey() {
        // Month stays zero-based, so 15 March 2024 gives 2024*10000 + 2*100 + 15 = 20240215; month
        // and day stay below 100, so key order matches date order.
        return year * 10000 + month * 100 + day;
    }

    public int compareDate(@NonNull CalendarDate other) {
        int key = toKey();
        int otherKey = other.toKey();
        return key < otherKey ? -1 : key > otherKey ? 1 : 0;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // The cast throws ClassCastException for anything that is not a CalendarDate.
        return compareDate((CalendarDate) another);
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

}
