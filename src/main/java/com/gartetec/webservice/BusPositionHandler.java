/*
 * Supplies the module path for shuttle bus position requests, which sits under a separate position
 * API tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 班车位置接口
 */
public abstract class BusPositionHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/positionapi/api/BusPositionHandler.ashx";// 班车 => 位置接口
    }
}
