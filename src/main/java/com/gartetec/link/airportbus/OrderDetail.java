/*
 * Handles an app link by reading the orderId and orderSerialId values into order parameters, and
 * opens the bus order detail screen with them only when those parameters report themselves valid.
 */
package com.gartetec.link.airportbus;

import android.content.Context;
import android.content.Intent;

import app.params.OrderParams;

import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.link.CbdAppLink;

public class OrderDetail extends CbdAppLink {
    @Override
    public void redirect(Context context) {
        String orderId = values.get("orderId");
        String orderSerialId = values.get("orderSerialId");
        OrderParams orderParams = new OrderParams(false, orderId, orderSerialId);
        if (orderParams.isParamsValid()) {
            Intent busOrderDetailIntent = new Intent(context, BusOrderDetailActivity.class);
            busOrderDetailIntent.putExtra("orderParams", orderParams);
            // NEW_TASK lets the start succeed when the given context is not an activity.
            busOrderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(busOrderDetailIntent);
        }
    }
}
