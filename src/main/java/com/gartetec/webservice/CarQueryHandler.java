package com.gartetec.webservice;

/**
 * Description : 查询服务
 */
public abstract class CarQueryHandler extends BaseHandler {

    @Override
    public String getModulePath() {
        // Endpoint for every query service; each subclass picks the service through
        // getActionName().
        return "/car/car/CarQueryHandler.ashx";
    }

}
