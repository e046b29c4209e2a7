package com.gartetec.bus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.database.entity.CityHistory;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.home.BusProjectView;

import app.params.CommonStartParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Start and arrive station choose: the coach form's departure opens the stand-in's departure
 * cities with their stations; the destination list holds only the cities a line reaches from there,
 * and the airport coach lines from there, which open the airport coach page.
 */
@RunWith(RobolectricTestRunner.class)
public class BusStationChooseTest extends BusJobTest {

    @Test
    public void departureStationAndDestinationCityChosenFromTheStandInsLists() {
        BusProjectView form = openBusTab();
        TextView departure = form.findViewById(R.id.departure_city_text);
        TextView destination = form.findViewById(R.id.destination_city_text);

        // no departure yet: the destination waits for one
        form.findViewById(R.id.destination_city_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.bus_home_departure_city_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        // the user has let the app locate the phone: the departure list leads with its province
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        form.findViewById(R.id.departure_city_layout).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        final BusDeptListActivity dept = followForResult(main, BusDeptListActivity.class);
        idleUntil("no departure cities listed", () -> findText(dept.getWindow().getDecorView(), "上海") != null);
        assertNotNull(findText(dept.getWindow().getDecorView(), "苏州"));
        // a city's stations come up when the user types its name
        ((EditText) dept.findViewById(R.id.et_query)).setText("苏州");
        idleUntil("no station found", () -> findText(dept.getWindow().getDecorView(), "苏州-苏州汽车北站") != null);
        assertNotNull(findText(dept.getWindow().getDecorView(), "苏州-苏州汽车南站"));
        assertNull(findText(dept.getWindow().getDecorView(), "上海-上海长途汽车客运总站"));
        tapText(dept.getWindow().getDecorView(), "苏州-苏州汽车北站");
        assertTrue(dept.isFinishing());
        deliverResult(main, dept, request);
        assertEquals("苏州-苏州汽车北站", departure.getText().toString());

        form.findViewById(R.id.destination_city_layout).performClick();
        request = shadowOf(main).peekNextStartedActivityForResult().intent;
        final BusDestListActivity dest = followForResult(main, BusDestListActivity.class);
        idleUntil("no destinations listed", () -> findText(dest.getWindow().getDecorView(), "南京") != null);
        assertNotNull(findText(dest.getWindow().getDecorView(), "杭州"));
        // no line leaves Suzhou for Suzhou
        assertNull(findText(dest.getWindow().getDecorView(), "苏州"));
        // a destination is found by its name too
        ((EditText) dest.findViewById(R.id.et_query)).setText("南");
        idleUntil("list not searched", () -> findText(dest.getWindow().getDecorView(), "杭州") == null);
        assertNotNull(findText(dest.getWindow().getDecorView(), "南京"));
        tapText(dest.getWindow().getDecorView(), "南京");
        assertEquals(Activity.RESULT_OK, shadowOf(dest).getResultCode());
        deliverResult(main, dest, request);
        assertEquals("南京", destination.getText().toString());
    }

    @Test
    public void airportCoachLineOfTheDestinationListOpensTheAirportCoachPage() {
        // the user left from Suzhou before: the destination list offers its airport coach lines too
        CityHistory.save(app, new CityHistory(1, true, "苏州", null));
        BusProjectView form = openBusTab();
        form.findViewById(R.id.destination_city_layout).performClick();
        final BusDestListActivity dest = followForResult(main, BusDestListActivity.class);
        idleUntil("no destinations listed", () -> findText(dest.getWindow().getDecorView(), "上海") != null);
        ((EditText) dest.findViewById(R.id.et_query)).setText("虹桥");
        idleUntil("no airport line found", () -> findText(dest.getWindow().getDecorView(), "苏州 - 虹桥机场") != null);
        assertNull(findText(dest.getWindow().getDecorView(), "苏州 - 浦东机场"));
        tapText(dest.getWindow().getDecorView(), "苏州 - 虹桥机场");

        Intent page = shadowOf(dest).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        CommonStartParams command = (CommonStartParams) page.getSerializableExtra("startCommon");
        AirportBusProject project = (AirportBusProject) command.common;
        assertEquals("上海虹桥国际机场", project.pageParams.get("endStation"));
        assertEquals("SHA", project.pageParams.get("siteCode"));
        assertEquals("苏州", project.pageParams.get("startCity"));
    }
}
