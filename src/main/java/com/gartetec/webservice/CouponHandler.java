/*
 * Supplies the server module path for card coupon requests under the member common handlers.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 公共（优惠券相关）handler
 */
public abstract class CouponHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/Member/Common/CardCouponHandler.ashx";// 优惠券相关
    }
}
