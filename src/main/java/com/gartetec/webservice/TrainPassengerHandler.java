/*
 * Supplies the 12306 passenger module path, which is identical to the TrainLoginHandler path.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 火车票联系人
 */
public abstract class TrainPassengerHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/train/Train/12306.ashx";// 12306相关（联系人，订单，退票等）
    }
}
