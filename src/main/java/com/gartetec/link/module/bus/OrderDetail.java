/*
 * Opens the bus order detail screen, using the same steps as the airport bus order detail link.
 */
package com.gartetec.link.module.bus;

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
        String orderId = params.get("orderId");
        String orderSerialId = params.get("orderSerialId");
        // The first OrderParams argument is fixed to false for every link handled here; orderId
        // and orderSerialId pass through unchecked, null when absent.
        BusOrderDetailActivity.startActivity(mActivity, new OrderParams(false, orderId, orderSerialId));
    }
}
