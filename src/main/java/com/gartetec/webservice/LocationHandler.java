package com.gartetec.webservice;

import android.content.Context;

/**
 * 公共的定位服务
 */
public abstract class LocationHandler extends BaseHandler {

    public LocationHandler() {
    }

    public LocationHandler(Context context) {
        super(context);
    }

    @Override
    public String getModulePath() {
        // Endpoint for every location service; each subclass picks the service through
        // getActionName().
        return "/public/handler/LocationHandler.ashx";
    }
}
