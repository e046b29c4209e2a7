/*
 * Drives the G1 order form through three scenarios, each under its own member number, and checks
 * both the screens and the records the server store keeps for that member. The first views the
 * train's stops, orders for the account holder, then cancels the unpaid order from its detail page
 * through a confirm dialog. The second opens the passenger picker offline, reloads it once back
 * online, then adds a child beside the adult and checks how the two tickets are stored and priced.
 * The third logs out of the railway account from the service screen and checks that the order is
 * still stored, with an empty account number.
 */
package com.gartetec.train.orderwriter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.traindetail.StopStationsActivity;
import com.gartetec.train.trainpassenger.TrainPassengerSelectDialog;
import com.gartetec.train.trainservice.TrainServiceActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The order form of a train picked in the search list: its seats, stops and passengers (a child
 * ticket beside the adult too, picked after a failed load), the order placed, shown and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderWriteActivityTest extends TrainJobTest {

    @Test
    public void trainPickedThenOrdered() {
        String memberId = loginAs("13900000041");
        TrainOrderWriteActivity write = openG1OrderForm(true);

        // the train's stops
        write.findViewById(R.id.stations_layout).performClick();
        StopStationsActivity stops = follow(write, StopStationsActivity.class);
        // Both station names must be on the stops screen before the test goes on, so a screen that
        // opens but never loads its stops fails here.
        idleUntil("no stops", () -> shows(stops, "济南") && shows(stops, "南京"));

        pickAccountHolder(write, R.id.view_passenger);

        ((EditText) write.findViewById(R.id.ed_phone_content)).setText("13900000041");
        write.findViewById(R.id.ll_train_order_edit_pay).performClick();
        // A started activity marks that the pay click has been handled, so the store is read only
        // after the form has moved on and not while the request may still be running.
        idleUntil("no order placed", () -> shadowOf(write).peekNextStartedActivity() != null);
        List<JsonObject> orders = server.getStore().records("trainOrder", memberId);
        // Exactly one record is required, so an order submitted twice fails here as well as an
        // order never stored.
        assertEquals(1, orders.size());
        assertEquals("G1", orders.get(0).get("trainNo").getAsString());
        TrainOrderDetailActivity detail = follow(write, TrainOrderDetailActivity.class);
        idleUntil("the order is not shown", () -> shows(detail, "张三") && shows(detail, "G1"));

        // the unpaid order cancelled from its detail
        tap(detail, app.getString(R.string.orders_btn_cancel));
        // The latest dialog is taken to be the cancel confirmation; the main looper is idled after
        // its positive button so the click's posted work runs before the detail is polled.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("the order is not cancelled", () -> shows(detail, "已取消"));
        // The record is read through the list fetched before the cancel, so the store's change
        // must be visible through that earlier reference; the cancelled record's orderState reads
        // 3.
        assertEquals(3, orders.get(0).get("orderState").getAsInt());
    }

    @Test
    public void childTicketAddedBesideAnAdult() {
        String memberId = loginAs("13900000042");
        TrainOrderWriteActivity write = openG1OrderForm(true);
        // the picker opened offline shows the error view, whose reload lists the passengers
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the picker's first load fail; the original network
        // info is kept so it can be restored before the reload.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        write.findViewById(R.id.view_passenger).findViewById(R.id.passenger_selection_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // The loop keeps the last TrainPassengerSelectDialog among the fragments; if none was
        // added, shown stays null and getView throws.
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            shown = f instanceof TrainPassengerSelectDialog ? f : shown;
        }
        View picker = shown.getView();
        // A one-slot array lets the lambda hand back the reload button it found, since a lambda
        // can capture only effectively final locals.
        View[] reload = new View[1];
        idleUntil("the failed load offers no reload", () -> (reload[0] = picker.findViewById(R.id.noNetworkButton)).isShown());
        // The network comes back before the reload click; clicking first would send the reload
        // offline and fail again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        reload[0].performClick();
        idleUntil("the passengers are not listed", () -> shownIn(picker, "张三") != null);
        // The reloaded list is only checked here, so the picker is closed and the account holder
        // is then picked through the shared helper.
        picker.findViewById(R.id.cancel_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickAccountHolder(write, R.id.view_passenger);
        addChild(write, "张小三");
        assertTrue(shows(write, "张三"));

        // the railway's child ticket: under the adult's certificate, at the seat's price
        ((EditText) write.findViewById(R.id.ed_phone_content)).setText("13900000042");
        write.findViewById(R.id.ll_train_order_edit_pay).performClick();
        idleUntil("no order placed", () -> shadowOf(write).peekNextStartedActivity() != null);
        JsonObject order = server.getStore().records("trainOrder", memberId).get(0);
        JsonArray tickets = order.getAsJsonArray("passengerList");
        // The adult comes first and the child second, in the order they were added to the form.
        assertEquals(2, tickets.size());
        JsonObject adult = tickets.get(0).getAsJsonObject();
        JsonObject child = tickets.get(1).getAsJsonObject();
        assertEquals("儿童票", child.get("passengerTypeName").getAsString());
        // The child ticket carries the adult's certificate number rather than one of its own.
        assertEquals(adult.get("idCard").getAsString(), child.get("idCard").getAsString());
        // The child is charged the full seat price, so the total is twice ticketPrice; a price of
        // 100.0 must give 200.0, within 0.001.
        assertEquals(2 * order.get("ticketPrice").getAsDouble(), order.get("totalAmount").getAsDouble(), 0.001);
        TrainOrderDetailActivity detail = follow(write, TrainOrderDetailActivity.class);
        // The detail must show the child-ticket line that names the adult's certificate.
        idleUntil("no child ticket in the order", () -> shows(detail, "儿童票，凭张三的证件乘车"));
    }

    @Test
    public void orderAfterRailwayLogoutPlacedWithoutTheAccount() {
        String memberId = loginAs("13900000043");
        View tab = openTrainTab();
        // The railway account is logged in first so that the logout below has an account to leave.
        loginRailway(tab);
        // logged out from the train service; the account's name stays stored
        tab.findViewById(R.id.ll_service).performClick();
        TrainServiceActivity service = follow(main, TrainServiceActivity.class);
        service.findViewById(R.id.rl_manager).performClick();
        service.findViewById(R.id.rl_exit_account).performClick();
        // After exit account the static login check must report no railway login.
        assertFalse(TrainLoginActivity.isLogin(app));

        savePassenger(memberId, "钱七", "320102199707074417");
        TrainOrderWriteActivity write = openG1OrderForm(false);
        pickPassenger(write, R.id.view_passenger, "钱七");
        ((EditText) write.findViewById(R.id.ed_phone_content)).setText("13900000043");
        write.findViewById(R.id.ll_train_order_edit_pay).performClick();
        // The store itself is polled here, so this waits until a record actually exists for the
        // member.
        idleUntil("no order placed", () -> !server.getStore().records("trainOrder", memberId).isEmpty());
        // The stored order's accountNo is the empty string, not a missing field.
        assertEquals("", server.getStore().records("trainOrder", memberId).get(0).get("accountNo").getAsString());
    }
}
