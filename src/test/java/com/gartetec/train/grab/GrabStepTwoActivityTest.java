/*
 * Logs in a member and the railway account, opens the grab form for the next day's G3, picks
 * second class and the account's holder, and moves on to step two. There one speed pack is added
 * and paid for. The test then reads the order the server stored for the member and checks its grab
 * flag, train and prices. It follows the grab order detail and cancels the grab through the
 * dialog's negative button.
 */
package com.gartetec.train.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.searchlist.NormalSearchResultAdapter;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

/** Step two of a grab: its frequency and speed pack, the grab order placed, priced, shown in the grab order detail and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class GrabStepTwoActivityTest extends TrainJobTest {

    @Test
    public void grabOrderPlacedAndShown() {
        // The returned member id keys the server's stored orders read below.
        String memberId = loginAs("13900000063");
        View form = openTrainTab();
        // The railway login supplies the account's holder that pickAccountHolder later picks.
        loginRailway(form);
        form.findViewById(R.id.bt_search).performClick();
        TrainSearchListActivity list = follow(main, TrainSearchListActivity.class);
        idleUntil("no trains listed", () -> shows(list, "G3"));
        RecyclerView trains = list.findViewById(R.id.recyclerView);
        NormalSearchResultAdapter rows = (NormalSearchResultAdapter) trains.getAdapter();
        // Read before the tap so the wait can see the list move to a later day.
        Date today = rows.trainDate;
        tap(list, app.getString(R.string.date_selection_next_day));
        idleUntil("tomorrow's trains are not listed", () -> rows.trainDate.after(today) && shows(list, "G3"));
        // The first row is G3, whose grab button opens step one.
        trains.getChildAt(0).findViewById(R.id.grab_ticket).performClick();
        idleUntil("no grab form", () -> shadowOf(list).peekNextStartedActivity() != null);
        GrabStepOneActivity one = follow(list, GrabStepOneActivity.class);
        idleUntil("no grab deadline", () -> shows(one, "抢票截止时间"));

        // a seat class of the train
        one.findViewById(R.id.seat_layout).performClick();
        // The seat classes come in the latest dialog, and the wait below covers their loading.
        Dialog seats = ShadowDialog.getLatestDialog();
        idleUntil("no seat classes", () -> shownIn(seats.getWindow().getDecorView(), "二等座") != null);
        View seat = shownIn(seats.getWindow().getDecorView(), "二等座");
        // The matched label need not be clickable itself, so the loop climbs to the parent that
        // handles the tap.
        while (!seat.isClickable()) {
            seat = (View) seat.getParent();
        }
        seat.performClick();
        // Confirming closes the dialog and writes the chosen class onto the form.
        seats.findViewById(R.id.okText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(one, "二等座"));
        pickAccountHolder(one, R.id.passengers_view);
        ((EditText) one.findViewById(R.id.ticket_phone_edit)).setText("13900000063");
        // Going on needs a seat class, a passenger and a phone number, all set above.
        one.findViewById(R.id.next_button).performClick();

        GrabStepTwoActivity two = follow(one, GrabStepTwoActivity.class);
        idleUntil("no grab frequency", () -> shows(two, "20次/分钟"));
        // one speed pack (10 yuan) for the passenger
        two.findViewById(R.id.view_count_number).findViewById(R.id.plus_button).performClick();
        idleUntil("the speed pack is not counted", () -> shows(two, "共10元*1人"));
        two.findViewById(R.id.bt_train_order_edit_pay).performClick();
        // Paying starts the order detail, so a started activity means the order was placed.
        idleUntil("no grab order placed", () -> shadowOf(two).peekNextStartedActivity() != null);
        List<JsonObject> orders = server.getStore().records("trainOrder", memberId);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("1", order.get("isGrabOrder").getAsString());
        assertEquals("G3", order.get("trainNo").getAsString());
        // priced by the stand-in: G3's second class from Beijing to Shanghai, and the speed pack
        assertEquals(553, order.get("ticketPrice").getAsDouble(), 0);
        assertEquals(553 + 10, order.get("totalAmount").getAsDouble(), 0);
        TrainOrderDetailActivity detail = follow(two, TrainOrderDetailActivity.class);
        // the grab order detail: train, seat class, passenger, the attempts counting
        idleUntil("the grab order is not shown", () -> shows(detail, "G3") && shows(detail, "二等座") && shows(detail, "张三"));
        assertTrue(shows(detail, app.getString(R.string.train_order_detail_grab_times)));

        // the running grab given up: the dialog's negative button cancels it, and the detail reloads
        tap(detail, app.getString(R.string.orders_btn_cancel_grab));
        // In this dialog the give-up action sits on the negative button, whose text is checked
        // before the tap.
        Button giveUp = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.train_order_detail_grab_cancel), giveUp.getText().toString());
        giveUp.performClick();
        // The detail reloads after cancelling. The wait covers both the cancelled state and the
        // unchanged ticket price.
        idleUntil("the grab is not cancelled", () -> shows(detail, "已取消") && shows(detail, "¥553"));
        // The record read before cancelling now reports state 3.
        assertEquals(3, order.get("orderState").getAsInt());
    }
}
