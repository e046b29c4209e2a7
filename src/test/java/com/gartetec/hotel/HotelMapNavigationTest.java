/*
 * Checks the hotel map's navigation button against the map apps the package manager reports.
 * openHotelMap starts HotelMapActivity from a plain activity with fixed coordinates and name, then
 * waits for the marker window. installMapApp registers a package whose activity handles VIEW
 * intents for one URI scheme. With no such app the button shows a toast, with one it opens that
 * app's route URI, and with two it offers a chooser.
 */
package com.gartetec.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hotel map's navigation button hands the route to the map app on the phone, or lets the user pick one. */
@RunWith(RobolectricTestRunner.class)
public class HotelMapNavigationTest extends StandInTest {

    /** Opens the map as the hotel detail's address does; gives the marker window's navigation button. */
    private HotelMapActivity openHotelMap() {
        // A plain activity serves as the screen that starts the map.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        HotelMapActivity.HotelMapParams params = new HotelMapActivity.HotelMapParams();
        params.latitude = 31.3;
        params.longitude = 120.6;
        params.name = "Garden Hotel";
        params.address = "99 Daichengqiao Road";
        HotelMapActivity.startActivity(detail, params);
        final HotelMapActivity map = follow(detail, HotelMapActivity.class);
        // The marker window appears after the map is set up, so the wait polls for its navigation
        // button.
        idleUntil("no marker window", () -> map.findViewById(R.id.navi_button) != null);
        assertEquals("Garden Hotel", ((TextView) map.findViewById(R.id.hotel_name_text)).getText().toString());
        return map;
    }

    private void installMapApp(String packageName, String activity, String scheme) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package itself, then one of its activities that answers ACTION_VIEW with
        // the default category for the given scheme. This lets the map's intent resolve to that
        // package.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName route = new ComponentName(packageName, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(route);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(route, filter);
    }

    @Test
    public void naviButtonOpensRouteInAmap_noMapAppOnlyWarns() throws Exception {
        HotelMapActivity map = openHotelMap();
        View navi = map.findViewById(R.id.navi_button);

        navi.performClick();
        // With no app able to resolve the route, only a toast is shown and no activity is started.
        assertEquals("未安装支持导航的地图应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        // With Amap on the phone the route to the hotel opens there.
        installMapApp("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity", "amapuri");
        navi.performClick();
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertNotNull("no map app opened", opened);
        assertEquals("com.autonavi.minimap", opened.getPackage());
        // The route URI carries the hotel's coordinates unchanged and its name percent-encoded,
        // with the space becoming %20.
        assertEquals("amapuri://route/plan/?sid=BGVIS1&did=BGVIS2&dlat=31.3&dlon=120.6&dname=Garden%20Hotel&dev=0&t=0",
                opened.getData().toString());
    }

    @Test
    public void twoMapAppsOfferChoice_baiduGetsConvertedRoute() throws Exception {
        // Both apps are installed before the map opens.
        installMapApp("com.baidu.BaiduMap", "com.baidu.baidumaps.WelcomeScreen", "baidumap");
        installMapApp("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity", "amapuri");
        HotelMapActivity map = openHotelMap();

        map.findViewById(R.id.navi_button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two installed apps give a chooser with two entries.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        // Position 0 is the entry that yields the baidumap route checked below.
        chooser.getListView().performItemClick(null, 0, 0);
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertNotNull("no map app opened", opened);
        String route = opened.getData().toString();
        assertTrue(route, route.startsWith("baidumap://map/direction?destination=latlng:31.30")
                && route.endsWith("|name:Garden%20Hotel&mode=driving"));
        // The destination coordinates are converted for this app. The latitude still starts with
        // 31.30, but the raw pair 31.3,120.6 does not appear.
        assertFalse(route, route.contains("latlng:31.3,120.6|"));
    }
}
