/*
 * Walks a hotel order from the pay counter to the success page by feeding a successful WeChat pay
 * response through the SDK's message channel. The order is put in the server's store, the counter
 * is opened for it, and the response reaches WXPayEntryActivity, which the test builds by hand
 * from the started intent. The success page is then checked for the hotel subtitle and its two
 * offered red packets. The test also picks the first packet into the member's store and presses
 * the order-detail button.
 */
package com.gartetec.common.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.hotel.orderdetail.HotelOrderDetailActivity;
import com.gartetec.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/**
 * Payment success: after WeChat reports a hotel order paid, the success page shows the project's
 * texts and the red packets the stand-in offers; one is picked into the member's account, and
 * "view order" opens the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest extends StandInTest {

    @Test
    public void offeredRedPacketIsPicked_viewOrderOpensDetail() {
        String memberId = loginAs("13812349901");
        JsonObject order = new JsonObject();
        // projectType 34 is the hotel project here; its counter lists two pay types, not the three
        // of the bus counter.
        order.addProperty("projectType", 34);
        order.addProperty("orderId", "400001");
        order.addProperty("orderSerialId", "HT400001");
        order.addProperty("orderState", 0);
        order.addProperty("totalAmount", "300.00");
        server.getStore().records("order", memberId).add(order);
        Activity orderWrite = Robolectric.buildActivity(Activity.class).setup().get();
        PayParams params = new PayParams();
        params.projectType = 34;
        params.orderId = "400001";
        params.orderSerialId = "HT400001";
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, a travel date one day ahead.
        params.travelDate = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        PayCounterActivity.startActivity(orderWrite, params);
        PayCounterActivity counter = follow(orderWrite, PayCounterActivity.class);
        final RecyclerView types = counter.findViewById(R.id.recyclerView);
        idleUntil("no pay types", () -> types.getChildCount() == 2);

        // The test's own call: WeChat's message channel reports the payment done.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        // ERR_OK marks the payment as succeeded, and toBundle writes the response fields into the
        // bundle that the message carries.
        paid.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The message targets this app's own WXPayEntryActivity, so the response comes back into
        // the app under test.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx0000000000000001";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Robolectric records started activities instead of running them, so the entry activity is
        // built and set up from the intent that the send produced.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        final PaySuccessActivity success = follow(counter, PaySuccessActivity.class);
        assertEquals(app.getString(R.string.hotel_pay_order_success_subtitle),
                ((TextView) success.findViewById(R.id.subTitleText)).getText().toString());
        final RecyclerView packets = success.findViewById(R.id.recyclerView);
        // Red packets load after the page opens, so two rows must be laid out before the first is
        // read.
        idleUntil("no red packets offered", () -> packets.getChildCount() == 2);
        assertTrue(success.findViewById(R.id.activityLayout).isShown());
        assertEquals("酒店新客红包", ((TextView) packets.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        final Button pick = packets.getChildAt(0).findViewById(R.id.pickButton);
        assertEquals(app.getString(R.string.payment_order_redpackage_available), pick.getText().toString());

        pick.performClick();
        // Picking disables the button once the server has added the packet; only then are the
        // text, the toast and the stored batch code checked.
        idleUntil("red packet not picked", () -> !pick.isEnabled());
        assertEquals(app.getString(R.string.payment_order_redpackage_picked), pick.getText().toString());
        assertEquals("红包已放入您的账户", ShadowToast.getTextOfLatestToast());
        assertEquals("HOTEL20", server.getStore().records("redPackage", memberId).get(0).get("batchCode").getAsString());

        success.findViewById(R.id.orderDetailBtn).performClick();
        assertEquals(HotelOrderDetailActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // View order finishes the success page but leaves the counter running.
        assertTrue(success.isFinishing());
        assertFalse(counter.isFinishing());
    }
}
