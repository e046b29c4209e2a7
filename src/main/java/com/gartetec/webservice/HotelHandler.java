/*
 * Supplies the server module path for hotel requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 酒店接口
 */
public abstract class HotelHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/HotelApi/Handler/HotelHandler.ashx";
    }
}
