package com.gartetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The program's start: the manifest's Application, then WelcomeActivity with the stand-in's start ad
 * (its picture, countdown and skip button), then the home screen; a tap on the ad opens its page.
 */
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
        // onResume schedules the ad request 100 ms later; the stand-in's start ad shows its picture
        // with a countdown of 3 s, which the skip button cuts short.
        TextView skip = showsAd(welcome.get());
        String skipWord = app.getString(R.string.main_skip);
        assertTrue(skip.getText().toString(), skip.getText().toString().endsWith(skipWord));
        int seconds = Integer.parseInt(skip.getText().toString().replace(skipWord, ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(seconds - 1 + skipWord, skip.getText().toString());
        skip.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("WelcomeActivity started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
        assertTrue(server.getCalls().toString(), server.getCalls().toString().contains("/ad/start-ad.png GET"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // AllProject page 0 selects the home tab, whose fragment is added to the container.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // The README's start command runs this test: it prints what the home screen shows.
        printVisibleTexts(main.getWindow().getDecorView());
    }

    @Test
    public void startAdTappedOpensItsPage() {
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        showsAd(welcome);
        welcome.findViewById(R.id.web_background).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getHost() + "/ad/1.html", ((CommonStartParams) page.getSerializableExtra("startCommon")).source);
        assertTrue(welcome.isFinishing());
        // the countdown was stopped: it opens no home screen after the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void countdownStopsWhilePausedAndRunsAgainOnResume() {
        AppPreferences.setDisplayedUserGuidance(app);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        showsAd(welcome.get());
        // paused, the page opens no home screen from the background
        welcome.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
        // resumed, the countdown runs again and leaves for the home screen once
        welcome.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Waits until the start shows its ad's picture; gives its skip button. */
    private static TextView showsAd(WelcomeActivity welcome) {
        ImageView picture = welcome.findViewById(R.id.web_background);
        TextView skip = welcome.findViewById(R.id.skip_button);
        long deadline = System.currentTimeMillis() + 10000;
        while (picture.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the ad's picture is not shown", picture.getDrawable());
        assertTrue(skip.isShown());
        return skip;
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
