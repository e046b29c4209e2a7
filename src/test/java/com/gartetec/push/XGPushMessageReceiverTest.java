package com.gartetec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import app.params.OrderParams;

import com.gartetec.StandInTest;
import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.homepage.MineFragment;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Push: the start registers and stores the token; a message becomes a notification whose tap opens its tab. */
@RunWith(RobolectricTestRunner.class)
public class XGPushMessageReceiverTest extends StandInTest {

    @Test
    public void messageBecomesNotificationThatOpensMineTab() throws Exception {
        AppPreferences.setDisplayedUserGuidance(app);

        // The program's start: WelcomeActivity registers push on its way to the home screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10000;
        while ((next == null || AppPreferences.getXGToken(app).isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull("WelcomeActivity started nothing", next);
        assertEquals(40, AppPreferences.getXGToken(app).length());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The push service hands the message (action 61: open the mine tab) to the app's receiver.
        List<Notification> posted = push("Points credited", "See them in your account", "{\"ac\":61}");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Points credited", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The user's tap fires the content intent, which opens the home screen on the mine tab.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity target = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : target.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof MineFragment);
    }

    @Test
    public void busOrderMessageOpensItsOrderDetail() throws Exception {
        // Action 15 carries its order in the values, which the template reads when the tap opens it.
        List<Notification> posted = push("Ticket issued", "See your order",
                "{\"ac\":15,\"vl\":\"{\\\"od\\\":\\\"7\\\",\\\"sr\\\":\\\"B7\\\"}\"}");
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(BusOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("B7", ((OrderParams) opened.getSerializableExtra("orderParams")).orderSerialId);
    }

    @Test
    public void orderMessagesWithoutValuesStillNotifyAndOpen() throws Exception {
        loginAs("13812349901");
        // A train order message (action 72) that carries no values still opens the train order detail.
        List<Notification> posted = push("Ticket issued", "See your order", "{\"ac\":72}");
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(TrainOrderDetailActivity.class, opened).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // So does a shuttle bus order message (action 17).
        assertEquals(2, push("Order changed", "See your order", "{\"ac\":17}").size());
    }
}
