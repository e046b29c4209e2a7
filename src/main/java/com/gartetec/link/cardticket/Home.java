/*
 * Opens CouponListActivity on tab 0 and ignores any link values.
 */
package com.gartetec.link.cardticket;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 优惠券列表
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("tabIndex", 0);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
