/*
 * Supplies the server module path for order list requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 订单列表通用接口
 */
public abstract class OrderHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/orderlist/Handler/OrderHandler.ashx";  // 订单列表
    }
}
