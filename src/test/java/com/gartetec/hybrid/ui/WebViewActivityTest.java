/*
 * Runs the hybrid web page activity in three situations. Opened from a home-screen project
 * entrance, it fetches a newer module zip from a local backend, unpacks it and loads its
 * index.html from file storage. Recreated by a turn of the phone, it keeps exactly one web view
 * fragment. Asked for a file by the page while storage is refused, it still answers the page's
 * callback. idleUntil drives the asynchronous work, and findWebView reaches the web view that the
 * fragment adds to the window.
 */
package com.gartetec.hybrid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import hybrid.HybridPaths;

/** A web page opened from the home page: the module is fetched, unpacked and its index.html loaded. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Lets idleUntil re-check a lambda after each step of the looper.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * Advances the main looper in 100 ms steps until the condition holds or ten seconds of wall
     * time pass, then asserts once more so that a timeout fails with the given message. A
     * condition that becomes true after 300 ms of looper time returns after three steps.
     */
    private static void idleUntil(String what, Condition condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, condition.holds());
    }

    @Test
    public void homeEntranceOpensHybridProjectPage() {
        final Application app = RuntimeEnvironment.getApplication();
        final BackendServer server = BackendServer.start();
        // Both host kinds point at the local backend, so every request the app makes is answered
        // there and recorded.
        AppPreferences.setSelectedServerHost(app, "normal", server.getHost());
        AppPreferences.setSelectedServerHost(app, "concurrent", server.getHost());
        AppPreferences.setDisplayedUserGuidance(app);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda. Once it is found, the
        // short-circuit stops further reads, because getNextStartedActivity removes the intent it
        // returns.
        idleUntil("WelcomeActivity started nothing", () -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        // The home tab's project entrances come from getprojectlist; the fourth has type 3, ShuttleBusProject.
        final ViewGroup entrances = main.findViewById(R.id.subProjectsViewGroup);
        // The entrances arrive from the backend asynchronously, so the group fills only while the
        // looper idles.
        idleUntil("no project entrances", () -> entrances.getChildCount() > 2);
        entrances.getChildAt(3).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertNotNull("the entrance started nothing", web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The module unpacks under the web root, so this file existing shows the zip was unpacked.
        final File index = new File(HybridPaths.getWebRootDir(app), "ShuttleBus/index.html");
        final View decor = activity.getWindow().getDecorView();
        // Version 212 ships in the assets; the stand-in has 213, so its zip is fetched and unpacked.
        idleUntil("page not loaded: " + server.getCalls(), () -> {
            // The fragment adds the web view after setup, so it is looked up again on each check
            // and may still be null early on.
            WebView webView = findWebView(decor);
            String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            return index.isFile() && url != null && url.contains("ShuttleBus/index.html");
        });
        // Lower-casing makes the path checks independent of the case used in the request URLs.
        String calls = server.getCalls().toString().toLowerCase();
        assertTrue(calls, calls.contains("gethtmlversion"));
        assertTrue(calls, calls.contains("/hybrid/213/shuttlebus.zip"));
        // A file: URL shows the page was loaded from local storage rather than over the network.
        assertTrue(shadowOf(findWebView(decor)).getLastLoadedUrl().startsWith("file:"));
    }

    @Test
    public void turnedPageKeepsOneWebView() {
        Intent web = WebViewActivity.buildStartIntent(RuntimeEnvironment.getApplication(),
                new CommonStartParams("http://127.0.0.1/rules.html"));
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, web).setup();
        // a turn of the phone recreates the page: the restored web view is kept, no second one is added
        controller.recreate();
        // Idling lets the fragment transactions queued by the recreation run before the fragments
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int webViews = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            webViews += fragment instanceof WebViewFragment ? 1 : 0;
        }
        assertEquals(1, webViews);
    }

    @Test
    public void refusedStorageStillAnswersThePagesFileChooser() {
        Intent web = WebViewActivity.buildStartIntent(RuntimeEnvironment.getApplication(),
                new CommonStartParams("http://127.0.0.1/upload.html"));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // the page's file input opens the chooser and the user refuses the storage permission:
        // the page is answered, so its next file input opens a chooser again
        List<Uri[]> answers = new ArrayList<>();
        // Calls the chrome client's file chooser hook directly, as the page would, with
        // answers::add as the callback so that every value handed back is recorded.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answers the permission request the chooser raised, with that request's own code and
        // permissions, so the activity matches it to the pending chooser.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        // A single null answer tells the page the choice ended without files.
        assertNull(answers.get(0));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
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
}
