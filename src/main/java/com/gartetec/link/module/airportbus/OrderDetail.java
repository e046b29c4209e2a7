/*
 * Opens the bus order detail screen for the order named by a link's parameters.
 */
package com.gartetec.link.module.airportbus;

import android.app.Activity;

import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.OrderParams;

import java.util.Map;

/**
 * 跳转到订单详情页
 */
public class OrderDetail extends BaseLinkModule {

    public OrderDetail(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // Both ids are read without checks; a missing key yields null, which is passed on to
        // OrderParams as is.
        String orderId = params.get("orderId");
        String orderSerialId = params.get("orderSerialId");
        BusOrderDetailActivity.startActivity(mActivity, new OrderParams(false, orderId, orderSerialId));
    }
}
