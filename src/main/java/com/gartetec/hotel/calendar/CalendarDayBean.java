package com.gartetec.hotel.calendar;

import android.support.annotation.NonNull;

import java.util.Calendar;

/**
 * Table day Cell uniformity model class.
 */
public class CalendarDayBean extends CalendarDate {
    /** Cell's type. */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DAY = 2;

    /** Cell's type {@link #TYPE_HEADER TYPE_HEADER} or {@link #TYPE_DAY TYPE_DAY}. */
    public int cellType;
    /**
     * Is it current month.
     * <p>
     * True means it's date within the current month, otherwise not.
     */
    public boolean inCurrentMonth = true;
    /**
     * Is it today.
     * <p>
     * True means it's today, otherwise not.
     */
    public boolean isToday;
    /**
     * Is it weekend.
     * <p>
     * True means it's weekend (Saturday and Sunday), otherwise not.
     */
    public boolean isWeekend;
    /** In range of selected dates. */
    public boolean inRange;
    /** 日期标签 **/
    public String label;
    /** (当凌晨在莫个时间段前酒店算前一天)具体时间点 **/
    public boolean isNightBoundary;
    /** Whether the date given at construction falls in December. */
    private final boolean isDecember;

    public CalendarDayBean(int cellType, @NonNull Calendar calendar) {
        super(calendar);
        this.cellType = cellType;
        this.isDecember = calendar.get(Calendar.MONTH) == Calendar.DECEMBER;
    }

    /**
     * Copies display flags only. year, month and day stay those of this instance, so the receiver
     * keeps its own date.
     */
    @NonNull
    public CalendarDayBean copyFrom(@NonNull CalendarDayBean calendarDayBean) {
        this.cellType = calendarDayBean.cellType;
        this.inCurrentMonth = calendarDayBean.inCurrentMonth;
        this.isToday = calendarDayBean.isToday;
        this.isWeekend = calendarDayBean.isWeekend;
        this.inRange = calendarDayBean.inRange;
        this.label = calendarDayBean.label;
        this.isNightBoundary = calendarDayBean.isNightBoundary;
        return this;
    }

    @Override
    public int toKey() {
        // Header and padding cells get keys that fall between months, which keeps buildMonths
        // output sorted for indexOfDay. A header has day 1 and gets (month-1)*100+32, just above
        // the previous month's last day. A leading padding day (day of 7 or more) gets
        // (month+1)*100 (in December, the January key of the next year), just below day 1 of the
        // next month. A trailing padding day (day below 7)
        // gets (month-1)*100+32.
        if (!inCurrentMonth || cellType != TYPE_DAY) {
            // To avoid the data issues caused by the repeat of current month days,
            // we convert the not current month days to specific value.
            // If it's first week, then we treat it as the last day of the last month.
            if (day < 7) {
                // 月初 拼接前一个月的最后一天
                return year * 10000 + (month - 1) * 100 + 32;
            } else if (isDecember) {// 十二月末 拼接下一年一月的第一天
                return (year + 1) * 10000 + (month - 11) * 100;
            } else {// 月末 拼接下一个月的第一天
                return year * 10000 + (month + 1) * 100;
            }
        }
        return super.toKey();
    }

    @Override
    public int compareDate(@NonNull CalendarDate calendarDate) {
        // The receiver must be an in-month cell or this throws, so only such cells can serve as
        // the search key in indexOfDay.
        if (calendarDate == null) {
            throw new RuntimeException("BaseCalendarBean can not be null !");
        }
        if (!inCurrentMonth) {
            throw new RuntimeException("Current CalendarBean must be current month !");
        }
        return super.compareDate(calendarDate);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return compareDate((CalendarDate) another);
    }
}
