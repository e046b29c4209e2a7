package com.gartetec.link.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.OrderParams;

import app.settings.AppConfig;

import app.util.FormValidator;

import com.gartetec.common.AppPreferences;
import com.gartetec.link.CbdAppLink;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.TrainProject;

/**
 * 火车票("cbdbusbutler://GTPTrain/OrderDetail")
 * 订单详情
 */
public class OrderDetail extends CbdAppLink {
    public static final String LINK = "cbdbusbutler://GTPTrain/OrderDetail";

    @Override
    public void redirect(@NonNull Context context) {
        String orderId = values.get("orderId");
        String orderSerialId = values.get("orderSerialId");
        OrderParams params = new OrderParams(false, orderId, orderSerialId);
        if (FormValidator.checkNotNull(params, "orderParams")) {
            return;
        }
        Intent intent = new Intent(context, TrainOrderDetailActivity.class);
        intent.putExtra("orderParams", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean showNotification(@NonNull Context context) {
        if (!AppConfig.isTopActivity(TrainOrderDetailActivity.class)) {
            return true;
        } else {
            // 判断当前订单详情页是否为该订单
            String curOrderSerialId = AppPreferences.getOrderSerialIdOfOrderDetail(context, TrainProject.projectType);
            return !curOrderSerialId.equals(values.get("orderSerialId"));
        }
    }
}
