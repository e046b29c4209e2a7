package com.gartetec.train.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Online seat choice from the train tab with the railway account: a lower berth wanted, only trains
 * with sleepers are offered; the online order form (the account holder and a child ticket beside
 * him) sends the tickets home, so it asks for a mail address, shows the postage, and the order,
 * paid from its detail, goes to the pay counter with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOnlineHomeActivityTest extends TrainJobTest {

    @Test
    public void lowerBerthOrderedWithTicketsSentHome() {
        String memberId = loginAs("13900000051");
        JsonObject mail = new JsonObject();
        mail.addProperty("mailId", "m-李雷");
        mail.addProperty("addressee", "李雷");
        mail.addProperty("mobile", "13900000051");
        mail.addProperty("province", "新疆维吾尔自治区");
        mail.addProperty("city", "乌鲁木齐");
        mail.addProperty("district", "天山区");
        mail.addProperty("address", "解放北路1号");
        mail.addProperty("localArea", "新疆乌鲁木齐天山区");
        server.getStore().records("mail", memberId).add(mail);

        View form = openTrainTab();
        loginRailway(form);
        form.findViewById(R.id.ll_online_pick).performClick();
        TrainOnlineHomeActivity online = follow(main, TrainOnlineHomeActivity.class);
        online.findViewById(R.id.layout_tab_one).performClick();
        online.findViewById(R.id.bt_search).performClick();
        TrainSearchListActivity list = follow(online, TrainSearchListActivity.class);
        idleUntil("no sleeper trains", () -> shows(list, "D701") && shows(list, "Z21"));
        assertFalse(shows(list, "G1"));
        nextDay(list); // so the trains have not left, whatever the time

        RecyclerView trains = list.findViewById(R.id.recyclerView);
        trains.getChildAt(0).performClick();
        idleUntil("no order form", () -> shadowOf(list).peekNextStartedActivity() != null);
        TrainOrderWriteActivity write = follow(list, TrainOrderWriteActivity.class);
        idleUntil("no berths", () -> shows(write, "硬卧") || shows(write, "动卧"));

        pickAccountHolder(write, R.id.view_passenger);
        addChild(write, "张小三");
        ((EditText) write.findViewById(R.id.ed_phone_content)).setText("13900000051");
        // the tickets are sent home: no order without a mail address
        tap(write, app.getString(R.string.train_online_order_pay));
        long tapped = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog noMail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.order_no_mail_address),
                ((TextView) noMail.findViewById(android.R.id.message)).getText().toString());
        noMail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(server.getStore().records("trainOrder", memberId).isEmpty());

        tap(write, app.getString(R.string.common_info_chose_mail_info));
        Intent request = shadowOf(write).peekNextStartedActivityForResult().intent;
        MailAddressListActivity addresses = followForResult(write, MailAddressListActivity.class);
        RecyclerView mails = addresses.findViewById(R.id.recyclerView);
        idleUntil("addresses not listed", () -> mails.getChildCount() == 1);
        mails.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = addresses.getToolbarHelper().getToolbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idleUntil("address not handed back", addresses::isFinishing);
        deliverResult(write, addresses, request);
        View shown = write.getWindow().getDecorView();
        idleUntil("no postage shown", () -> findText(shown, "¥25") != null);
        assertNotNull(findText(shown, "¥5/人"));
        assertNotNull(findText(shown, "新疆乌鲁木齐天山区 解放北路1号"));

        // UiUtils.isRepeatClick drops a tap within a second (by the wall clock) of the last one
        idleUntil("a second has not passed", () -> System.currentTimeMillis() - tapped >= 1000);
        tap(write, app.getString(R.string.train_online_order_pay));
        idleUntil("no order placed", () -> shadowOf(write).peekNextStartedActivity() != null);
        List<JsonObject> orders = server.getStore().records("trainOrder", memberId);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("1", order.get("isPost").getAsString());
        JsonObject post = order.getAsJsonObject("postInfo");
        assertEquals("李雷", post.get("person").getAsString());
        assertEquals("新疆维吾尔自治区乌鲁木齐天山区解放北路1号", post.get("address").getAsString());
        assertEquals("25", post.get("mailFee").getAsString());
        // the child's ticket under the railway account holder's certificate, both sent home
        JsonObject child = order.getAsJsonArray("passengerList").get(1).getAsJsonObject();
        assertEquals("儿童票", child.get("passengerTypeName").getAsString());
        double fare = order.get("ticketPrice").getAsDouble();
        assertEquals(2 * (fare + 5) + 25, order.get("totalAmount").getAsDouble(), 0.001);

        // bought through the railway account, the order is paid from its detail
        TrainOrderDetailActivity detail = follow(write, TrainOrderDetailActivity.class);
        idleUntil("the order is not shown", () -> shows(detail, app.getString(R.string.orders_btn_pay)));
        tap(detail, app.getString(R.string.orders_btn_pay));
        PayCounterActivity counter = follow(detail, PayCounterActivity.class);
        idleUntil("the postage is not at the pay counter", () -> findText(counter.getWindow().getDecorView(), "快递费") != null);
        assertNotNull(findText(counter.getWindow().getDecorView(), "¥25"));
        // the counter asks the train order API for the order's payment, which the billing stand-in leaves unpaid
        idleUntil("no pay types", () -> counter.findViewById(R.id.payBtn).isEnabled());
        counter.findViewById(R.id.payBtn).performClick();
        List<JsonObject> payments = server.getStore().records("payment", memberId);
        idleUntil("no payment request", () -> !payments.isEmpty());
        assertEquals(order.get("serialId").getAsString(), payments.get(0).get("orderSerialId").getAsString());
    }
}
