/*
 * Builds the flat cell list a seven-column calendar grid shows, and converts between Date,
 * Calendar and day beans. buildMonths emits, month by month, a header cell followed by whole weeks
 * of day cells flagged for today, weekend, range and the early-morning boundary. applyHolidays
 * then swaps matching day cells for holiday beans, found by indexOfDay's binary search, which
 * needs the keys of that list to rise in list order.
 */
package com.gartetec.hotel.calendar;

import android.support.annotation.NonNull;

import com.gartetec.core.calendar.CalendarFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calendar utility class.
 */
public class CalendarUtils {

    /**
     * Build calendar month data covering the pre-sale days.
     *
     * @return Calendar month data.
     */
    @NonNull
    public static List<CalendarDayBean> buildMonths(int preSaleDays) {
        // GregorianCalendar's month start from zero to eleven.
        // So we need plus one when build view text.
        Calendar today = Calendar.getInstance();// 今天
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        // 是否深夜 is Last Night
        int hour = today.get(Calendar.HOUR_OF_DAY);
        // Before 05:00 the stay still counts as the previous night, so at 02:00 on the 10th the
        // bookable range starts on the 9th.
        boolean isLastNight = hour < 5;
        // 昨天
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.set(year, month, day, 0, 0, 0);
        yesterdayCal.set(Calendar.MILLISECOND, 0);
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);

        Calendar beginCal = Calendar.getInstance();// 起始日期
        beginCal.set(year, month, day, 0, 0, 0);
        if (isLastNight) {
            beginCal.add(Calendar.DAY_OF_MONTH, -1);
        }
        beginCal.set(Calendar.MILLISECOND, 0);
        Calendar endCal = Calendar.getInstance();// 截止日期
        endCal.set(year, month, day, 0, 0, 0);
        endCal.set(Calendar.MILLISECOND, 0);
        // The end is counted from today, not from beginCal, so moving the start back a day does
        // not move the end.
        endCal.add(Calendar.DAY_OF_MONTH, preSaleDays);
        int months = monthsBetween(beginCal, endCal);
        // monthsBetween counts month boundaries crossed, so one more is needed to cover both ends;
        // a range inside one month gives 1.
        months = months + 1;// 计数从0开始
        List<CalendarDayBean> calendarDayList = new ArrayList<>();// 最终日历列表
        Calendar calendar = Calendar.getInstance();// 预售日期
        // Blocks start on the first day of the begin date's month.
        calendar.set(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int monthPos = 0; monthPos < months; monthPos++) {
            int startMonth = calendar.get(Calendar.MONTH);
            // Columns run Sunday to Saturday; weekday is the number of leading cells taken by the
            // previous month.
            int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 0 is Sunday.
            int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            float weekRow = (float) (weekday + maxDate) / 7;
            // A 31-day month starting on Wednesday (weekday 3) needs ceil(34/7) = 5 rows, which is
            // 35 day cells.
            int x = (int) Math.ceil(weekRow);// 本月占据周数
            // Init header data.
            calendarDayList.add(new CalendarDayBean(CalendarDayBean.TYPE_HEADER, calendar));
            // Turn calendar back to the first day.
            calendar.add(Calendar.DAY_OF_MONTH, -weekday);
            for (int j = 0; j < x; j++) { // 周数
                for (int i = 0; i < 7; i++) { // 每周7天
                    int endMonth = calendar.get(Calendar.MONTH);
                    CalendarDayBean calendarDay = new CalendarDayBean(CalendarDayBean.TYPE_DAY,
                            calendar);
                    calendarDay.inCurrentMonth = startMonth == endMonth;
                    calendarDay.isToday = isSameDay(today, calendar);
                    calendarDay.label = CalendarFormatter.format(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    calendarDay.isWeekend = (dayOfWeek == Calendar.SATURDAY ||
                            dayOfWeek == Calendar.SUNDAY);
                    // 凌晨5点之前的昨天
                    calendarDay.isNightBoundary = isLastNight &&
                            (calendar.compareTo(yesterdayCal) == 0);
                    // Cells sit at midnight with zero milliseconds like beginCal and endCal, so
                    // the equality checks catch both ends and the range is inclusive.
                    calendarDay.inRange = calendar.compareTo(beginCal) == 0 ||
                            calendar.compareTo(endCal) == 0 ||
                            (calendar.after(beginCal) && calendar.before(endCal));
                    calendarDayList.add(calendarDay);
                    // After the last row the calendar is reset to day 1 of beginCal's month plus
                    // monthPos+1, which a lenient Calendar rolls into the next year past December.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            // 下一个月第一天
            calendar.set(beginCal.get(Calendar.YEAR),
                    beginCal.get(Calendar.MONTH) + (monthPos + 1), 1, 0, 0, 0);
        }
        return calendarDayList;
    }

    /**
     * Holidays with no matching cell are skipped. Only real current-month days can match, because
     * header and padding cells get keys ending in 00 or 32.
     */
    public static void applyHolidays(@NonNull List<CalendarDayBean> calendarDayList,
            @NonNull List<? extends CalendarDayBean> holidays) {
        int size = calendarDayList.size();
        for (CalendarDayBean holiday : holidays) {
            int pos = indexOfDay(calendarDayList, holiday);
            if (pos >= 0 && pos <= size - 1) {
                CalendarDayBean calendarDay = calendarDayList.get(pos);
                // Removing and then inserting at the same index keeps the size, so size read
                // before the loop stays valid.
                calendarDayList.remove(calendarDay);
                calendarDayList.add(pos, holiday.copyFrom(calendarDay));
            }
        }
    }

    /**
     * Returns the index of a cell whose key equals key's, or -1. key must have inCurrentMonth
     * true, since CalendarDayBean.compareDate throws otherwise.
     */
    public static <T extends CalendarDayBean> int indexOfDay(@NonNull List<T> calendarDayList,
            @NonNull T key) {
        int start = 0;
        int end = calendarDayList.size() - 1;
        while (start <= end) {
            int half = (start + end) / 2;
            CalendarDayBean middle = calendarDayList.get(half);
            if (key.compareDate(middle) < 0) {
                end = half - 1;
            } else if (key.compareDate(middle) > 0) {
                start = half + 1;
            } else {
                return half;
            }
        }
        return -1;
    }

    @NonNull
    public static CalendarDayBean toDayBean(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only year, month and day are kept; the time of day in date is dropped.
        return new CalendarDayBean(CalendarDayBean.TYPE_DAY, calendar);
    }

    @NonNull
    public static Date toDate(@NonNull CalendarDayBean CalendarDayBean) {
        Calendar calendar = Calendar.getInstance();
        // Midnight local time with zero milliseconds, the same form buildMonths uses for its range
        // checks.
        calendar.set(CalendarDayBean.year, CalendarDayBean.month, CalendarDayBean.day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static boolean isSameDay(@NonNull Calendar cal1, @NonNull Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    private static int monthsBetween(@NonNull Calendar cal1, @NonNull Calendar cal2) {
        int month = 0;
        // Days are ignored and the sign is dropped: 31 January to 1 March gives 2 whichever
        // argument comes first.
        month += cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
        month += (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12;
        month = Math.abs(month);
        return month;
    }

    /**
     * 是否早于今天凌晨5点
     */
    public static boolean isBeforeCutoff(@NonNull Date date) {
        // 05:00:00.000 today in the default time zone; any earlier moment, including any earlier
        // day, returns true.
        Calendar cutoff = Calendar.getInstance();
        cutoff.set(Calendar.HOUR_OF_DAY, 5);
        cutoff.set(Calendar.MINUTE, 0);
        cutoff.set(Calendar.SECOND, 0);
        cutoff.set(Calendar.MILLISECOND, 0);
        return date.before(cutoff.getTime());
    }

}
