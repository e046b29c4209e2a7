package com.gartetec.webservice;

/**
 * Description : 订单服务
 */
public abstract class CarOrderHandler extends BaseHandler {

    @Override
    public String getModulePath() {
        // Endpoint for every order service; each subclass picks the service through
        // getActionName().
        return "/car/car/CarOrderHandler.ashx";
    }

}
