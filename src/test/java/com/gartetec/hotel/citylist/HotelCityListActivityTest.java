/*
 * Drives the hotel city list the way a user does, starting from the hotel home that HotelJobTest
 * opens, and checks what a pick writes back. Each test opens the list from the city row, waits for
 * its cities, taps one and hands the result back to the home with returnResult before asserting.
 * The second test then reopens the list to reach the saved history and clears it.
 */
package com.gartetec.hotel.citylist;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.database.entity.SearchHistoryEntity;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.HotelPreferences;

import app.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hotel city list from the hotel home: the preset cities with the stand-in's hot ones; a pick sets the home's city. */
@RunWith(RobolectricTestRunner.class)
public class HotelCityListActivityTest extends HotelJobTest {

    @Test
    public void pickedCityBecomesTheHomeCity() {
        openHotelHome();
        home.findViewById(R.id.cityNameLayout).performClick();
        final HotelCityListActivity cities = follow(home, HotelCityListActivity.class);
        // The wait also needs a gethotcitylist call, so the pick happens only after the hot cities
        // have been requested.
        waitFor("no cities", cities, () -> find(cities.getWindow().getDecorView(), "杭州") != null
                && server.getCalls().toString().contains("gethotcitylist"));
        // The number of calls made so far, so the keyword check below skips the home's first load
        // and sees only calls made after the pick.
        final long before = server.getCalls().size();
        tap(cities, "杭州");
        returnResult(home, cities);

        assertEquals("杭州", ((TextView) home.findViewById(R.id.cityNameText)).getText().toString());
        // The stored city keeps its code in name: 杭州 is saved as 330100 while the label shows the
        // city itself.
        assertEquals("330100", HotelPreferences.getSelectedCity(app).name);
        // The recommended keywords are asked for the new city.
        idleUntil("keywords not refreshed",
                () -> server.getCalls().stream().skip(before).anyMatch(call -> call.endsWith("getreckeyword")));
    }

    @Test
    public void searchedDistrictBecomesTheHomeCity_clearedHistoryStaysGone() {
        openHotelHome();
        home.findViewById(R.id.cityNameLayout).performClick();
        final HotelCityListActivity cities = follow(home, HotelCityListActivity.class);
        waitFor("no cities", cities, () -> find(cities.getWindow().getDecorView(), "杭州") != null);
        ((EditText) cities.findViewById(R.id.et_query)).setText("西湖");
        waitFor("no search results", cities, () -> find(cities.getWindow().getDecorView(), "西湖区, 杭州(浙江省)") != null);
        tap(cities, "西湖区, 杭州(浙江省)");
        returnResult(home, cities);

        // A district pick is shown as the district with its city in brackets, unlike the plain
        // name a city pick gives.
        assertEquals("西湖区(杭州)", ((TextView) home.findViewById(R.id.cityNameText)).getText().toString());

        // The pick is kept as search history, shown for an empty query until cleared.
        home.findViewById(R.id.cityNameLayout).performClick();
        final HotelCityListActivity again = follow(home, HotelCityListActivity.class);
        waitFor("no cities", again, () -> find(again.getWindow().getDecorView(), "杭州") != null);
        ((EditText) again.findViewById(R.id.et_query)).setText("西");
        ((EditText) again.findViewById(R.id.et_query)).setText("");
        // Typing and then clearing the query brings back the empty-query view, where the history
        // and its clear entry are shown.
        waitFor("no search history", again, () -> find(again.getWindow().getDecorView(), "清除历史记录") != null);
        tap(again, "清除历史记录");
        // The clear must remove the rows from the database, not only hide the entry on screen.
        assertEquals(0, DatabaseHelper.getInstance(app).query(SearchHistoryEntity.class).count());
    }
}
