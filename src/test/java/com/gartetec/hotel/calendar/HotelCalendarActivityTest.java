/*
 * Picks a stay in the hotel calendar and checks what the hotel home then shows. The base class
 * opens the home, and the test opens the calendar from it. It taps a check-in day three days ahead
 * and a check-out two days later, taps finish, and hands the calendar's result back. day finds a
 * date's cell by counting months from today, while collect gathers the matching day cells in
 * layout order.
 */
package com.gartetec.hotel.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.HotelJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.hotel.DateUtils;

/** The hotel calendar from the hotel home: check-in and check-out picked, the home shows the stay. */
@RunWith(RobolectricTestRunner.class)
public class HotelCalendarActivityTest extends HotelJobTest {

    @Test
    public void pickedStayReturnsToHome() {
        openHotelHome();
        home.findViewById(R.id.checkDateLayout).performClick();
        final HotelCalendarActivity calendar = follow(home, HotelCalendarActivity.class);
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 3);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, 2);
        // The looper is idled after each tap, so the first selection is applied before the second
        // tap.
        day(calendar.getWindow().getDecorView(), in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        day(calendar.getWindow().getDecorView(), out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(calendar, calendar.getString(R.string.finish));
        // The calendar must have finished, and its result is then delivered to the home.
        returnResult(home, calendar);

        assertEquals(DateUtils.formatChineseDate(in.getTime()), ((TextView) home.findViewById(R.id.cityComeDateText)).getText().toString());
        assertEquals(DateUtils.formatChineseDate(out.getTime()), ((TextView) home.findViewById(R.id.cityLeaveDateText)).getText().toString());
        // The stay is two nights, and the label shows that count.
        assertTrue(((TextView) home.findViewById(R.id.labelSumDayText)).getText().toString().contains("2"));
        // Compared through formatDate, so only the day matters, not the time of day.
        assertEquals(DateUtils.formatDate(in.getTime()), DateUtils.formatDate(DateUtils.getCheckInDate(app)));
    }

    /** The cell of the day: its month is the n-th shown from this one, each month listing its day once. */
    private static View day(View root, Calendar date) {
        // The tree is laid out before it is searched.
        layOut(root);
        Calendar now = Calendar.getInstance();
        // Months from the current month to the date's month. For example, today in December and a
        // date in January of the next year give 1*12 + 0 - 11 = 1, which picks the second matching
        // cell.
        int months = (date.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + date.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        List<TextView> cells = new ArrayList<>();
        collect(root, String.valueOf(date.get(Calendar.DAY_OF_MONTH)), cells);
        View cell = cells.get(months);
        // Climbs from the number to the nearest ancestor with a click listener, which is the view
        // a user's tap reaches.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // Only solar-day cells are counted, so other texts showing the same number are skipped.
        if (view instanceof TextView && view.getId() == R.id.tv_calendar_solar_day && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
