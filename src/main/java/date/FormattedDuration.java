package date;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * A span of time split into whole days, hours, minutes and seconds, each part written with a
 * unit word given by the caller: 90 minutes are 0 days, 1 hour, 30 minutes and 0 seconds.
 */
public class FormattedDuration {

    private final long mDays;
    private final long mHours;
    private final long mMinutes;
    private final long mSeconds;

    public FormattedDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        mDays = seconds / 86400;
        mHours = seconds % 86400 / 3600;
        mMinutes = seconds % 3600 / 60;
        mSeconds = seconds % 60;
    }

    public long getDays() {
        return mDays;
    }

    public long getHours() {
        return mHours;
    }

    public long getMinutes() {
        return mMinutes;
    }

    public long getSeconds() {
        return mSeconds;
    }

    /** The days and their unit, or "" for no days when {@code omitZero}. */
    @NonNull
    public String formatDays(boolean omitZero, String unit) {
        return format(mDays, false, omitZero, unit);
    }

    /** The hours and their unit, two digits when {@code padded}; "" for none when {@code omitZero}. */
    @NonNull
    public String formatHours(boolean padded, boolean omitZero, String unit) {
        return format(mHours, padded, omitZero, unit);
    }

    @NonNull
    public String formatMinutes(boolean padded, boolean omitZero, String unit) {
        return format(mMinutes, padded, omitZero, unit);
    }

    @NonNull
    public String formatSeconds(boolean padded, boolean omitZero, String unit) {
        return format(mSeconds, padded, omitZero, unit);
    }

    @NonNull
    public String appendDays(boolean omitZero, String unit) {
        return formatDays(omitZero, unit);
    }

    @NonNull
    public String appendHours(boolean padded, boolean omitZero, String unit) {
        return formatHours(padded, omitZero, unit);
    }

    @NonNull
    public String appendMinutes(boolean padded, boolean omitZero, String unit) {
        return formatMinutes(padded, omitZero, unit);
    }

    @NonNull
    public String appendSeconds(boolean padded, boolean omitZero, String unit) {
        return formatSeconds(padded, omitZero, unit);
    }

    private static String format(long value, boolean padded, boolean omitZero, String unit) {
        if (omitZero && value == 0) {
            return "";
        }
        return (padded ? String.format(Locale.CHINA, "%02d", value) : String.valueOf(value)) + unit;
    }
}
