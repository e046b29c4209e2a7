/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to the SDK,
 * which calls onResp. onResp maps the result code to a PayResult on the WeChatPay channel, posts
 * it on the default EventBus and closes the activity. onReq does nothing.
 */
package com.gartetec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.util.SystemUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import app.pay.PayChannel;
import app.pay.PayResult;
import app.pay.PayStatus;

/**
 * 微信支付返回结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument false turns off the SDK's signature check for this API instance.
        mApi = WXAPIFactory.createWXAPI(this, SystemUtils.getAppMetaData(getApplicationContext()).getString("WECHAT_API_KEY", ""), false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent reflects it before it is handled.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(@NonNull BaseResp resp) {
        // Only ok, cancel and ERR_COMM map directly to SUCCESS, CANCELED and FAILED. Every other
        // code, for example ERR_AUTH_DENIED, posts CONFIRM, so the subscriber must settle the
        // final outcome.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(new PayResult(PayChannel.WeChatPay, PayStatus.SUCCESS));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new PayResult(PayChannel.WeChatPay, PayStatus.CANCELED));
                break;
            case BaseResp.ErrCode.ERR_COMM:
                EventBus.getDefault().post(new PayResult(PayChannel.WeChatPay, PayStatus.FAILED));
                break;
            default:
                EventBus.getDefault().post(new PayResult(PayChannel.WeChatPay, PayStatus.CONFIRM));
                break;
        }
        // Closes the activity after posting, whatever the result code.
        finish();
    }

}
