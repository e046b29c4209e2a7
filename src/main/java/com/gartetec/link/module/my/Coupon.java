/*
 * Deep-link handler that ignores its parameter map and opens the coupon list screen from the
 * hosting activity, always passing a fixed 0.
 */
package com.gartetec.link.module.my;

import android.app.Activity;

import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

public class Coupon extends BaseLinkModule {
    public Coupon(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        CouponListActivity.startActivity(mActivity, 0);
    }
}
