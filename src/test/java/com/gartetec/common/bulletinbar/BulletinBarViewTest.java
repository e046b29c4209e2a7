/*
 * Starts from the welcome screen with the user guidance marked as shown, takes the intent the
 * welcome screen starts and builds MainActivity from it, then switches to the train tab. The train
 * project view is found among the children of busTrainViewGroup by its type, and the test waits
 * until its bulletin bar is visible. Tapping the second announcement's title must open a
 * BulletinBarDialog fragment. Its title, current page and dot count must match that announcement,
 * and its pager must hold a WebView that loaded the announcement's page from the server host.
 * Moving the pager back to page 0 must switch the title to the first announcement.
 */
package com.gartetec.common.bulletinbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.home.TrainProjectView;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bulletin bar of the home screen's train tab: it shows the stand-in's train announcements;
 * tapping one opens the announcements dialog on that one's page, loaded from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinBarViewTest extends StandInTest {

    @Test
    public void trainAnnouncementsShown_tappedOneOpensItsPage() {
        // This is set before the welcome screen is built, so the intent awaited below is the one
        // the welcome screen starts for the home screen.
        AppPreferences.setDisplayedUserGuidance(app);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleUntil("welcome opened nothing", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.train_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup projects = main.findViewById(R.id.busTrainViewGroup);
        View trainTab = null;
        // The last TrainProjectView child is kept. If there is none, trainTab stays null and the
        // findViewById call below throws a NullPointerException.
        for (int i = 0; i < projects.getChildCount(); i++) {
            if (projects.getChildAt(i) instanceof TrainProjectView) {
                trainTab = projects.getChildAt(i);
            }
        }
        final View bar = trainTab.findViewById(R.id.bulletinBar);
        idleUntil("no announcements shown", () -> bar.getVisibility() == View.VISIBLE);
        ViewGroup titles = bar.findViewById(R.id.viewPage);
        // There are two titles, one per announcement; the dialog below shows the same two as dots.
        assertEquals(2, titles.getChildCount());
        TextView second = null;
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            if ("12306维护期间暂停退改签".equals(title.getText().toString())) {
                second = title;
            }
        }
        assertTrue("second announcement not shown", second != null);

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BulletinBarDialog dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BulletinBarDialog) {
                dialog = (BulletinBarDialog) f;
            }
        }
        assertTrue("no announcements dialog", dialog != null && dialog.getDialog().isShowing());
        View content = dialog.getView();
        assertEquals("12306维护期间暂停退改签", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pages = content.findViewById(R.id.viewPager);
        // Index 1 shows that the dialog opened on the tapped second announcement rather than on
        // the first.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(2, ((ViewGroup) content.findViewById(R.id.ll_dots)).getChildCount());
        WebView page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Pages are matched by the URL each WebView last loaded, because the pager can hold
            // the WebViews of neighbouring pages as well as the current one.
            if (server.getHost().concat("/announce/2.html").equals(shadowOf((WebView) pages.getChildAt(i)).getLastLoadedUrl())) {
                page = (WebView) pages.getChildAt(i);
            }
        }
        assertTrue("the announcement's page is not loaded", page != null);

        pages.setCurrentItem(0);
        // Page 0 holds the first announcement, so the title follows the pager and replaces the
        // second announcement's title.
        assertEquals("春运火车票预售期为30天", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
    }
}
