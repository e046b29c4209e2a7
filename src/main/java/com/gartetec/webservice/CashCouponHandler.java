/*
 * Supplies the server module path for cash coupon requests under the member common handlers.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 代金券相关信息
 */
public abstract class CashCouponHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/Member/Common/CashCouponHandler.ashx";// 代金券相关信息
    }
}
