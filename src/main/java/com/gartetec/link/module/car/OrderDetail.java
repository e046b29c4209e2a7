/*
 * Opens a car order detail screen from a link, reading orderId and orderSerialId from the query
 * and passing both, plus a fixed true flag, to CarOrderDetailActivity.startActivity.
 */
package com.gartetec.link.module.car;

import android.app.Activity;

import com.gartetec.car.CarOrderDetailActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 打开汽车订单详情
 */
public class OrderDetail extends BaseLinkModule {
    public OrderDetail(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> queryParams) {
        String orderId = queryParams.get("orderId");
        String orderSerialId = queryParams.get("orderSerialId");

        CarOrderDetailActivity.startActivity(mActivity, orderId, orderSerialId, true);
    }
}
