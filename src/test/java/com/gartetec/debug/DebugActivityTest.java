/*
 * Drives the debug screens as a user would. openDebugMenu goes from the welcome screen to the home
 * screen, then opens DebugActivity over it. Each test taps one menu button and works the screen it
 * opens. Results are checked where they land: SdkConfig's host and hybrid settings, the result
 * intent a screen sets, and the notifications posted. Started screens are read from Robolectric's
 * queue of started intents, so the order of peeks, takes and clears matters.
 */
package com.gartetec.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.SdkConfig;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The debug screens, from the debug menu opened over the home screen with its own helper
 * (DebugActivity.startActivityForResult) and their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest extends StandInTest {

    /**
     * Returns the debug menu, opened over a home screen built from the intent the welcome screen
     * started.
     */
    private DebugActivity openDebugMenu() {
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen starts the next screen only after looper work, so the looper is idled
        // until an intent is queued.
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Clears the intents still queued, so the next started activity that follow takes is the
        // debug menu.
        shadowOf(app).clearNextStartedActivities();
        DebugActivity.startActivityForResult(home, 1);
        return follow(home, DebugActivity.class);
    }

    @Test
    public void hostDebugPointsTheAppAtTheTypedHost() {
        DebugActivity menu = openDebugMenu();
        menu.findViewById(R.id.hostDebugBtn).performClick();
        // Peeks so the intent stays queued for follow, and keeps it so the host screen's result
        // can be delivered back to the menu later.
        Intent opened = shadowOf(menu).peekNextStartedActivity();
        HostDebugActivity hosts = follow(menu, HostDebugActivity.class);
        ((EditText) hosts.findViewById(R.id.et_global_host)).setText("http://127.0.0.1:8123");
        hosts.findViewById(R.id.btn_ok).performClick();
        // The typed address becomes the host for the normal server kind.
        assertEquals("http://127.0.0.1:8123", SdkConfig.getInstance().getServerHost("normal"));
        // The host screen sets RESULT_OK, which the menu acts on below.
        assertEquals(Activity.RESULT_OK, shadowOf(hosts).getResultCode());

        // The menu hands the choice on to the open screens and closes.
        shadowOf(menu).receiveResult(opened, Activity.RESULT_OK, shadowOf(hosts).getResultIntent());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void hybridDebugStoresTheDeveloperAndModule() {
        DebugActivity menu = openDebugMenu();
        menu.findViewById(R.id.hybridTestBtn).performClick();
        HybridDebugActivity hybrid = follow(menu, HybridDebugActivity.class);
        ((Spinner) hybrid.findViewById(R.id.spi_hybrid_developer)).setSelection(1);
        ((Spinner) hybrid.findViewById(R.id.spi_hybrid_module)).setSelection(1);
        // Saving with index 1 chosen in both spinners sets the current hybrid host and path in
        // SdkConfig.
        hybrid.findViewById(R.id.btn_ok).performClick();
        assertEquals("zhangsan", SdkConfig.getInstance().getHybridConfig().getCurrentHost());
        assertEquals("定制巴士", SdkConfig.getInstance().getHybridConfig().getCurrentPath());
        // The result intent carries a DebugInfo under the key params. Its extra holds the
        // developer, and its detail holds the module's identifier, which differs from the path's
        // display name.
        DebugInfo chosen = (DebugInfo) shadowOf(hybrid).getResultIntent().getSerializableExtra("params");
        assertEquals("zhangsan", chosen.extra);
        assertEquals("ShuttleBus", chosen.detail);
    }

    @Test
    public void pushDebugPostsTheTypedMessage() {
        DebugActivity menu = openDebugMenu();
        menu.findViewById(R.id.pushTestBtn).performClick();
        // Taking the intent removes it from the queue. Its action is ACTION_PUSH_DEBUG, and the
        // push screen is built here directly from that intent.
        Intent push = shadowOf(menu).getNextStartedActivity();
        assertEquals(DebugActivity.ACTION_PUSH_DEBUG, push.getAction());
        PushDebugActivity debug = Robolectric.buildActivity(PushDebugActivity.class, push).setup().get();
        ((EditText) debug.findViewById(R.id.et_app_link)).setText("cbdbusbutler://GTPApp/Mine");
        ((EditText) debug.findViewById(R.id.et_push_title)).setText("积分到账");
        ((EditText) debug.findViewById(R.id.et_push_content)).setText("去我的页面看看");
        debug.findViewById(R.id.pushTestBtn).performClick();
        // Runs the posted looper work so the notification exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted, carrying the typed title, and the push screen then
        // finishes.
        assertEquals(1, posted.size());
        assertEquals("积分到账", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(debug.isFinishing());
    }
}
