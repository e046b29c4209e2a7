/*
 * Deep-link handler that reads orderId and orderSerialId from the link and opens the bus order
 * detail screen with them; the leading false argument is fixed for every link.
 */
package com.gartetec.link.module.schoolbus;

import android.app.Activity;

import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.OrderParams;

import java.util.Map;

public class OrderDetail extends BaseLinkModule {
    public OrderDetail(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String orderId = params.get("orderId"); // 订单号
        String orderSerialId = params.get("orderSerialId"); // 订单流水号
        BusOrderDetailActivity.startActivity(mActivity, new OrderParams(false, orderId, orderSerialId));
    }
}
