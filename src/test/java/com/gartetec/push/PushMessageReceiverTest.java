/*
 * Pushes app-link messages through the base class's push helper, which returns the notifications
 * posted so far, then fires a notification's content intent and idles the main looper so the
 * receiver can act on it. The first two tests follow the started intent into MainActivity or read
 * its start parameters. The third sends the delete broadcast and then checks the saved message
 * store.
 */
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

import app.database.DatabaseHelper;
import app.params.CommonStartParams;

import com.gartetec.StandInTest;
import com.gartetec.core.push.PushMessageDao;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.homepage.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A push carrying an app link: its notification's tap goes to PushMessageReceiver, which opens the link's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest extends StandInTest {

    @Test
    public void appLinkPushOpensLinkedScreen() throws Exception {
        List<Notification> posted = push("Your account", "New points", "{\"ac\":61,\"appLink\":\"cbdbusbutler://app/Mine\"}");
        assertEquals(1, posted.size());
        assertEquals("Your account", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

        // send() only queues the intent. Idling the main looper delivers it and lets the activity
        // start it causes be recorded.
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        // The tap always lands on MainActivity, so the tab it opens is checked only after the
        // activity is built from that intent.
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the opened intent, and idling again, lets it read its start
        // parameters and show the chosen fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // Keeps the last fragment that is not hidden. With none, shown stays null, and the
        // assertion message then prints null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof MineFragment);
    }

    @Test
    public void earlierOfTwoAppLinkPushesOpensItsOwnScreen() throws Exception {
        push("Your account", "New", "{\"appLink\":\"cbdbusbutler://app/Mine\"}");
        // push returns every notification still posted, so after this second call the list holds
        // both.
        List<Notification> posted = push("Your orders", "New", "{\"appLink\":\"cbdbusbutler://app/OrderList\"}");
        assertEquals(2, posted.size());
        // Only the earlier push's notification is tapped, found by its title. The opened intent
        // must therefore carry that push's own link rather than the later one.
        for (Notification notification : posted) {
            if ("Your account".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                notification.contentIntent.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        // The mine tab, not the order list of the later push.
        assertEquals(3, ((CommonStartParams) opened.getSerializableExtra(CommonStartParams.START_COMMON)).common.pageIndex);
    }

    @Test
    public void deleteBroadcastWithDaoSuffixFlagsSavedMessageDeleted() {
        String link = "cbdbusbutler://GTPVIPCenter/Alert";
        push("Members", "New", "{\"appLink\":\"" + link + "\"}");
        // The push itself saved a message keyed by its link.
        assertTrue(PushMessageDao.hasMessage(app, DatabaseHelper.getInstance(app), link));

        // The delete action is the package name followed by the suffix, and the extra names the
        // link whose saved message it concerns.
        app.sendBroadcast(new Intent(app.getPackageName() + PushMessageDao.NOTIFICATION_DELETE_SUFFIX)
                .putExtra(PushMsgEntity.EXTRA_APP_LINK, link));
        // Idling delivers the broadcast before the store is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushMessageDao.hasMessage(app, DatabaseHelper.getInstance(app), link));
    }
}
