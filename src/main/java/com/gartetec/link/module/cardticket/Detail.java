/*
 * Opens the common coupon detail screen for the card code given in the link.
 */
package com.gartetec.link.module.cardticket;

import android.app.Activity;

import com.gartetec.common.coupon.CouponDetailActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 跳转到卡券详情页
 */
public class Detail extends BaseLinkModule {
    public Detail(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // cardCode is not checked; when the key is absent, null is passed to the detail screen.
        String cardCode = params.get("cardCode");
        CouponDetailActivity.startActivity(mActivity, CouponDetailActivity.TYPE_COMMON_COUPON, cardCode);
    }
}
