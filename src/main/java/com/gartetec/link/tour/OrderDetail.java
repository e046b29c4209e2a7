package com.gartetec.link.tour;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.OrderParams;

import com.gartetec.hybrid.project.tour.TourOrderDetailActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 旅游订单详情
 */
public class OrderDetail extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        String orderId = values.get("orderId");
        String orderSerialId = values.get("orderSerialId");

        OrderParams params = new OrderParams(false, orderId, orderSerialId);
        Intent intent = new Intent(context, TourOrderDetailActivity.class);
        intent.putExtra("params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
