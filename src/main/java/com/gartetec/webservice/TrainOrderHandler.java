/*
 * Supplies the server module path for train ticket order requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 火车票个人中心
 */
public abstract class TrainOrderHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/train/Train/OrderHandler.ashx";// 火车票订单相关
    }

}
