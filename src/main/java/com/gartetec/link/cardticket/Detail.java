/*
 * Opens CouponDetailActivity for the cardCode taken from the link's values, passing it on under
 * the same extra key.
 */
package com.gartetec.link.cardticket;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.util.FormValidator;

import com.gartetec.common.coupon.CouponDetailActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 优惠券详情
 */
public class Detail extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        String cardCode = values.get("cardCode");
        // A true result from checkNotEmpty ends the redirect with no screen opened.
        if (FormValidator.checkNotEmpty(cardCode, "cardCode")) {
            return;
        }
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("cardCode", cardCode);
        // NEW_TASK is needed because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
