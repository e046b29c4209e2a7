/*
 * Opens AboutAppActivity, checks the shown version and waits until the version check reports the
 * app as up to date. It then opens UserGuidanceActivity from the welcome row and moves to its
 * second page, where the start button must be visible. A click on that button must finish the
 * guidance without starting another screen.
 */
package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.main.UserGuidanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: the app's version checked against the stand-in's latest one; the welcome pages shown again. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest extends StandInTest {

    @Test
    public void checksVersion_showsWelcomePagesAgain() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        AboutAppActivity.startActivity(mineTab);
        final AboutAppActivity about = follow(mineTab, AboutAppActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        final String latest = app.getString(R.string.about_already_latest_version);
        // Polled, since the status text changes only once the version answer arrives.
        idleUntil("version not checked",
                () -> latest.equals(((TextView) about.findViewById(R.id.checkStatus)).getText().toString()));

        about.findViewById(R.id.welcomeLayout).performClick();
        UserGuidanceActivity guidance = follow(about, UserGuidanceActivity.class);
        View start = guidance.findViewById(R.id.image_submit);
        ((ViewPager) guidance.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(guidance.isFinishing());
        assertNull(shadowOf(guidance).getNextStartedActivity());
    }
}
