/*
 * Drives MainActivity the way a launch does: the intent the welcome screen starts is used to build
 * the home screen, and tab clicks are then checked through assertShown, which demands exactly one
 * visible fragment of the expected class. The orders tab is clicked with nobody logged in, so it
 * must open LoginActivity and leave the mine tab in place. A second test feeds a view link to
 * MainActivity and checks that recreating it with the same intent does not start the web page
 * again.
 */
package com.gartetec.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.home.HomeFragment;
import com.gartetec.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home tabs: from the program's start, each bottom tab shows its own fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    @Test
    public void bottomTabsShowTheirFragments() {
        // Stored before WelcomeActivity is built; the intent that screen then starts is the one
        // MainActivity is built from below.
        AppPreferences.setDisplayedUserGuidance(app);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        // The deadline is wall-clock time, while each idleFor advances the looper's clock by 100
        // ms, so the welcome screen's delays can elapse quickly and a start that never comes fails
        // after ten real seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets posted fragment transactions run before the first visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, HomeFragment.class);
        assertTrue(main.findViewById(R.id.subProjectsViewGroup).isShown());

        main.findViewById(R.id.cityTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, CityChannelFragment.class);
        assertTrue(main.findViewById(R.id.stateful_layout).isShown());

        main.findViewById(R.id.mineTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = assertShown(main, MineFragment.class);
        TextView userName = mine.getView().findViewById(R.id.user_name_text);
        assertTrue(userName.isShown());
        assertEquals(app.getString(R.string.main_user_not_login), userName.getText().toString());

        // Orders wait for a login: the login page opens and the mine tab stays.
        shadowOf(app).clearNextStartedActivities();
        // The clear above drops intents queued before this click, so the intent read next is the
        // one the orders tab starts.
        main.findViewById(R.id.ordersTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("orders tab opened no login", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // MineFragment still being the only visible fragment shows the switch to the orders tab
        // was held back.
        assertShown(main, MineFragment.class);

        main.findViewById(R.id.homeTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, HomeFragment.class);
        assertTrue(main.findViewById(R.id.subProjectsViewGroup).isShown());
    }

    @Test
    public void linkOpensItsPageOnlyOnceAcrossRecreation() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://GTPWebPage/Site?url=http://127.0.0.1/b.html"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // a turn of the device recreates the home screen from its saved state, with the same intent
        shadowOf(app).clearNextStartedActivities();
        // recreate destroys the activity and rebuilds it from saved state; nothing started
        // afterwards means the link is not handled a second time.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Exactly one fragment of the container is visible, and it is of the given class. */
    private static Fragment assertShown(MainActivity main, Class<? extends Fragment> type) {
        Fragment shown = null;
        int visible = 0;
        // Counts every visible fragment the manager holds, so two fragments shown at once fail
        // just as a wrong class does.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible++;
                shown = fragment;
            }
        }
        assertEquals(1, visible);
        assertEquals(type, shown.getClass());
        // isShown also checks the ancestors, so a visible fragment inside a hidden container still
        // fails.
        assertTrue(shown.getView().isShown());
        return shown;
    }
}
