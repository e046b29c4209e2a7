/*
 * Supplies the server module path for shuttle bus order requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 班车订单相关
 */
public abstract class BusOrderHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/Bus2/Handler/OrderHandler.ashx";// 班车 => 订单相关
    }
}
