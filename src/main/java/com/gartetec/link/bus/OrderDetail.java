/*
 * Follows a bus order link to the order detail screen and decides whether its push should show a
 * notification. The redirect runs only when the order id pair forms valid OrderParams; the
 * notification is suppressed when the same order is already open.
 */
package com.gartetec.link.bus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.OrderParams;

import com.gartetec.bus.BusProject;
import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.common.AppPreferences;
import com.gartetec.link.CbdAppLink;
import app.settings.AppConfig;

/**
 * 订单详情
 */
public class OrderDetail extends CbdAppLink {

    public static final String LINK = "cbdbusbutler://GTPBus/OrderDetail";

    @Override
    public void redirect(@NonNull Context context) {
        String orderId = values.get(EXTRA_ORDER_ID);
        String orderSerialId = values.get(EXTRA_ORDER_SERIAL_ID);
        // 重定向到订单详情
        OrderParams params = new OrderParams(false, orderId, orderSerialId);
        // An invalid pair leaves the link without effect.
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderParams", params);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean showNotification(@NonNull Context context) {
        // Defaults to showing; only the matching-order case below turns it off.
        boolean showNotifiation = true;
        // Only while the detail screen is on top is the stored serial id for the bus project
        // compared.
        if (AppConfig.isTopActivity(BusOrderDetailActivity.class)) {
            String curOrderSerialId = AppPreferences.getOrderSerialIdOfOrderDetail(context, BusProject.PROJECT_TYPE_BUS);
            String msgOrderSerialId = values.get(EXTRA_ORDER_SERIAL_ID);
            if (curOrderSerialId.equals(msgOrderSerialId)) {
                // 当前显示的订单就是这个订单，不弹出通知
                showNotifiation = false;
            }
        }
        return showNotifiation;
    }

}
