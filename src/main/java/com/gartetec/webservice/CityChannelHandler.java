/*
 * Supplies the module path for per-city channel requests, served by the city hot-resource handler.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 获得各城市频道的接口
 */

public abstract class CityChannelHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/City/City/CityHotResourceHandler.ashx";
    }
}
