/*
 * Opens the coupon list on tab 0 whenever this link is followed.
 */
package com.gartetec.link.my;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.link.CbdAppLink;

public class Coupon extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("tabIndex", 0);
        // NEW_TASK is needed because the context may not be an Activity, and Android rejects such
        // starts without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
