/*
 * Retargets the incoming intent at CouponListActivity for push action 63. The intent is changed in
 * place and the same object is returned, so whatever extras the caller already put on it reach the
 * activity unchanged.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 优惠券列表
 */
public class OpenCardCouponList extends AbstractPushMessage {

    public static final int ACTION = 63;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, CouponListActivity.class);
        return intent;
    }
}
