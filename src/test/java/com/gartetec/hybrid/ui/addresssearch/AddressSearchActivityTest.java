/*
 * Checks the address search screen that a page opens through the locate plugin, in two ways:
 * typing a query and picking the first result, and locating the phone and picking a nearby address
 * from the map's list. Each test reads the intent the call started, runs that activity until it
 * finishes with a result, and hands the result back to the page so that the plugin's answer to the
 * call can be read.
 */
package com.gartetec.hybrid.ui.addresssearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.hybrid.HybridPageTest;
import com.gartetec.hybrid.ui.addresssearch.searchresult.AddressSearchFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Address search opened by a page (LocatePlugin.addressSearch): typed, picked, and the address handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchActivityTest extends HybridPageTest {

    @Test
    public void typedAddressIsPickedForThePage() throws Exception {
        openPage();
        // Clearing first makes the next started activity the one the plugin call opens.
        shadowOf(app).clearNextStartedActivities();
        String asked = call("LocatePlugin", "addressSearch", "{\"selectedCity\":\"苏州\",\"addressSearchTitle\":\"上车地点\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, started).setup().get();
        assertEquals("上车地点", String.valueOf(search.getTitle()));

        ((EditText) search.findViewById(R.id.search_address_edit)).setText("北站");
        shadowOf(Looper.getMainLooper()).idle();
        // The results list lives in the search fragment's view, so it is reached through the
        // fragment manager; it stays null if no such fragment is shown.
        RecyclerView results = null;
        for (Fragment shown : search.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AddressSearchFragment) {
                results = shown.getView().findViewById(R.id.recyclerView);
            }
        }
        // An effectively final copy so that the lambda below can use it.
        RecyclerView list = results;
        idleUntil("no addresses found", () -> {
            // Laying out on each poll lets the RecyclerView bind its rows; without a layout pass,
            // position 0 has no view holder even when the adapter has items.
            layOut(search.getWindow().getDecorView());
            return list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil("the address was not picked", search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Delivering the result under the started intent completes the plugin call the page made.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        JSONObject address = answer(asked);
        assertEquals("苏州北站", address.getString("addressName"));
        assertTrue(address.toString(), address.getString("city").startsWith("苏州"));
    }

    @Test
    public void addressNearWhereThePhoneIsIsPickedOnTheMap() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        // Location is granted before the call, so the screen's locate button can read the phone's
        // position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String asked = call("LocatePlugin", "addressSearch", "{\"selectedCity\":\"苏州\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, started).setup().get();
        layOut(search.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();

        // "Locate me": the map moves to the phone (Suzhou railway station) and lists the addresses there.
        search.findViewById(R.id.locate_btn).performClick();
        RecyclerView nearby = search.findViewById(R.id.freeRecyclerView);
        idleUntil("no addresses near the phone", () -> findText(nearby, "苏州站") != null);
        tap(findText(nearby, "苏州站"));
        idleUntil("the address was not picked", search::isFinishing);
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("苏州站", answer(asked).getString("addressName"));
    }
}
