package com.gartetec.webservice;

/**
 * 公共的定位服务
 */
public abstract class LocationHandler extends BaseHandler {

    @Override
    public String getServiceURL() {
        // Endpoint for every location service; each subclass picks the service through
        // getServiceName().
        return "/public/handler/LocationHandler.ashx";
    }
}
