/*
 * Supplies the server module path for airport pickup and drop-off requests, inherited by
 * subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 接机送机
 */
public abstract class AirportCarHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/chartered/Handler/AirportCarHandler.ashx";// 接机送机
    }
}
