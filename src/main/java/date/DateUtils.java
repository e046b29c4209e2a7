package date;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.gartetec.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the whole app: reading and writing the date texts that requests, responses and
 * saved values carry, the texts shown for a date (3月5日, 周三, 今天) and day counts. The hotel's
 * own check-in and check-out rules are in app.hotel.DateUtils, which adds them to these.
 */
public class DateUtils {

    /** Date form used by requests, responses and saved values: 2024-03-05. */
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /** Date and time form used by requests and responses: 2024-03-05 14:30:00. */
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** The forms a date text may come in, the longest first. */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss.SSS", PATTERN_DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            PATTERN_DATE, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final String[] WEEK_LONG_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四",
            "星期五", "星期六"};

    /** Labels for today, tomorrow and the day after tomorrow. */
    private static final String[] RELATIVE_DAY_NAMES = {"今天", "明天", "后天"};

    private static final long MILLIS_OF_DAY = 86400000L;

    /**
     * Parses a date or date-time text in any of {@link #PARSE_PATTERNS}, keeping its time of day.
     * Null, empty or unreadable text gives null.
     */
    @Nullable
    public static Date parse(@Nullable String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    @Nullable
    public static Date parseDate(@Nullable String text) {
        return parse(text);
    }

    @Nullable
    public static Date parseDateTime(@Nullable String text) {
        return parse(text);
    }

    @Nullable
    public static Date parseDisplayDate(@Nullable String text) {
        return parse(text);
    }

    @Nullable
    public static Date toDate(@Nullable String text) {
        return parse(text);
    }

    /** Parses the text and drops its time of day. */
    @Nullable
    public static Date parseDateOnly(@Nullable String text) {
        return startOfDay(parse(text));
    }

    @Nullable
    public static Date formatDay(@Nullable String text) {
        return parseDateOnly(text);
    }

    /** Local midnight of the date's day; null stays null. */
    @Nullable
    public static Date startOfDay(@Nullable Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Nullable
    public static Date toDateOnly(@Nullable Date date) {
        return startOfDay(date);
    }

    @Nullable
    public static Date normalizeDate(@Nullable Date date) {
        return startOfDay(date);
    }

    /** The date moved by the given number of days, keeping its time of day. */
    @Nullable
    public static Date addDays(@Nullable Date date, int days) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    @Nullable
    public static Date offsetDate(@Nullable Date date, int days) {
        return addDays(date, days);
    }

    /**
     * Number of calendar days from {@code from} to {@code to}, whatever the times of day: from
     * today 23:00 to tomorrow 01:00 is 1, and a date before {@code from} gives a negative count.
     */
    public static int daysBetween(@NonNull Date from, @NonNull Date to) {
        // Rounding absorbs the hour that a daylight-saving change adds or removes.
        return (int) Math.round((startOfDay(to).getTime() - startOfDay(from).getTime())
                / (double) MILLIS_OF_DAY);
    }

    public static int daysBetween(@NonNull Calendar from, @NonNull Calendar to) {
        return daysBetween(from.getTime(), to.getTime());
    }

    public static int getDaysBetween(@NonNull Date from, @NonNull Date to) {
        return daysBetween(from, to);
    }

    public static int getDayDiff(@NonNull Date from, @NonNull Date to) {
        return daysBetween(from, to);
    }

    /**
     * Negative, zero or positive as {@code first}'s day is before, the same as or after
     * {@code second}'s (the pending-ticket list keeps the tickets of today's date this way).
     */
    public static int compare(@NonNull Date first, @NonNull Date second) {
        return formatDate(first).compareTo(formatDate(second));
    }

    /** Formats with the pattern; a null date gives null. */
    @Nullable
    private static String format(@Nullable Date date, @NonNull String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The date as requests and saved values carry it: 2024-03-05. */
    @Nullable
    public static String formatDate(@Nullable Date date) {
        return format(date, PATTERN_DATE);
    }

    @Nullable
    public static String format(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String toString(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String toDateString(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String formatRequestDate(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String formatQueryDate(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String formatForQuery(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String formatDateOnly(@Nullable Date date) {
        return formatDate(date);
    }

    @Nullable
    public static String formatDisplayDate(@Nullable Date date) {
        return formatDisplayDate(date, true);
    }

    /** The date for display: 2024-03-05, or 03-05 without the year. */
    @Nullable
    public static String formatDisplayDate(@Nullable Date date, boolean withYear) {
        return format(date, withYear ? PATTERN_DATE : "MM-dd");
    }

    @Nullable
    public static String formatDisplayDate(@Nullable String date, boolean withYear) {
        return formatDisplayDate(parse(date), withYear);
    }

    /** The day of a date or date-time text, at its midnight. */
    @Nullable
    public static Date formatDate(@Nullable String date) {
        return parseDateOnly(date);
    }

    @Nullable
    public static String parseDate(@Nullable Date date) {
        return formatDate(date);
    }

    /**
     * The date, then with {@code withTime} a space and the time of day, to the second when
     * {@code withSeconds}: 2024-03-05, 2024-03-05 14:30 or 2024-03-05 14:30:00.
     */
    @Nullable
    public static String formatDateTime(@Nullable Date date, boolean withTime, boolean withSeconds) {
        return format(date, !withTime ? PATTERN_DATE : withSeconds ? PATTERN_DATE_TIME : "yyyy-MM-dd HH:mm");
    }

    @Nullable
    public static String format(@Nullable Date date, boolean withTime, boolean withSeconds) {
        return formatDateTime(date, withTime, withSeconds);
    }

    /** The time of day: 14:30, or 14:30:05 with seconds. */
    @Nullable
    public static String formatTime(@Nullable Date date, boolean withSeconds) {
        return format(date, withSeconds ? "HH:mm:ss" : "HH:mm");
    }

    @Nullable
    public static String formatTime(Context context, @Nullable Date date, boolean withSeconds) {
        return formatTime(date, withSeconds);
    }

    @Nullable
    public static String formatTime(Context context, @Nullable String date, boolean withSeconds) {
        return formatTime(parse(date), withSeconds);
    }

    @Nullable
    public static String formatDate(Context context, @Nullable Date date, boolean withSeconds) {
        return formatTime(date, withSeconds);
    }

    @Nullable
    public static String formatDate(Context context, @Nullable String date, boolean withSeconds) {
        return formatTime(parse(date), withSeconds);
    }

    /** Month and day in Chinese form: 3月5日. */
    @Nullable
    public static String formatDate(Context context, @Nullable Date date) {
        return format(date, "M月d日");
    }

    @Nullable
    public static String formatDate(Context context, @Nullable String date) {
        return formatDate(context, parse(date));
    }

    /** Formats with the units the options hold, as {@link DateFormatOptions#format} does. */
    @Nullable
    public static String format(@Nullable Date date, @NonNull DateFormatOptions options) {
        return date == null ? null : options.format(date);
    }

    @Nullable
    public static String format(@Nullable String date, @NonNull DateFormatOptions options) {
        return format(parse(date), options);
    }

    @Nullable
    public static String formatDate(@Nullable Date date, @NonNull DateFormatOptions options) {
        return format(date, options);
    }

    @Nullable
    public static String formatDate(@Nullable String date, @NonNull DateFormatOptions options) {
        return format(parse(date), options);
    }

    /** The day of the week: 周三, or 星期三 in the long form. */
    @Nullable
    public static String getWeekName(@Nullable Date date, boolean longForm) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return longForm ? WEEK_LONG_NAMES[index] : WEEK_NAMES[index];
    }

    @Nullable
    public static String getWeekName(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String getWeekText(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String getWeekDay(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String formatWeekDay(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String formatWeekday(@Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String formatWeekday(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String formatWeekday(Context context, @Nullable Date date) {
        return getWeekName(date, false);
    }

    @Nullable
    public static String formatWeekday(Context context, @Nullable String date) {
        return getWeekName(parse(date), false);
    }

    @Nullable
    public static String formatWeek(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String format(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    @Nullable
    public static String formatDateWithContext(Context context, @Nullable Date date, boolean longForm) {
        return getWeekName(date, longForm);
    }

    /**
     * 今天, 明天 or 后天 for a date 0, 1 or 2 days from today; the day of the week for any other
     * date (周三, or 星期三 in the long form).
     */
    @Nullable
    public static String getRelativeDay(@Nullable Date date, boolean longForm) {
        if (date == null) {
            return null;
        }
        int days = daysBetween(new Date(), date);
        return days >= 0 && days < RELATIVE_DAY_NAMES.length ? RELATIVE_DAY_NAMES[days]
                : getWeekName(date, longForm);
    }

    @Nullable
    public static String getRelativeDayText(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String relativeDayText(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String formatRelativeDay(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String getDayText(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String format(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String formatDate(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String formatDateShort(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String formatDayName(@Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String formatDayName(Context context, @Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String getDayDescription(Context context, @Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String getDateDescription(Context context, @Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    @Nullable
    public static String formatDateOfWeek(Context context, @Nullable Date date, boolean longForm) {
        return getRelativeDay(date, longForm);
    }

    /** Splits a span of milliseconds into days, hours, minutes and seconds. */
    @NonNull
    public static FormattedDuration toFormattedDuration(long millis) {
        return new FormattedDuration(millis);
    }

    @NonNull
    public static FormattedDuration toDuration(long millis) {
        return toFormattedDuration(millis);
    }

    /**
     * The time left as days, hours, minutes and seconds with their unit words, leading zero parts
     * left out (29分59秒, 1小时05分00秒), numbers in {@code numberColor} and units in
     * {@code unitColor}.
     */
    @NonNull
    public static CharSequence formatCountDown(@NonNull Context context, long millis, int numberColor,
            int unitColor) {
        FormattedDuration duration = toFormattedDuration(millis);
        long[] values = {duration.getDays(), duration.getHours(), duration.getMinutes(),
                duration.getSeconds()};
        int[] units = {R.string.days, R.string.hours, R.string.minute, R.string.second};
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (builder.length() == 0 && values[i] == 0 && i < values.length - 1) {
                continue;
            }
            String number = builder.length() == 0 ? String.valueOf(values[i])
                    : String.format(Locale.CHINA, "%02d", values[i]);
            int start = builder.length();
            builder.append(number);
            builder.setSpan(new ForegroundColorSpan(numberColor), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = builder.length();
            builder.append(context.getString(units[i]));
            builder.setSpan(new ForegroundColorSpan(unitColor), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
