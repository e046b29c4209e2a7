/*
 * Feeds WeChat responses to the app's entry activities through the WeChat SDK's message channel,
 * then checks what each answer does. A helper packs a response into a bundle, sends it with
 * MMessageActV2 to a named entry class, asserts that the started intent targets that class, and
 * builds the activity from it. Three answers are sent: a successful payment while the pay counter
 * is open, a cancelled login while the login screen is open, and a denied share with no screen
 * open. Every entry activity must be finishing afterwards.
 */
package com.gartetec.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.main.login.LoginActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** WeChat's answers (pay, login, share) reaching the app through its entry activities. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends StandInTest {

    /** What WeChat does to answer: its message channel opens the app's entry activity with the response. */
    private <T extends Activity> T weChatAnswers(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle first; the token key is then added
        // beside them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target package and class decide which entry activity the channel starts.
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=wx0000000000000001";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The started intent is taken off the application's queue, so each call sees only the
        // activity its own send started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("WeChat's answer opened nothing", intent);
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        // setup takes the entry through its lifecycle up to resumed; the looper is idled so work
        // posted while handling the response runs before the checks.
        T activity = Robolectric.buildActivity(entry, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void weChatPaidAnswerLeavesCounterForSuccessPage() {
        String memberId = loginAs("13812348811");
        JsonObject order = new JsonObject();
        // An order record with the same ids as the pay params is put in the member's store, so the
        // counter has an order to load.
        order.addProperty("projectType", 1);
        order.addProperty("orderId", "300011");
        order.addProperty("orderSerialId", "BS300011");
        order.addProperty("orderState", 0);
        order.addProperty("totalAmount", "35.00");
        server.getStore().records("order", memberId).add(order);
        // A bare Activity serves only as the screen the counter is started from.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PayParams params = new PayParams();
        params.projectType = 1;
        params.orderId = "300011";
        params.orderSerialId = "BS300011";
        // The travel date is 30 × 60 × 1000 = 1,800,000 ms, thirty minutes, after now.
        params.travelDate = new Date(System.currentTimeMillis() + 30 * 60 * 1000);
        PayCounterActivity.startActivity(detail, params);
        final PayCounterActivity counter = follow(detail, PayCounterActivity.class);
        final RecyclerView types = counter.findViewById(R.id.recyclerView);
        // Three pay type rows mark that the counter has finished loading before the answer
        // arrives.
        idleUntil("no pay types", () -> types.getChildCount() == 3);

        // The test's own call: WeChat reports the payment done.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = "wxBS300011";
        Activity entry = weChatAnswers(WXPayEntryActivity.class, paid);
        assertTrue(entry.isFinishing());
        // The success page is started by the counter, not by the entry activity.
        Intent next = shadowOf(counter).getNextStartedActivity();
        assertNotNull("the counter did not leave", next);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatLoginCancelledShowsOnLoginScreen() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = follow(mineTab, LoginActivity.class);
        login.findViewById(R.id.iv_login_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No WeChat app is present, so the click only raises the not-installed toast; the
        // cancelled answer below is then delivered by hand.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = weChatAnswers(WXEntryActivity.class, cancelled);
        assertTrue(entry.isFinishing());
        // The cancel shows a cancelled-authorisation toast; the login screen stays open and no
        // login is stored.
        assertEquals("已取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing() && !LoginActivity.isLogin(app));
    }

    @Test
    public void weChatShareAnswerClosesEntry() {
        SendMessageToWX.Resp denied = new SendMessageToWX.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Activity entry = weChatAnswers(WXEntryActivity.class, denied);
        assertTrue(entry.isFinishing());
        // A denied answer shows the app's own denied text even though no screen was waiting for
        // it.
        assertEquals(app.getString(R.string.wx_auth_denied), ShadowToast.getTextOfLatestToast());
    }
}
