package com.gartetec.train.orderwriter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.traindetail.StopStationsActivity;
import com.gartetec.train.trainpassenger.TrainChildTicketAddActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The order form of a train picked in the search list: its seats, stops and passengers (a child too), the order placed, shown and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderWriteActivityTest extends TrainJobTest {

    @Test
    public void trainPickedThenOrdered() {
        String memberId = loginAs("13900000041");
        TrainOrderWriteActivity write = openG1OrderForm(true);

        // the train's stops
        write.findViewById(R.id.stations_layout).performClick();
        StopStationsActivity stops = follow(write, StopStationsActivity.class);
        idleUntil("no stops", () -> shows(stops, "济南") && shows(stops, "南京"));

        pickAccountHolder(write, R.id.view_passenger);

        ((EditText) write.findViewById(R.id.ed_phone_content)).setText("13900000041");
        write.findViewById(R.id.ll_train_order_edit_pay).performClick();
        idleUntil("no order placed", () -> shadowOf(write).peekNextStartedActivity() != null);
        List<JsonObject> orders = server.getStore().records("trainOrder", memberId);
        assertEquals(1, orders.size());
        assertEquals("G1", orders.get(0).get("trainNo").getAsString());
        TrainOrderDetailActivity detail = follow(write, TrainOrderDetailActivity.class);
        idleUntil("the order is not shown", () -> shows(detail, "张三") && shows(detail, "G1"));

        // the unpaid order cancelled from its detail
        tap(detail, app.getString(R.string.orders_btn_cancel));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("the order is not cancelled", () -> shows(detail, "已取消"));
        assertEquals(3, orders.get(0).get("orderState").getAsInt());
    }

    @Test
    public void childTicketAddedBesideAnAdult() {
        loginAs("13900000042");
        TrainOrderWriteActivity write = openG1OrderForm(true);
        pickAccountHolder(write, R.id.view_passenger);
        write.findViewById(R.id.add_child_layout).performClick();
        Intent request = shadowOf(write).peekNextStartedActivityForResult().intent;
        TrainChildTicketAddActivity child = follow(write, TrainChildTicketAddActivity.class);
        // a child needs a name and a birthday
        child.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.passenger_train_child_name_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) child.findViewById(R.id.name_edit)).setText("张小三");
        child.findViewById(R.id.birthday_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        child.findViewById(R.id.submit_btn).performClick();
        assertTrue(child.isFinishing());
        shadowOf(write).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleUntil("the child is not on the form", () -> shows(write, "张小三") && shows(write, "张三"));
    }
}
