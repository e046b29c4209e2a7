/*
 * Drives the app from login through the welcome screen to home, then hands the running home
 * activity a view intent carrying an order link and checks that the tour order screen it starts
 * fills its scenery, date, guest name and mobile fields from the backend. The home activity must
 * already be running when the link arrives, so the start sequence comes first.
 */
package com.gartetec.hybrid.project.tour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scenic spot ticket order, opened from its link (a push or message), shown as the backend keeps it. */
@RunWith(RobolectricTestRunner.class)
public class TourOrderDetailActivityTest extends StandInTest {

    @Test
    public void orderLinkShowsTheTicketOrder() {
        loginAs("13900000077");
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome activity moves on only after the main looper idles, so the test waits until
        // it has started something, then builds MainActivity from that intent.
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Clearing here makes the next started activity read after the link the one the link
        // opened, not a leftover from the start.
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildActivity(MainActivity.class, home.getIntent()).setup()
                .newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://GTPTour/OrderDetail?orderId=1&orderSerialId=T20261216001")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        TourOrderDetailActivity order = Robolectric.buildActivity(TourOrderDetailActivity.class, opened).setup().get();
        TextView scenery = order.findViewById(R.id.scenery_name);
        // The scenery name stays empty until the order arrives, so a non-empty name marks the
        // fetch as done; a timeout reports the recorded server calls.
        idleUntil("the order is not shown: " + server.getCalls(), () -> scenery.getText().length() > 0);
        assertEquals("拙政园", scenery.getText().toString());
        assertEquals("2026-12-20", ((TextView) order.findViewById(R.id.travel_date)).getText().toString());
        assertEquals("张三", ((TextView) order.findViewById(R.id.guest_name)).getText().toString());
        assertEquals("13900000077", ((TextView) order.findViewById(R.id.guest_mobile)).getText().toString());
    }
}
