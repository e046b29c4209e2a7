/*
 * Takes orderId and orderSerialId from the link query and opens the bus order detail screen with
 * them, passing true as the last argument.
 */
package com.gartetec.urllink.module.bus;

import android.app.Activity;

import com.gartetec.bus.ui.BusOrderDetailActivity;
import com.gartetec.urllink.module.BaseLinkModule;

import java.util.Map;

/** 订单详情 */
public class OrderDetail extends BaseLinkModule {

    private String orderId;
    private String orderSerialId;

    public OrderDetail(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void parse(Map<String, String> map) {
        // Either field stays null if its key is absent from the link.
        orderId = map.get("orderId");
        orderSerialId = map.get("orderSerialId");
    }

    @Override
    public void redirect() {
        BusOrderDetailActivity.startActivity(mActivity, orderId, orderSerialId, true);
    }
}
