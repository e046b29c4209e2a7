/*
 * Drives the address search from the car home screen the way a user would. Each test taps a home
 * row, keeps the intent started for a result, follows it into AddressSearchActivity, picks an
 * entry and hands the result back to the home screen with deliverResult. The history test depends
 * on pickPlace having picked 金鸡湖 once before the search is reopened. The location test waits for
 * the LocateView title to settle before tapping it. Each result is checked twice: by the
 * coordinate in the result intent and by the text of the home row.
 */
package com.gartetec.car.addresssearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.car.CarActivity;
import com.gartetec.car.CarJobTest;
import com.gartetec.projectcommon.locate.LocateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Address search and history: a place picked once is offered again in the history, and so is where
 * the phone is; picking one fills the row.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchActivityTest extends CarJobTest {

    @Test
    public void pickedPlaceIsOfferedFromTheHistory() {
        CarActivity home = openCarHome();
        pickPlace(home, R.id.ll_car_home_start_point, "金鸡", "金鸡湖");

        home.findViewById(R.id.ll_car_home_end_point).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request intent is kept here so that deliverResult can later answer this same request
        // with the search's result.
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        AddressSearchActivity search = followForResult(home, AddressSearchActivity.class);
        // Nothing typed: the history shows the place picked before, with its address.
        assertNotNull(findText(search.getWindow().getDecorView(), "苏州工业园区星港街1号"));
        tapText(search.getWindow().getDecorView(), "金鸡湖");
        assertTrue(search.isFinishing());
        AddressSearchActivity.AddressResult result = AddressSearchActivity.getActivityResult(shadowOf(search).getResultIntent());
        // The latitude is compared as a string, so the history must hand back exactly the text
        // 31.31630, trailing zero included.
        assertEquals("31.31630", result.address.placeCoord.lat);
        deliverResult(home, search, request);
        // The same place at both ends is refused.
        assertEquals("金鸡湖", ((TextView) home.findViewById(R.id.tv_car_home_end_point)).getText().toString());
        assertEquals(home.getString(R.string.car_home_same_station_warning), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locatedAddressIsPicked() {
        CarActivity home = openCarHome();
        home.findViewById(R.id.ll_car_home_start_point).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        AddressSearchActivity search = followForResult(home, AddressSearchActivity.class);
        // The history offers where the phone is (the location device is at 苏州站).
        LocateView located = search.findViewById(R.id.location_view);
        // Until the address arrives, the title may be null, empty or the ongoing-location text, so
        // all three are ruled out before the title is read.
        idleUntil("not located", () -> located.getTitle() != null && !located.getTitle().isEmpty()
                && !located.getTitle().equals(search.getString(R.string.locate_ongoing3)));
        String address = located.getTitle();
        located.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        AddressSearchActivity.AddressResult result = AddressSearchActivity.getActivityResult(shadowOf(search).getResultIntent());
        // This latitude is compared as a number within 0.0001, so 31.33016 matches however many
        // digits the located coordinate is formatted with.
        assertEquals(31.33016, Double.parseDouble(result.address.placeCoord.lat), 0.0001);
        deliverResult(home, search, request);
        assertEquals(address, ((TextView) home.findViewById(R.id.tv_car_home_start_point)).getText().toString());
    }
}
