/*
 * Supplies the module path for payment requests under the public handler tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 支付接口
 */
public abstract class PayHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/public/Handler/PayHandler.ashx";// 支付
    }
}
