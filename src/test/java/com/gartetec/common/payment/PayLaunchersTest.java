/*
 * Drives the pay counter the way an order detail screen does and checks what each pay type sends
 * to the server. Each test logs in, puts an order of a chosen state into the server's store under
 * that member, opens the counter with matching PayParams, waits for the three pay types, picks one
 * and presses pay. Results are read back from the store's payment records, the server's call log,
 * the stored last pay method, toasts and dialogs. The memberId field ties these steps together, so
 * loginAs has to run before storeOrder or payments.
 */
package com.gartetec.common.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/**
 * The pay counter's launchers (Alipay, LianLian bank card, WeChat): each asks the stand-in for the
 * payment request of the stored order, and the billing stand-ins answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLaunchersTest extends StandInTest {

    /**
     * The member the current test logged in as; storeOrder writes under it and payments reads
     * under it, so both see the same member's records.
     */
    private String memberId;

    /** A bus order as booking it left it in the stand-in. */
    private void storeOrder(String serial, int state) {
        JsonObject order = new JsonObject();
        // The serial's prefix picks the project and the rest is the order id: "BS300001" gives
        // projectType 1 and orderId "300001", while "TS300005" gives 7 and "300005".
        order.addProperty("projectType", serial.startsWith("TS") ? 7 : 1);
        order.addProperty("orderId", serial.substring(2));
        order.addProperty("orderSerialId", serial);
        order.addProperty("orderState", state);
        order.addProperty("departure", "苏州");
        order.addProperty("destination", "上海");
        order.addProperty("totalAmount", "35.00");
        server.getStore().records("order", memberId).add(order);
    }

    private List<JsonObject> payments() {
        return server.getStore().records("payment", memberId);
    }

    /** Opens the counter as the bus order detail's pay button does. */
    private PayCounterActivity startCounter(String serial) {
        // A bare, set-up activity is the launcher, and follow then yields the PayCounterActivity
        // it started.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PayParams params = new PayParams();
        params.projectType = serial.startsWith("TS") ? 7 : 1;
        params.orderId = serial.substring(2);
        params.orderSerialId = serial;
        // 30 * 60 * 1000 = 1,800,000 ms, so the travel time is half an hour ahead of the device
        // clock.
        params.travelDate = new Date(System.currentTimeMillis() + 30 * 60 * 1000);
        params.remark = "上海";
        params.useCoupon = true;
        PayCounterActivity.startActivity(detail, params);
        return follow(detail, PayCounterActivity.class);
    }

    /** Opens the counter and waits for its pay types. */
    private RecyclerView openCounter(String serial) {
        PayCounterActivity counter = startCounter(serial);
        final RecyclerView types = counter.findViewById(R.id.recyclerView);
        // The counter fills its list after setup, so the wait ends only once all three rows are
        // laid out and the pay button is enabled; clicks made earlier could miss their target.
        idleUntil("no pay types", () -> types.getChildCount() == 3 && counter.findViewById(R.id.payBtn).isEnabled());
        // The tests rely on this row order: row 0 is 支付宝 (the alipay channel), row 1 is WeChat and
        // row 2 is the bank card.
        assertEquals("支付宝", ((TextView) types.getChildAt(0).findViewById(R.id.tv_pay_type_name)).getText().toString());
        return types;
    }

    private static View payButton(RecyclerView types) {
        return ((Activity) types.getContext()).findViewById(R.id.payBtn);
    }

    @Test
    public void alipayRequestMadeFromStoredOrder_alipayAnswersUnpaid() {
        memberId = loginAs("13812348801");
        storeOrder("BS300001", 0);
        RecyclerView types = openCounter("BS300001");
        final View pay = payButton(types);

        pay.performClick();
        // The click disables the button at once, before the server has answered.
        assertFalse(pay.isEnabled());
        idleUntil("no payment request", () -> !payments().isEmpty());
        JsonObject payment = payments().get(0);
        assertEquals("alipay", payment.get("channel").getAsString());
        assertEquals("BS300001", payment.get("orderSerialId").getAsString());
        assertEquals("35.00", payment.get("amount").getAsString());
        assertFalse(payment.get("paid").getAsBoolean());
        // The counter stores the chosen method as a code: "1" after alipay here, and "3" after the
        // bank card in the llPay test.
        assertEquals("1", AppPreferences.getLastPayMethod(app));
        // Alipay answers unpaid: the counter stays open and the button comes back.
        idleUntil("the pay button stays disabled", pay::isEnabled);
        assertFalse(((Activity) types.getContext()).isFinishing());
    }

    @Test
    public void trainOrderAsksTrainOrderApi() {
        memberId = loginAs("13812348805");
        storeOrder("TS300005", 0);
        RecyclerView types = openCounter("TS300005");

        payButton(types).performClick();
        idleUntil("no payment request", () -> !payments().isEmpty());
        assertEquals("TS300005", payments().get(0).get("orderSerialId").getAsString());
        // A TS serial gives projectType 7, whose request must go to the train order path with
        // alipay; the whole call log is the failure message, so a miss shows every call made.
        assertTrue(server.getCalls().toString(), server.getCalls().contains("/train/api/{version}/order alipay"));
    }

    @Test
    public void paidOrderIsNotPaidAgain() {
        memberId = loginAs("13812348802");
        // With orderState 2 the counter answers with an already-paid dialog instead of a payment
        // request, stores no payment record and leaves the button enabled.
        storeOrder("BS300002", 2);
        RecyclerView types = openCounter("BS300002");

        payButton(types).performClick();
        idleUntil("no dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单已支付", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(payments().isEmpty());
        assertTrue(payButton(types).isEnabled());
    }

    /** Offline, the server time can't be had: the countdown runs from the device clock. */
    @Test
    public void countdownStartsWithoutServerTime() {
        memberId = loginAs("13812348806");
        storeOrder("BS300006", 0);
        // A null active network puts the device offline before the counter starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final PayCounterActivity counter = startCounter("BS300006");
        // Passing only needs the countdown view to become visible; its text is not checked.
        idleUntil("no countdown", () -> counter.findViewById(R.id.countDown).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bankCardPayNeedsCardNumber_lianLianAnswersUnpaid() {
        memberId = loginAs("13812348803");
        storeOrder("BS300003", 0);
        final RecyclerView types = openCounter("BS300003");
        final View pay = payButton(types);
        // Row 2 is the bank card type; idling the main looper lets the selection take effect
        // before pay is pressed.
        types.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a card number the counter only toasts a request for one, and the button stays
        // enabled.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isEnabled());

        EditText cardNo = types.getChildAt(2).findViewById(R.id.et_pay_card_no);
        assertEquals(View.VISIBLE, cardNo.getVisibility());
        cardNo.setText("6222021234567890");
        // The field groups the digits as they are typed: 16 digits become four groups of four
        // separated by spaces.
        assertEquals("6222 0212 3456 7890", cardNo.getText().toString());
        pay.performClick();
        idleUntil("no payment request", () -> !payments().isEmpty());
        assertEquals("llPay", payments().get(0).get("channel").getAsString());
        assertEquals("3", AppPreferences.getLastPayMethod(app));
        idleUntil("the pay button stays disabled", pay::isEnabled);
        // The llPay request goes through a call whose logged name contains getllpay.
        assertTrue(server.getCalls().toString(), server.getCalls().toString().contains("getllpay"));
    }

    @Test
    public void weChatPayWithoutWeChatAsksNothing() {
        memberId = loginAs("13812348804");
        storeOrder("BS300004", 0);
        RecyclerView types = openCounter("BS300004");
        final View pay = payButton(types);
        // Row 1 is WeChat; pressing pay toasts that WeChat is not installed, re-enables the
        // button, writes no payment and never calls weichatpay.
        types.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        idleUntil("the pay button stays disabled", pay::isEnabled);
        assertTrue(payments().isEmpty());
        assertFalse(server.getCalls().toString().contains("weichatpay"));
    }
}
