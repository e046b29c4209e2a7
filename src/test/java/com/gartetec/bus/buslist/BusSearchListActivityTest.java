package com.gartetec.bus.buslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.orderwrite.BusOrderWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Coach list and station map: the coach form's search lists the day's coaches between the two
 * cities from the stand-in, with its recommendation; the station map picks a boarding station and
 * the list keeps its coaches.
 */
@RunWith(RobolectricTestRunner.class)
public class BusSearchListActivityTest extends BusJobTest {

    @Test
    public void searchListsTheCoachesAndTheStationMapNarrowsThemToOneBoardingStation() {
        final BusSearchListActivity list = searchSuzhouToShanghai();
        final View screen = list.getWindow().getDecorView();
        assertEquals(list.getString(R.string.bus_home_sail_info, "苏州", "上海"), list.getTitle().toString());
        assertNotNull(findText(screen, "苏州汽车北站"));
        assertNull(findText(screen, "南京中央门长途汽车站"));
        // above the coaches, a chartered car to the Shanghai airport that serves Suzhou
        idleUntil("no recommendation", () -> findText(screen, "上海浦东机场包车") != null);
        assertNotNull(findText(screen, "浦东机场"));

        // the map shows the boarding stations; the one nearest the phone is picked
        tapText(screen, list.getString(R.string.bus_stations_map));
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        final BusStationMapActivity map = followForResult(list, BusStationMapActivity.class);
        final TextView stationName = map.findViewById(R.id.tv_station_name);
        idleUntil("no station shown on the map", () -> stationName.isShown() && stationName.getText().length() > 0);
        assertEquals("苏州汽车北站", stationName.getText().toString());
        map.findViewById(R.id.rl_station_shift).performClick();
        assertTrue(map.isFinishing());
        deliverResult(list, map, request);

        // the list reloads (its loading state hides every row) and shows the north station's coach alone
        idleUntil("the south station's coach stays listed",
                () -> findText(screen, "苏州汽车南站") == null && findText(screen, "苏州汽车北站") != null);
        assertNotNull(findText(screen, "苏州汽车北站"));

        // a coach is booked on the order page
        tapText(screen, "苏州汽车北站");
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(BusOrderWriteActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SZ0801", ((BusOrderWriteActivity.RequestParams) order.getSerializableExtra("params")).schedule.coachNo);
    }
}
