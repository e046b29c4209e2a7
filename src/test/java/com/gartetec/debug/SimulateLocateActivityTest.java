/*
 * Sets a simulated location from the debug menu and checks that the app's locator then reports it.
 * The test reaches home from the welcome screen, opens the debug menu over it, then opens the
 * simulate screen. It types a latitude and longitude into the sheet the locate row shows and waits
 * for the sheet to close. It then calls AMapLocator directly, waits for the callback, and checks
 * the reported city and latitude.
 */
package com.gartetec.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Simulated location from the debug menu: the typed point, named by the geocoder, is where the app locates the phone. */
@RunWith(RobolectricTestRunner.class)
public class SimulateLocateActivityTest extends StandInTest {

    @Test
    public void simulatedLocationIsWhereTheAppLocates() {
        // Fine location permission is granted before any screen starts, ahead of the locate call
        // at the end.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(app).clearNextStartedActivities();
        DebugActivity.startActivityForResult(home, 1);
        DebugActivity menu = follow(home, DebugActivity.class);
        menu.findViewById(R.id.simulateLocateBtn).performClick();
        SimulateLocateActivity simulate = follow(menu, SimulateLocateActivity.class);
        simulate.findViewById(R.id.locateLayout).performClick();
        // Tapping the locate row shows a dialog, and the latest dialog is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.lat_edit)).setText("32.0876");
        ((EditText) sheet.findViewById(R.id.lng_edit)).setText("118.7971");
        sheet.findViewById(R.id.ok_button).performClick();
        // Saving closes the sheet, and waiting for that gives the saved point time to reach the
        // screen.
        idleUntil("the location was not saved", () -> !sheet.isShowing());
        // The expected label is built from the same string resource and numbers, so its formatting
        // matches the screen's.
        assertEquals(simulate.getString(R.string.debug_simulated_lat_lng, 32.0876, 118.7971),
                ((TextView) simulate.findViewById(R.id.currentLatLngText)).getText().toString());

        // From now on the app locates the phone in Nanjing.
        AMapLocation[] located = new AMapLocation[1];
        // The callback writes into a one-element array that the wait below polls.
        AMapLocator.getInstance(app).locate(new LocateCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                located[0] = location;
            }
        });
        idleUntil("not located", () -> located[0] != null);
        // The city is checked by prefix, with the city itself as the failure message. The latitude
        // must match within 1e-6.
        assertTrue(located[0].getCity(), located[0].getCity().startsWith("南京"));
        assertEquals(32.0876, located[0].getLatitude(), 1e-6);
    }
}
