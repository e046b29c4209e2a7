/*
 * Deep-link handler that builds order parameters from orderId and orderSerialId. It then hands
 * them to a new ShuttleBusProject, which opens the order detail from the hosting activity instead
 * of the handler starting an activity itself.
 */
package com.gartetec.link.module.shuttlebus;

import android.app.Activity;

import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.link.module.BaseLinkModule;

import app.params.OrderParams;

import java.util.Map;

public class OrderDetail extends BaseLinkModule {
    private String orderSerialId;

    public OrderDetail(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String orderId = params.get("orderId"); // 订单号
        String orderSerialId = params.get("orderSerialId"); // 订单流水号
        ShuttleBusProject project = new ShuttleBusProject();
        project.openOrderDetail(mActivity, new OrderParams(false, orderId, orderSerialId));
    }
}
