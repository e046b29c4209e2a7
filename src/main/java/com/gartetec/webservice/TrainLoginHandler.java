/*
 * Supplies the 12306 train login module path. TrainPassengerHandler returns the same path.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 用户登陆
 */
public abstract class TrainLoginHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/train/Train/12306.ashx";// 12306登录
    }
}
