package com.gartetec.bus.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.database.DatabaseHelper;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.BusProject;
import com.gartetec.database.tables.bus.BusTicketInfoCacheTable;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/**
 * Order detail: an issued coach order shows its station, its pick-up code and boarding QR code,
 * and its refund goes to the stand-in, after which the detail shows the refund under way. Its
 * pick-up number and password are cached for the pending-ticket page.
 */
@RunWith(RobolectricTestRunner.class)
public class BusOrderDetailActivityTest extends BusJobTest {

    @Test
    public void issuedOrderShowsStationAndTicketCodeAndIsRefunded() {
        String memberId = loginAs("13812345903");
        JsonObject order = book(memberId, new Date(System.currentTimeMillis() + 86400000L));
        // paid at the counter: the billing stand-ins never pay, so the test's own call issues the tickets
        order.addProperty("orderState", 2);

        // opened as the order list and the pay counter open a coach order
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new BusProject().openOrderDetail(from, new OrderParams(false,
                order.get("orderId").getAsString(), order.get("orderSerialId").getAsString()));
        final BusOrderDetailActivity detail = follow(from, BusOrderDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        idleUntil("the order is not shown", () -> "出票成功".contentEquals(detail.getTitle()));
        assertNotNull(findText(screen, "苏州汽车北站"));
        assertNotNull(findText(screen, "上海长途汽车客运总站"));
        // boarding by QR code first; the other tab has the pick-up number, grouped by fours
        assertTrue(detail.findViewById(R.id.qrCodeView).isShown());
        String ticketNo = TicketCodeView.formatCode("T" + order.get("orderId").getAsString());
        assertNull(findText(screen, ticketNo));
        tapText(screen, detail.getString(R.string.bus_order_detail_tab_get_ticket));
        assertNotNull(findText(screen, ticketNo));

        // refund: confirmed in the dialog, then the detail reloads with the refund under way
        detail.findViewById(R.id.refundTicketBtn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the refund is not shown", () -> "退款中".contentEquals(detail.getTitle()));
        assertEquals(108, order.get("orderState").getAsInt());
    }

    @Test
    public void issuedOrderIsCachedWithItsTicketPassword() {
        String memberId = loginAs("13812345905");
        JsonObject order = book(memberId, new Date(System.currentTimeMillis() + 86400000L));
        order.addProperty("orderState", 2);
        String serial = order.get("orderSerialId").getAsString();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new BusProject().openOrderDetail(from, new OrderParams(false,
                order.get("orderId").getAsString(), serial));
        final BusOrderDetailActivity detail = follow(from, BusOrderDetailActivity.class);
        idleUntil("the order is not shown", () -> "出票成功".contentEquals(detail.getTitle()));
        // kept for the pending-ticket page: the pick-up number and its password, each comma-ended
        BusTicketInfoCacheTable cached = DatabaseHelper.getInstance(detail).query(BusTicketInfoCacheTable.class)
                .where("order_serial_id=?", new Object[]{serial}).findFirst();
        assertEquals("T" + order.get("orderId").getAsString() + ",", cached.getTicketCode);
        assertEquals(serial.substring(serial.length() - 6) + ",", cached.getTicketPassword);
    }
}
