/*
 * Deep-link handler that reads orderId and orderSerialId and passes them to a new TourProject. The
 * project then opens the tour order detail from the hosting activity, with a fixed false first
 * argument.
 */
package com.gartetec.link.module.tour;

import android.app.Activity;

import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.hybrid.project.tour.TourProject;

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
        TourProject project = new TourProject();
        project.openOrderDetail(mActivity, new OrderParams(false, orderId, orderSerialId));
    }
}
