/*
 * Supplies the check-in and check-out dates for hotel searches. Saved preference values are read
 * and moved forward so check-in does not fall before the current floor, and check-out is pushed to
 * at least one day after check-in. saveDates writes both values back, and the formatting helpers
 * turn a date into month-day text.
 */
package app.hotel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.calendar.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils extends date.DateUtils {

    @Nullable
    public static String formatChineseDate(@Nullable Date date) {
        // A null date gives an empty string; otherwise the pattern writes two-digit month and day
        // in the default time zone.
        return date == null ? "" : new SimpleDateFormat("MM月dd日").format(date);
    }

    @Nullable
    public static String formatDashDate(@Nullable Date date) {
        return date == null ? "" : new SimpleDateFormat("MM-dd").format(date);
    }

    @NonNull
    public static Date getCheckInDate(Context context) {
        long savedCheckIn = HotelPreferences.getComeDate(context);
        return clampToToday(savedCheckIn);
    }

    @NonNull
    public static Date getCheckOutDate(Context context) {
        long savedCheckOut = HotelPreferences.getLeaveDate(context);
        // Check-in is resolved first, so the check-out floor uses the clamped check-in value
        // rather than the raw saved one.
        long checkInTime = getCheckInDate(context).getTime();
        return ensureMinStay(checkInTime, savedCheckOut);
    }

    @NonNull
    public static Date clampToFuture(@Nullable Date date) {
        // A null date yields the current moment.
        return date == null
                ? new Date()
                : clampToToday(date.getTime());
    }

    @NonNull
    private static Date clampToToday(long time) {
        Date today = new Date();
        Date now = new Date();
        // The floor is normally now, but when CalendarUtils.isBeforeCutoff(now) is true it moves
        // back 24 hours, so a time up to one day earlier is kept; any later time passes through
        // unchanged.
        today.setTime(Math.max(time, CalendarUtils.isBeforeCutoff(now) ?
                new Date(new Date().getTime() - 86400000L).getTime() : now.getTime()));
        return today;
    }

    @Nullable
    public static Date clampCheckOut(@Nullable Date checkIn, @Nullable Date checkOut) {
        if (checkIn == null || checkOut == null) {
            return null;
        }
        return ensureMinStay(checkIn.getTime(), checkOut.getTime());
    }

    @NonNull
    private static Date ensureMinStay(long time, long checkOut) {
        Date checkOutDate = new Date();
        // Example: a check-in at day 10 noon with a saved check-out at day 10 evening gives day 11
        // noon, since 86400000 ms is one day.
        checkOutDate.setTime(Math.max(checkOut, time + 86400000L));
        return checkOutDate;
    }

    public static void saveDates(Context context, @Nullable Date checkIn, @Nullable Date checkOut) {
        HotelPreferences.saveComeDate(context, checkIn);
        HotelPreferences.saveLeaveDate(context, checkOut);
    }

    public static boolean isBeforeToday(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        // Truncating to local midnight means any time today counts as not before today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return date.before(calendar.getTime());
    }
}
