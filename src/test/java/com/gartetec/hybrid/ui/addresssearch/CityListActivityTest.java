/*
 * Checks the city list screen that a page opens through the locate plugin's selectCity call, with
 * hot cities and an S group passed in the call's JSON. Tapping a hot city that is not open shows a
 * not-supported toast and keeps the screen open. Tapping an open city finishes the screen, and the
 * result handed back to the page becomes the call's answer.
 */
package com.gartetec.hybrid.ui.addresssearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gartetec.R;
import com.gartetec.hybrid.HybridPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The city list a page opens (LocatePlugin.selectCity): an open city is handed back, another one refused. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest extends HybridPageTest {

    @Test
    public void openCityIsPickedForThePage() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        String asked = call("LocatePlugin", "selectCity", "{\"selectedCity\":\"苏州\",\"cityListTitle\":\"选择城市\","
                + "\"hotCityList\":[\"上海\",\"北京\"],\"cityList\":[{\"prefix\":\"S\",\"cities\":["
                + "{\"name\":\"上海\",\"pinyin\":\"shanghai\",\"py\":\"sh\"},{\"name\":\"苏州\",\"pinyin\":\"suzhou\",\"py\":\"sz\"}]}]}");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The user has let the app locate the phone (the list offers the located city).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, started).setup().get();
        assertEquals("选择城市", String.valueOf(cities.getTitle()));
        View screen = cities.findViewById(android.R.id.content);
        // The hot cities appear only after idling, so the test waits for one before tapping.
        idleUntil("no hot cities listed", () -> findText(screen, "北京") != null);

        // Beijing is a hot city but not open: refused.
        tap(findText(screen, "北京"));
        // Idling runs the tap's handling so that the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(cities.getString(R.string.city_list_city_not_supported), ShadowToast.getTextOfLatestToast());

        tap(findText(screen, "上海"));
        // Finishing marks the pick; the result intent is read only after that.
        idleUntil("the city was not picked", cities::isFinishing);
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("上海", answer(asked).getString("selectedCity"));
    }
}
