/*
 * Books a coach ticket through the app's own schedule and order handlers. It then opens that
 * order's detail, asks for a refund and checks the refund progress dialog. book runs two HTTP
 * tasks one after the other, each waited on through a flag its success callback sets, then reads
 * the stored order record. The test marks that record paid before the detail loads it. The
 * expected refund line is derived from the record's own amounts. progressView finds the progress
 * fragment among the detail's fragments once the click has added it.
 */
package com.gartetec.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.http.HttpResult;
import app.http.HttpTask;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Refund progress: after a coach ticket's refund is asked for, the order detail's progress button
 * shows the stand-in's progress: the fee kept and the amount paid back, and the steps reached.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundProgressViewTest extends StandInTest {

    @Test
    public void refundedCoachOrderShowsAmountsAndSteps() {
        String memberId = loginAs("13812349911");
        JsonObject order = book(memberId);
        // paid at the counter: the billing stand-ins never pay, so the test's own call issues the ticket
        order.addProperty("orderState", 2);
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        new BusProject().openOrderDetail(orders, new OrderParams(false,
                order.get("orderId").getAsString(), order.get("orderSerialId").getAsString()));
        final BusOrderDetailActivity detail = follow(orders, BusOrderDetailActivity.class);
        // Waits for the detail to load the order, shown by the issued-ticket title, before the
        // refund button is used.
        idleUntil("the order is not shown", () -> "出票成功".contentEquals(detail.getTitle()));
        detail.findViewById(R.id.refundTicketBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView progressButton = detail.findViewById(R.id.refundProgressBtn);
        // The progress button is polled rather than checked at once, since it is shown after the
        // refund request completes.
        idleUntil("no refund progress offered", () -> progressButton.isShown());
        assertEquals("退款进度", progressButton.getText().toString());

        progressButton.performClick();
        // The click adds the progress fragment asynchronously, so progressView returns null until
        // it is attached.
        idleUntil("no refund progress shown", () -> progressView(detail) != null);
        View content = progressView(detail).getView();
        // The expected refund is payAmount minus serviceFeeCount, computed in BigDecimal, and
        // toPlainString keeps plain digits. For example, payAmount 50.00 and fee 5 give 45.00,
        // because subtraction keeps the larger scale.
        String fee = order.get("serviceFeeCount").getAsString();
        String back = new java.math.BigDecimal(order.get("payAmount").getAsString())
                .subtract(new java.math.BigDecimal(fee)).toPlainString();
        assertEquals("扣除手续费" + fee + "元，退款" + back + "元，将原路退回",
                ((TextView) content.findViewById(R.id.tv_refund_ticket_info)).getText().toString());
        ViewGroup steps = content.findViewById(R.id.ll_progress);
        // Three step rows: the submitted step first and the refund-received step last.
        assertEquals(3, steps.getChildCount());
        assertEquals("退票申请已提交", ((TextView) steps.getChildAt(0).findViewById(R.id.refund_title)).getText().toString());
        // The third row's number reads 3, its position in the step list.
        assertEquals("3", ((TextView) steps.getChildAt(2).findViewById(R.id.rate_txt)).getText().toString());
        assertEquals("退款到账", ((TextView) steps.getChildAt(2).findViewById(R.id.refund_title)).getText().toString());
        // The progress view's dialog is still showing after its content has been read.
        assertTrue(progressView(detail).getDialog().isShowing());
    }

    /**
     * Returns the first OrderRefundProgressView among the fragments the detail's support manager
     * holds, or null if there is none. Child fragments nested inside other fragments are not
     * searched.
     */
    private static OrderRefundProgressView progressView(BusOrderDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderRefundProgressView) {
                return (OrderRefundProgressView) f;
            }
        }
        return null;
    }

    /** Books tomorrow's first Suzhou to Shanghai coach for one passenger, through the app's own handlers. */
    private JsonObject book(String memberId) {
        GetBusSchedule.ReqBody query = new GetBusSchedule.ReqBody();
        query.departure = "苏州";
        query.destination = "上海";
        // Tomorrow is now plus 86400000 ms (24 hours), formatted as yyyy-MM-dd in the JVM's
        // default time zone.
        query.dptDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        // One-element arrays let the anonymous callbacks write results that the waiting lambdas
        // then read.
        final GetBusSchedule.Schedule[] coach = new GetBusSchedule.Schedule[1];
        new HttpTask<GetBusSchedule.ResBody>(new DefaultViewHost(app), query) {
            @Override
            protected void onSuccess(HttpResult<GetBusSchedule.ResBody> result) {
                // Takes the first schedule in the query's list.
                coach[0] = result.getResponse().getBody().scheduleList.get(0);
            }
        }.startRequest();
        idleUntil("no coach found", () -> coach[0] != null);
        CreateBusOrder.ReqBody create = new CreateBusOrder.ReqBody();
        create.memberId = memberId;
        // One adult ticket: count 1, no children, and a total equal to that schedule's ticket
        // price.
        create.orderType = 1;
        create.count = 1;
        create.childCount = "0";
        create.totalAmount = coach[0].ticketPrice;
        create.ticketsInfo = coach[0];
        CreateBusOrder.BusPassenger passenger = new CreateBusOrder.BusPassenger();
        passenger.name = "赵六";
        passenger.idType = 1;
        passenger.idCard = "320102199303035678";
        create.passengersInfo.add(passenger);
        // The passenger also serves as the order's contact.
        create.contactInfo = passenger;
        final boolean[] created = new boolean[1];
        new HttpTask<CreateBusOrder.ResBody>(new DefaultViewHost(app), create) {
            @Override
            protected void onSuccess(HttpResult<CreateBusOrder.ResBody> result) {
                created[0] = true;
            }
        }.startRequest();
        idleUntil("not booked", () -> created[0]);
        // Returns the first busOrder record stored under this member; the test takes this member's
        // only order to be the one just created.
        return server.getStore().records("busOrder", memberId).get(0);
    }
}
