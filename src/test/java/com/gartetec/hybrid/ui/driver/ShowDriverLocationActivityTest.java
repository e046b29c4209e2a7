/*
 * Opens a hybrid page and calls its LocatePlugin.trackCarLocation with a driver id, name, car and
 * pickup point. It then builds the ShowDriverLocationActivity that the call starts and checks the
 * title, name and plate taken from the call. Finally it waits for the map camera to zoom to 16
 * near the driver's first track point, which comes from the backend's position request.
 */
package com.gartetec.hybrid.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.gartetec.R;
import com.gartetec.hybrid.HybridPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The driver's position on the map, opened by an order page (LocatePlugin.trackCarLocation), fetched from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShowDriverLocationActivityTest extends HybridPageTest {

    @Test
    public void driverIsShownWhereTheBackendSaysHeIs() throws Exception {
        openPage();
        // Clears earlier starts, so the next started activity read below is the one
        // trackCarLocation asks for.
        shadowOf(app).clearNextStartedActivities();
        call("LocatePlugin", "trackCarLocation", "{\"title\":\"司机位置\",\"driverId\":\"D1\",\"driverName\":\"王师傅\","
                + "\"carNo\":\"苏E12345\",\"carColor\":\"白色\",\"selectedPickLat\":31.34,\"selectedPickLng\":120.62}");
        Intent started = shadowOf(app).getNextStartedActivity();
        // Builds the map screen from the exact intent the plugin started, so its extras reach
        // onCreate as they would in the app.
        ShowDriverLocationActivity map = Robolectric.buildActivity(ShowDriverLocationActivity.class, started).setup().get();
        assertEquals("司机位置", String.valueOf(map.getTitle()));
        assertEquals("王师傅", ((TextView) map.findViewById(R.id.driver_name)).getText().toString());
        assertEquals("苏E12345", ((TextView) map.findViewById(R.id.license)).getText().toString());

        // The first track point of driver D1 in the stand-in's data; the map zooms onto the driver there.
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        LatLng first = new LatLng(31.33016, 120.61071);
        // The test idles until the camera's zoom is 16, because the camera moves only once the
        // position is known; the failure message lists every server call made so far.
        idleUntil("the map did not follow the driver: " + server.getCalls(), () -> aMap.getCameraPosition().zoom == 16f);
        LatLng target = aMap.getCameraPosition().target;
        // Accepts a target within 0.01 degree of the expected point on each axis; for example, a
        // latitude of 31.335 differs by 0.00484 and passes.
        assertTrue(target.toString(), Math.abs(target.latitude - first.latitude) < 0.01 && Math.abs(target.longitude - first.longitude) < 0.01);
        // The tolerance above would also accept the pickup point passed in (0.00984 and 0.00929
        // away), so this checks that the position request itself was made.
        assertTrue(server.getCalls().toString(), server.getCalls().toString().contains("getcharteredposition"));
    }
}
