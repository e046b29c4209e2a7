package com.gartetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.DebugConfig;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The program's start: the manifest's Application, then WelcomeActivity, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends StandInTest {

    @Test
    public void welcomeOpensMainActivity() {
        // Robolectric created the manifest's application; Tinker's loader ran the delegate, which
        // read the DEBUG meta-data.
        assertTrue(app instanceof com.gartetec.Application);
        assertTrue(DebugConfig.enabled);
        // The first-run guide is its own route; here the guide has been seen.
        AppPreferences.setDisplayedUserGuidance(app);

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // onResume schedules the ad request 100 ms later; its answer (no ad) leaves for the home screen.
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
        assertTrue(server.getCalls().toString(), server.getCalls().toString().toLowerCase().contains("getadvpicture"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // AllProject page 0 selects the home tab, whose fragment is added to the container.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // The README's start command runs this test: it prints what the home screen shows.
        printVisibleTexts(main.getWindow().getDecorView());
    }

    private static void printVisibleTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
