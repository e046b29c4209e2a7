/*
 * Opens the calendar for a result from a bare Activity, with request code 103 and CalendarParams
 * built from today and 苏州. It then waits for the getholiday call and for tomorrow's day cell,
 * which is found by its formatted date tag. If the calendar shows yesterday, that day must be
 * disabled. Clicking tomorrow must finish the screen and hand that day back in the result.
 */
package com.gartetec.common.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.gartetec.R;
import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import date.DateUtils;

/** The travel date, picked as the home page's coach entry opens the calendar: a day of the sale period is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSelectActivityTest extends StandInTest {

    @Test
    public void dayOfSalePeriodIsHandedBack_pastDayIsNot() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarSelectActivity.startActivityForResult(home, 103, new CalendarParams(1, new Date(), "苏州"));
        CalendarSelectActivity calendar = follow(home, CalendarSelectActivity.class);
        View calendarView = calendar.findViewById(R.id.calendar_view);
        Date tomorrow = DateUtils.addDays(new Date(), 1);
        // Waiting for the call as well as the cell keeps the click below from landing before the
        // sale period has been asked for.
        idleUntil("no sale period shown", () -> server.getCalls().toString().contains("getholiday")
                && calendarView.findViewWithTag(DateUtils.formatDate(tomorrow)) != null);

        View yesterday = calendarView.findViewWithTag(DateUtils.formatDate(DateUtils.addDays(new Date(), -1)));
        // Yesterday's cell may not be shown, so its disabled state is checked only when
        // findViewWithTag finds it.
        if (yesterday != null) {
            assertFalse(yesterday.isEnabled());
        }
        calendarView.findViewWithTag(DateUtils.formatDate(tomorrow)).performClick();
        assertTrue(calendar.isFinishing());
        CalendarSelectActivity.SelectResult result = CalendarSelectActivity.getActivityResult(shadowOf(calendar).getResultIntent());
        // Both dates are formatted before they are compared, so only the day counts and not the
        // time taken from new Date().
        assertEquals(DateUtils.formatDate(tomorrow), DateUtils.formatDate(result.date));
    }
}
