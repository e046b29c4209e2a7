package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 顺风车公共信息API
 */
public abstract class CarCommonHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        // Shared path for every common car action defined by subclasses.
        return "/car/car/CarCommonHandler.ashx";// 获取顺风车公共服务
    }
}
