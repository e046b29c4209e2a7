/*
 * Opens the school bus order detail screen for the link's orderId and orderSerialId, but only if
 * OrderParams accepts them.
 */
package com.gartetec.link.schoolbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.OrderParams;

import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 校车订单详情
 */
public class OrderDetail extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        String orderId = values.get("orderId");
        String orderSerialId = values.get("orderSerialId");

        OrderParams params = new OrderParams(false, orderId, orderSerialId);
        // If isParamsValid rejects the ids, the method returns without starting anything.
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderParams", params);
            context.startActivity(intent);
        }
    }

}
