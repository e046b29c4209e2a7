/*
 * Books train G1 for the account holder, marks it issued on the test server through
 * TrainChangeActions.issue, and drives the order detail opened from the orders tab. One test
 * refunds the ticket and later reads the refund progress. The other changes the ticket to D701 on
 * the next day, then checks both orders and that the ticket cannot be changed again. bookAndIssue
 * and openDetail give each test an issued order and a detail screen for it, and progress finds the
 * refund progress fragment. Ticket states are read straight from the order object taken from the
 * server store, so the tests rely on the server changing that object in place.
 */
package com.gartetec.train.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.OrderRefundProgressView;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.home.ChangeTrainHomeActivity;
import com.gartetec.train.oldandnew.TrainOldNewActivity;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;
import com.gartetec.train.searchlist.TrainSearchListActivity;
import com.gartetec.train.traindetail.TrainTicketChangeDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.TrainChangeActions;

/** An issued ticket of the order detail: refunded with its fee, or changed to another train and date. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderDetailActivityTest extends TrainJobTest {

    @Test
    public void issuedTicketRefunded() {
        JsonObject order = bookAndIssue("13900000051");
        TrainOrderDetailActivity detail = openDetail(order);
        // the best hotel at the arrival station is recommended
        idleUntil("no hotel recommended", () -> shows(detail, "外滩江景大酒店"));
        tap(detail, app.getString(R.string.train_order_detail_refund));
        idleUntil("no refund dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        JsonObject ticket = order.getAsJsonArray("passengerList").get(0).getAsJsonObject();
        // Both amounts are shown with a one-character prefix, which substring(1) drops before
        // parsing.
        String refund = ((TextView) dialog.findViewById(R.id.tv_refund_amount)).getText().toString();
        String fee = ((TextView) dialog.findViewById(R.id.tv_fee)).getText().toString();
        // the fee and the money back make up the ticket's price
        assertEquals(1748, Float.parseFloat(refund.substring(1)) + Float.parseFloat(fee.substring(1)), 0.01);
        // Confirming the refund opens a page in WebViewActivity and, on the server, marks the
        // ticket as being refunded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the refund notes are not opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("退票中", ticket.get("ticketStateName").getAsString());

        // A second detail screen is opened so that the refund state comes from a fresh load rather
        // than from the first screen.
        TrainOrderDetailActivity again = openDetail(order);
        idleUntil("the refund is not shown", () -> shows(again, "退票中"));
        // UiUtils.isRepeatClick drops a tap within a second (by the wall clock) of the last one, the order's pay tap
        long opened = System.currentTimeMillis();
        idleUntil("a second has not passed", () -> System.currentTimeMillis() - opened >= 1000);
        tap(again, app.getString(R.string.train_order_detail_refund_progress));
        // progress returns null until the fragment has been added, so the test polls for it.
        idleUntil("no refund progress shown", () -> progress(again) != null);
        TextView info = progress(again).getView().findViewById(R.id.tv_refund_ticket_info);
        // The progress line repeats the dialog's two amounts without their prefix, so the fee and
        // the refund must match between the dialog and the refund record.
        assertEquals("扣除手续费" + fee.substring(1) + "元，退款" + refund.substring(1) + "元，将原路退回", info.getText().toString());
    }

    @Test
    public void issuedTicketChangedToAnotherTrain() {
        JsonObject order = bookAndIssue("13900000052");
        TrainOrderDetailActivity detail = openDetail(order);
        tap(detail, app.getString(R.string.train_order_detail_change));
        idleUntil("no change search", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ChangeTrainHomeActivity home = follow(detail, ChangeTrainHomeActivity.class);
        // The change search opens with the original route's two cities already filled in.
        assertTrue(shows(home, "北京") && shows(home, "上海"));
        tap(home, app.getString(R.string.train_change_home_search));
        TrainSearchListActivity list = follow(home, TrainSearchListActivity.class);
        // the change search opens on today; the day after lists tomorrow's trains
        idleUntil("no trains listed", () -> shows(list, "D701"));
        // The list is moved on a day only after it has shown D701, so the tap below hits the next
        // day's D701.
        nextDay(list);
        tap(list, "D701");
        TrainTicketChangeDetailActivity seats = follow(list, TrainTicketChangeDetailActivity.class);
        idleUntil("no seats", () -> shows(seats, "二等座"));
        View row = findText(seats.findViewById(R.id.recyclerView), "二等座");
        while (row.findViewById(R.id.tv_ticket_order) == null) {
            // findText returns the seat name's text view. The loop climbs its parents until it
            // reaches the row that holds that seat's order button.
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_ticket_order).performClick();
        idleUntil("no change confirmation", () -> shadowOf(seats).peekNextStartedActivity() != null);
        TrainOldNewActivity confirm = follow(seats, TrainOldNewActivity.class);
        assertTrue(shows(confirm, "G1") && shows(confirm, "D701") && shows(confirm, "张三"));
        // Because the new fare is lower, the confirmation states the fare difference that will be
        // refunded.
        assertTrue(shows(confirm, "新票价低于原票价，差价¥1338将原路退回"));

        confirm.findViewById(R.id.btn_submit).performClick();
        idleUntil("the new order is not opened", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        TrainOrderDetailActivity changed = follow(confirm, TrainOrderDetailActivity.class);
        idleUntil("the new ticket is not shown", () -> shows(changed, "D701") && shows(changed, "已出票"));
        List<JsonObject> orders = server.getStore().records("trainOrder", order.get("memberId").getAsString());
        // The change adds a second order for the member, while the first order stays in the store
        // with its ticket marked as changed.
        assertEquals(2, orders.size());
        assertEquals("已改签", order.getAsJsonArray("passengerList").get(0).getAsJsonObject().get("ticketStateName").getAsString());

        // a changed ticket is not changed twice
        tap(changed, app.getString(R.string.train_order_detail_change));
        idleUntil("no refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已改签的车票不能再次改签", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.dismiss();
        // the old ticket, from the new one
        tap(changed, app.getString(R.string.train_order_detail_see_old));
        // The same detail screen switches to the old ticket, so the test polls that screen for G1
        // and its changed state.
        idleUntil("the old ticket is not shown", () -> shows(changed, "G1") && shows(changed, "已改签"));
    }

    /** Orders G1 from the train tab for the account holder; the test's own call stands for the payment, and the tickets are issued. */
    private JsonObject bookAndIssue(String mobile) {
        String memberId = loginAs(mobile);
        // The order form for G1 comes from the shared base test, and the account holder is picked
        // as the passenger.
        TrainOrderWriteActivity write = openG1OrderForm(true);
        pickAccountHolder(write, R.id.view_passenger);
        ((EditText) write.findViewById(R.id.ed_phone_content)).setText(mobile);
        write.findViewById(R.id.ll_train_order_edit_pay).performClick();
        // A started activity shows that the order was placed. That start is taken off the queue
        // and not followed, because the issue call below takes the place of payment.
        idleUntil("no order placed", () -> shadowOf(write).getNextStartedActivity() != null);
        // Each test here logs in with its own number, so this member's first record is the order
        // just placed.
        JsonObject order = server.getStore().records("trainOrder", memberId).get(0);
        // Issuing changes the stored order, so the detail opened next shows the ticket as issued.
        TrainChangeActions.issue(order);
        return order;
    }

    /** The order's detail, opened from its row in the home screen's orders tab. */
    private TrainOrderDetailActivity openDetail(JsonObject order) {
        main.findViewById(R.id.ordersTab).performClick();
        // The row label is built from the route and the order's train number; for G1 it reads "北京
        // - 上海 (G1)".
        String row = "北京 - 上海 (" + order.get("trainNo").getAsString() + ")";
        // A one-slot array lets the lambda hand back the found view, since a lambda can capture
        // only effectively final locals.
        TextView[] listed = new TextView[1];
        idleUntil("the order is not listed", () -> {
            RecyclerView orders = find(main.getWindow().getDecorView(), RecyclerView.class);
            if (orders != null) {
                // Each poll lays out the list's root view before searching, so that rows bound
                // since the previous poll can be found.
                layOut(orders.getRootView());
                listed[0] = textIn(orders, row);
            }
            return listed[0] != null;
        });
        tapShown(listed[0], row);
        TrainOrderDetailActivity detail = follow(main, TrainOrderDetailActivity.class);
        // The detail counts as loaded once both the passenger and the issued state are shown.
        idleUntil("the order is not shown", () -> shows(detail, "张三") && shows(detail, "出票成功"));
        return detail;
    }

    private static OrderRefundProgressView progress(TrainOrderDetailActivity detail) {
        // Scans the detail's support fragments for the refund progress view and returns the first
        // match; null means it has not been added yet.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderRefundProgressView) {
                return (OrderRefundProgressView) f;
            }
        }
        return null;
    }
}
