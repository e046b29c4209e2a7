/*
 * Opens CouponDetailActivity for push action 64, passing along the coupon code parsed out of the
 * push payload.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.coupon.CouponDetailActivity;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 优惠券详情
 */
public class OpenCardCouponDetail extends AbstractPushMessage {

    public static final int ACTION = 64;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, CouponDetailActivity.class);
        // The code comes from the PushEvent stored under "values": its appLink JSON is parsed by
        // PushMsgEntity and mapped onto CardCouponDetailMsgValue, and cc is sent as "cardCode".
        // Each step uses the previous result directly, so the intent must carry such an event.
        intent.putExtra("cardCode",
                PushMsgEntity.fromJson(((PushEvent) intent.getSerializableExtra("values")).appLink)
                        .getValues(CardCouponDetailMsgValue.class).cc);
        return intent;
    }

    /**
     * Target type for the payload mapping; only its cc field is read.
     */
    public static class CardCouponDetailMsgValue {
        public String cc;
    }
}
