/*
 * Drives a signed-in member from the home screen's train tab to the next day's list, where only
 * the first row of the two checked offers a grab button, and opens the grab form for G3. The
 * alternative-train screen is started for a result. The test picks D701, confirms through the
 * toolbar's first menu item and hands the result back to the form by hand. It then opens the
 * passenger picker and waits for the train tip in its list.
 */
package com.gartetec.train.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.searchlist.NormalSearchResultAdapter;
import com.gartetec.train.searchlist.TrainAlternateListActivity;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** A sold-out train grabbed from the search list: the grab form, its deadline, its alternative trains and its passengers. */
@RunWith(RobolectricTestRunner.class)
public class GrabStepOneActivityTest extends TrainJobTest {

    @Test
    public void soldOutTrainGrabbedWithAlternatives() {
        loginAs("13900000061");
        GrabStepOneActivity grab = openGrabForm();

        // the other trains of the day as alternatives
        grab.findViewById(R.id.train_no_layout).performClick();
        // The request is peeked before follow takes the started intent, because receiveResult
        // needs that same intent to match the result to its request.
        Intent request = shadowOf(grab).peekNextStartedActivityForResult().intent;
        TrainAlternateListActivity alternates = follow(grab, TrainAlternateListActivity.class);
        idleUntil("no alternative trains", () -> shows(alternates, "D701"));
        // The train being grabbed is not offered as its own alternative.
        assertFalse(shows(alternates, "G3"));
        tap(alternates, "D701");
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = find(alternates.getWindow().getDecorView(), Toolbar.class).getMenu();
        assertEquals(app.getString(android.R.string.ok), menu.getItem(0).getTitle().toString());
        // The menu item is dispatched straight to the activity rather than through a toolbar
        // click.
        alternates.onOptionsItemSelected(menu.getItem(0));
        assertTrue(alternates.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own. This hands the
        // alternatives screen's code and data to the form.
        shadowOf(grab).receiveResult(request, shadowOf(alternates).getResultCode(), shadowOf(alternates).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(grab, "D701"));

        // the member's passengers for a train order, under the train's tip
        grab.findViewById(R.id.passengers_view).findViewById(R.id.passenger_selection_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last PassengerListDialog found among the form's fragments.
        PassengerListDialog picker = null;
        for (Fragment f : grab.getSupportFragmentManager().getFragments()) {
            picker = f instanceof PassengerListDialog ? (PassengerListDialog) f : picker;
        }
        View rows = picker.getView().findViewById(R.id.recycler_view);
        idleUntil("no train tip", () -> findText(rows, app.getString(R.string.passenger_dialog_head_train_tip)) != null);
    }

    /** Searches tomorrow's trains from the train tab and grabs the sold-out G3 from the list. */
    private GrabStepOneActivity openGrabForm() {
        View form = openTrainTab();
        form.findViewById(R.id.bt_search).performClick();
        TrainSearchListActivity list = follow(main, TrainSearchListActivity.class);
        idleUntil("no trains listed", () -> shows(list, "G3"));
        // tomorrow's trains, which have not left yet
        RecyclerView trains = list.findViewById(R.id.recyclerView);
        NormalSearchResultAdapter rows = (NormalSearchResultAdapter) trains.getAdapter();
        // The date is read before the tap so the wait below can see the adapter move to a later
        // day.
        Date today = rows.trainDate;
        tap(list, app.getString(R.string.date_selection_next_day));
        // Waits for both a later date and G3 listed again, so the rows read below belong to the
        // new day.
        idleUntil("tomorrow's trains are not listed", () -> rows.trainDate.after(today) && shows(list, "G3"));
        // G3 is expected as the first row. The grab button shows on it but not on the second row,
        // so the button depends on the row.
        View soldOut = trains.getChildAt(0);
        assertEquals("G3", ((TextView) soldOut.findViewById(R.id.tv_search_result_train_number)).getText().toString());
        assertTrue(soldOut.findViewById(R.id.grab_ticket).isShown());
        assertFalse(trains.getChildAt(1).findViewById(R.id.grab_ticket).isShown());
        soldOut.findViewById(R.id.grab_ticket).performClick();
        // The grab form is started asynchronously, so the test waits until the list has started an
        // activity.
        idleUntil("no grab form", () -> shadowOf(list).peekNextStartedActivity() != null);
        GrabStepOneActivity grab = follow(list, GrabStepOneActivity.class);
        // The deadline text appears once the form has loaded its data.
        idleUntil("no grab deadline", () -> shows(grab, "抢票截止时间"));
        assertTrue(shows(grab, "G3"));
        return grab;
    }
}
