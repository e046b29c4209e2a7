package com.gartetec.webservice;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 顺风车公共信息API
 */
public abstract class CarCommonHandler extends BaseAPI {

    /**
     * The context is not kept: each request gets the caller's context again.
     */
    public CarCommonHandler(Context context) {
    }

    @NonNull
    @Override
    public String getModulePath() {
        // Shared path for every common car action defined by subclasses.
        return "/car/car/CarCommonHandler.ashx";// 获取顺风车公共服务
    }
}
