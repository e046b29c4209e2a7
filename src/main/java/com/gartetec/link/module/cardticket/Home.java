/*
 * Opens the coupon list screen with a fixed argument of 0; the link's parameters are ignored.
 */
package com.gartetec.link.module.cardticket;

import android.app.Activity;

import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 卡券首页
 */
public class Home extends BaseLinkModule {

    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        CouponListActivity.startActivity(mActivity, 0);
    }
}
