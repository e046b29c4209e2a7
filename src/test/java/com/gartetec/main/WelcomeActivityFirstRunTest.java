/*
 * Starts WelcomeActivity while the user guide is not yet marked as seen, and checks that it starts
 * UserGuidanceActivity and finishes itself.
 */
package com.gartetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The program's first start: the guide has not been seen, so WelcomeActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityFirstRunTest extends StandInTest {

    @Test
    public void firstRunOpensUserGuidance() {

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        // Advances the looper clock in 100 ms steps until a start is recorded or ten seconds of
        // real time pass, so a delayed start is caught without a fixed wait.
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next);
        assertEquals(UserGuidanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
    }
}
