/*
 * Checks four list screens that a page opens through UtilsPlugin for the airport coach: start
 * airports, arrive airports served from a city, arrive cities an airport serves, and start cities,
 * each filled from the backend. Each test calls the plugin, builds the activity from the intent
 * the call started, and picks an entry. pick is used for airport lists and pickCity for city
 * lists. The list's result is then handed back to the page, so the call's answer carries the
 * choice. Clearing started activities right after openPage ensures the intent read is the one the
 * call opened.
 */
package com.gartetec.hybrid.ui.airportbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartetec.R;
import com.gartetec.hybrid.HybridPageTest;
import com.gartetec.hybrid.ui.airportbus.pickfrom.ArriveCityListActivity;
import com.gartetec.hybrid.ui.airportbus.pickfrom.StartAirportListActivity;
import com.gartetec.hybrid.ui.airportbus.taketo.ArriveAirportListActivity;
import com.gartetec.hybrid.ui.airportbus.taketo.StartCityListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The airport coach's airport and city lists, opened by a page (UtilsPlugin), filled from the backend; the pick goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AirportListActivitiesTest extends HybridPageTest {

    @Test
    public void startAirportIsPickedFromAllAirports() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        String asked = call("UtilsPlugin", "selectStartAirport", "{}");
        Intent started = shadowOf(app).getNextStartedActivity();
        StartAirportListActivity list = Robolectric.buildActivity(StartAirportListActivity.class, started).setup().get();
        pick(list, "上海虹桥机场");
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Airport answers nest the chosen airport under selectedAirportSite, with its site code
        // and city.
        JSONObject site = answer(asked).getJSONObject("selectedAirportSite");
        assertEquals("SHA", site.getString("siteCode"));
        assertEquals("上海", site.getString("city"));
    }

    @Test
    public void arriveAirportIsPickedFromThoseServingTheCity() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        String asked = call("UtilsPlugin", "selectArriveAirport", "{\"selectedCity\":\"无锡\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        ArriveAirportListActivity list = Robolectric.buildActivity(ArriveAirportListActivity.class, started).setup().get();
        // Only Nanjing's airport has a line from Wuxi.
        pick(list, "南京禄口机场");
        // The check comes after the pick, so the list is already filled; an airport without a line
        // from the city must be missing from it.
        assertEquals(null, findText(list.findViewById(R.id.recyclerView), "上海浦东机场"));
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("NKG", answer(asked).getJSONObject("selectedAirportSite").getString("siteCode"));
    }

    @Test
    public void arriveCityIsPickedFromThoseTheAirportServes() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        // Both city list tests grant location before the call; the airport list tests do not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The arrive-city call passes the chosen airport as a nested object, which decides which
        // cities are listed.
        String asked = call("UtilsPlugin", "selectArriveCity", "{\"selectedCity\":\"苏州\",\"selectedAirportSite\":"
                + "{\"siteCode\":\"PVG\",\"siteName\":\"浦东机场\",\"city\":\"上海\",\"siteDisplayName\":\"上海浦东机场\"}}");
        Intent started = shadowOf(app).getNextStartedActivity();
        ArriveCityListActivity list = Robolectric.buildActivity(ArriveCityListActivity.class, started).setup().get();
        pickCity(list, "昆山");
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("昆山", answer(asked).getString("selectedCity"));
    }

    @Test
    public void startCityIsPickedFromAllStartCities() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String asked = call("UtilsPlugin", "selectStartCity", "{\"selectedCity\":\"苏州\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        StartCityListActivity list = Robolectric.buildActivity(StartCityListActivity.class, started).setup().get();
        pickCity(list, "无锡");
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("无锡", answer(asked).getString("selectedCity"));
    }

    /**
     * Searches the whole content view rather than one RecyclerView, then waits, taps, waits for
     * the screen to finish, and requires RESULT_OK. A timeout reports the server calls.
     */
    private void pickCity(Activity list, String city) {
        View screen = list.findViewById(android.R.id.content);
        idleUntil("no " + city + " listed: " + server.getCalls(), () -> findText(screen, city) != null);
        tap(findText(screen, city));
        idleUntil("the city was not picked", list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    /** Waits for the list the backend filled, then taps the airport. */
    private void pick(Activity list, String airport) {
        // Unlike pickCity, the search is confined to the airport RecyclerView, and a result intent
        // is also required.
        RecyclerView airports = list.findViewById(R.id.recyclerView);
        idleUntil("no " + airport + " listed: " + server.getCalls(), () -> findText(airports, airport) != null);
        tap(findText(airports, airport));
        idleUntil("the airport was not picked", list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The result intent must exist, because each test hands it to the page as the call's
        // answer.
        assertNotNull(shadowOf(list).getResultIntent());
    }
}
