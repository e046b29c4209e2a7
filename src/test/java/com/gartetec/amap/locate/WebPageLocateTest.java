/*
 * Opens WebViewActivity on a page served by the test BackendServer and finds its WebView. It then
 * calls the page's LocatePlugin JavaScript interface directly with a locate request. The main
 * looper runs until the WebView evaluates script naming the request's callId. That script is
 * URL-decoded and checked for the city, the POI name and errorType 0, and AMapLocator must then
 * hold a last location.
 */
package com.gartetec.amap.locate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.params.CommonStartParams;

import com.gartetec.StandInTest;
import com.gartetec.hybrid.plugin.LocatePlugin;
import com.gartetec.hybrid.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** A web page asks for the phone's position: AMapLocator's client locates and the page's callback gets the place. */
@RunWith(RobolectricTestRunner.class)
public class WebPageLocateTest extends StandInTest {

    /**
     * Searches depth-first and returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageLocatesAtSuzhouStation() throws Exception {
        // The fine-location permission and an enabled GPS provider are set in the shadows before
        // locating starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A plain activity acts as the launcher, so follow() can read the intent it started and
        // open the page.
        Activity resort = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startActivity(resort, new CommonStartParams(server.getHost() + "/resorts/detail?url=7"));
        WebViewActivity page = follow(resort, WebViewActivity.class);
        final WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull("no web view", webView);

        LocatePlugin locate = (LocatePlugin) shadowOf(webView).getJavascriptInterface("LocatePlugin");
        // callId "locate7" is the marker the test then waits for in the evaluated script.
        locate.startLocate("{\"callId\":\"locate7\",\"params\":{\"useCache\":0}}");
        // String.valueOf turns a null, before any script has run, into "null", so the check cannot
        // throw.
        idleUntil("the page got no position", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("locate7"));
        // The evaluated script arrives URL-encoded, so it is decoded before the JSON fields are
        // matched.
        String js = URLDecoder.decode(shadowOf(webView).getLastEvaluatedJavascript(), "UTF-8");
        assertTrue(js, js.contains("\"city\":\"苏州\"") && js.contains("\"poiName\":\"苏州站\"") && js.contains("\"errorType\":0"));
        assertNotNull(AMapLocator.getInstance(app).getLastLocation());
    }
}
