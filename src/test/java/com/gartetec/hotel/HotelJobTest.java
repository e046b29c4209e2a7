package com.gartetec.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Base of the hotel job tests: the hotel home reached as the user reaches it, from the start. */
public abstract class HotelJobTest extends StandInTest {

    /** The hotel home that openHotelHome reached. */
    protected HotelHomeActivity home;

    /** Follows the start to the home screen and taps its 酒店 entrance (projectType 34, third in the stand-in's list). */
    protected HotelHomeActivity openHotelHome() {
        AppPreferences.setDisplayedUserGuidance(app);
        // The user allows locating when the screens ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        // The start shows its ad for 3 s of looper time: steps of 100 ms reach it within the wait.
        long deadline = System.currentTimeMillis() + 20000;
        while (next[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        final ViewGroup entrances = main.findViewById(R.id.subProjectsViewGroup);
        idleUntil("no project entrances", () -> entrances.getChildCount() > 2);
        entrances.getChildAt(2).performClick();
        Intent hotel = shadowOf(app).getNextStartedActivity();
        assertNotNull("the hotel entrance started nothing", hotel);
        assertEquals(HotelHomeActivity.class.getName(), hotel.getComponent().getClassName());
        home = Robolectric.buildActivity(HotelHomeActivity.class, hotel).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The hotel home located on the Bund (上海) and searched: the hotel list it opens. */
    protected HotelListActivity openHotelList() {
        openHotelHome();
        AMapLocation bund = new AMapLocation("gps");
        bund.setLatitude(31.2405);
        bund.setLongitude(121.4905);
        bund.setProvince("上海市");
        bund.setCity("上海市");
        bund.setAddress("上海市黄浦区中山东一路1号");
        AMapLocationClient.setTestLocation(bund);
        home.findViewById(R.id.myLocationLayout).performClick();
        idleUntil("no located city", () -> "上海".equals(((TextView) home.findViewById(R.id.cityNameText)).getText().toString()));
        home.findViewById(R.id.queryBtn).performClick();
        return follow(home, HotelListActivity.class);
    }

    @After
    public void locateNormally() {
        AMapLocationClient.setTestLocation(null);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnResult(Activity from, Activity screen) {
        assertTrue(screen.getClass().getSimpleName() + " did not finish", screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text as a user would: the nearest clickable view around it. */
    protected static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the text shown under root (a screen, dialog or popup) laid out at a phone's size. */
    protected static void tap(View root, String text) {
        tapText(root, text);
    }

    /** Like idleUntil; a failure names what the screen shows and the actions called. */
    protected void waitFor(String what, Activity screen, java.util.function.BooleanSupplier condition) {
        try {
            idleUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(what + ": " + texts(screen.getWindow().getDecorView()) + " " + server.getCalls());
        }
    }

    /** The texts the view shows, for failure messages. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shown TextView whose text is {@code text}, or null. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
