package com.gartetec.core.calendar;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Gives the Chinese (lunar) calendar label of a day, shown under the day's number in the
 * calendars: the month's name on its first day (正月, 闰四月), otherwise the day's name (初五, 十五,
 * 廿三).
 */
public class CalendarFormatter {

    /**
     * One entry per lunar year from 1900 to 2100. Bits 15 to 4 tell months 1 to 12 long (30
     * days) or short (29); bits 3 to 0 the leap month after which the year's extra month comes
     * (0 for none), and bit 16 whether that leap month is long.
     */
    private static final int[] LUNAR_YEARS = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0,
            0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540,
            0x0d6a0, 0x0ada2, 0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5, 0x06a50,
            0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, 0x06566, 0x0d4a0,
            0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2,
            0x0a950, 0x0b557, 0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573,
            0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, 0x0aea6, 0x0ab50, 0x04b60, 0x0aae4,
            0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, 0x096d0, 0x04dd5,
            0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46,
            0x0ab60, 0x09570, 0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58,
            0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50,
            0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0,
            0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260,
            0x0ea65, 0x0d530, 0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0,
            0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, 0x0b5a0, 0x056d0, 0x055b2, 0x049b0,
            0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, 0x14b63, 0x09370,
            0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0,
            0x0a6d0, 0x055d4, 0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50,
            0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, 0x0b273, 0x06930, 0x07337, 0x06aa0,
            0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, 0x0e968, 0x0d520,
            0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final int FIRST_YEAR = 1900;

    /** Lunar 1900-01-01 fell on 31 January 1900. */
    private static final long FIRST_DAY_UTC = -2206396800000L;

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九",
            "十", "冬", "腊"};

    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static final String[] TENS = {"初", "十", "廿", "三"};

    /**
     * The lunar label of the given Gregorian day (month 1 to 12), or "" outside the years the
     * table covers.
     */
    @NonNull
    public static String format(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        int offset = (int) ((calendar.getTimeInMillis() - FIRST_DAY_UTC) / 86400000L);
        if (offset < 0) {
            return "";
        }
        for (int i = 0; i < LUNAR_YEARS.length; i++) {
            int info = LUNAR_YEARS[i];
            int leapMonth = info & 0xf;
            for (int lunarMonth = 1; lunarMonth <= 12; lunarMonth++) {
                int days = (info & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
                if (offset < days) {
                    return label(false, lunarMonth, offset + 1);
                }
                offset -= days;
                if (lunarMonth == leapMonth) {
                    int leapDays = (info & 0x10000) != 0 ? 30 : 29;
                    if (offset < leapDays) {
                        return label(true, lunarMonth, offset + 1);
                    }
                    offset -= leapDays;
                }
            }
        }
        return "";
    }

    private static String label(boolean leap, int month, int day) {
        if (day == 1) {
            return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + DIGITS[(day - 1) % 10];
    }
}
