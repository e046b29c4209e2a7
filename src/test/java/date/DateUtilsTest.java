package date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.gartetec.R;
import com.gartetec.core.calendar.CalendarFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/** The date rules that requests, the date bars and the calendars rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    /** Response texts are read with their time of day and written back as requests carry them. */
    @Test
    public void readsAndWritesTheServerForms() {
        assertEquals(date(2024, 3, 5, 14, 30), DateUtils.parse("2024-03-05 14:30:00"));
        assertEquals(date(2024, 3, 5, 0, 0), DateUtils.parseDate("2024-03-05"));
        assertEquals(date(2024, 3, 5, 0, 0), DateUtils.parseDateOnly("2024-03-05 14:30"));
        assertNull(DateUtils.parse("05/03/2024"));
        assertNull(DateUtils.parse(null));
        assertEquals("2024-03-05", DateUtils.formatDate(date(2024, 3, 5, 14, 30)));
        assertEquals("2024-03-05 14:30:00", DateUtils.formatDateTime(date(2024, 3, 5, 14, 30), true, true));
        assertEquals("14:30", DateUtils.formatTime(date(2024, 3, 5, 14, 30), false));
    }

    /** Days count by calendar day, whatever the times, and the count decides the relative label. */
    @Test
    public void countsCalendarDaysAndNamesTheNearOnes() {
        assertEquals(1, DateUtils.daysBetween(date(2024, 2, 28, 23, 0), date(2024, 2, 29, 1, 0)));
        assertEquals(2, DateUtils.daysBetween(date(2024, 2, 28, 0, 0), date(2024, 3, 1, 23, 59)));
        assertEquals(-1, DateUtils.daysBetween(date(2024, 3, 1, 0, 0), date(2024, 2, 29, 12, 0)));
        Date now = new Date();
        assertEquals("今天", DateUtils.getRelativeDay(now, false));
        assertEquals("后天", DateUtils.getRelativeDay(DateUtils.addDays(now, 2), false));
        Date later = DateUtils.addDays(now, 3);
        assertEquals(DateUtils.getWeekName(later, true), DateUtils.getRelativeDay(later, true));
        assertEquals("周二", DateUtils.getWeekName(date(2024, 3, 5, 0, 0), false));
    }

    /** Units given as string resources build the shown texts; a unit of 0 leaves its field out. */
    @Test
    public void formatsWithTheGivenUnits() {
        Context context = RuntimeEnvironment.getApplication();
        Date date = date(2024, 3, 5, 9, 7);
        DateFormatOptions monthDay = new DateFormatOptions(context);
        monthDay.setFormat(0, R.string.month, R.string.day);
        assertEquals("3月5日", DateUtils.format(date, monthDay));
        DateFormatOptions full = new DateFormatOptions(context, R.string.year, R.string.month,
                R.string.day, R.string.colon, R.string.empty, 0);
        assertEquals("2024年3月5日 09:07", DateUtils.formatDate(date, full));
        DateFormatOptions time = new DateFormatOptions(context);
        time.setTimeUnits(R.string.colon, R.string.empty, R.string.empty);
        assertEquals("09:07", DateUtils.format(date, time));
    }

    /** A span is split into its parts; zero parts can be left out, as the refund rule shows. */
    @Test
    public void splitsDurations() {
        FormattedDuration duration = DateUtils.toDuration(90 * 60 * 1000L);
        assertEquals("", duration.formatDays(true, "天"));
        assertEquals("1小时", duration.formatHours(false, true, "小时"));
        assertEquals("30分", duration.formatMinutes(false, true, "分"));
        assertEquals("00秒", duration.formatSeconds(true, false, "秒"));
    }

    /** The calendars' label under each day is its Chinese calendar day, the month on its first. */
    @Test
    public void labelsDaysByTheChineseCalendar() {
        assertEquals("正月", CalendarFormatter.format(2024, 2, 10));
        assertEquals("十五", CalendarFormatter.format(2024, 2, 24));
        assertEquals("闰二月", CalendarFormatter.format(2023, 3, 22));
        assertEquals("廿三", CalendarFormatter.format(2023, 4, 13));
    }
}
