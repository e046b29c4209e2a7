package com.gartetec.train.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.train.TrainJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The train tab's grab entrance on a first visit: the grab welcome page, its notes, then a grab form to fill. */
@RunWith(RobolectricTestRunner.class)
public class GrabWelcomeActivityTest extends TrainJobTest {

    @Test
    public void welcomeLeadsToTheGrabForm() {
        loginAs("13900000066");
        View form = openTrainTab();
        // the entrance follows the server's switch EnableGrabTrainTicket
        idleUntil("the home screen's requests are not answered", () -> main.getTracker().size() == 0);
        View entrance = form.findViewById(R.id.ll_booking);
        assertTrue(entrance.isShown());
        entrance.performClick();
        GrabWelcomeActivity welcome = follow(main, GrabWelcomeActivity.class);

        // the grab notes from the toolbar
        Menu menu = find(welcome.getWindow().getDecorView(), Toolbar.class).getMenu();
        assertEquals(app.getString(R.string.train_grab_tips), menu.getItem(0).getTitle().toString());
        welcome.onOptionsItemSelected(menu.getItem(0));
        assertEquals(WebViewActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        tap(welcome, app.getString(R.string.train_order_write_grab));
        GrabStepOneActivity grab = follow(welcome, GrabStepOneActivity.class);
        // no train picked yet: the date is to be chosen on the form
        idleUntil("no departure date to choose", () -> grab.findViewById(R.id.departure_date_layout).isShown());
        assertFalse(((TextView) grab.findViewById(R.id.departure_date_text)).getText().toString().isEmpty());
    }
}
