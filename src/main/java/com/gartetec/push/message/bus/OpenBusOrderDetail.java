/*
 * Handles action-15 pushes for bus orders: buildIntent opens BusOrderDetailActivity with an
 * OrderParams built from the pushed order id and serial number. showNotification takes the serial
 * number from getIdValue and hides the notice when the bus detail page is on top and last viewed
 * that same order.
 */
package com.gartetec.push.message.bus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.settings.AppConfig;
import app.params.OrderParams;

import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;
import com.gartetec.bus.BusProject;

public class OpenBusOrderDetail extends AbstractPushMessage {

    public static final int ACTION = 15;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        OrderDetailMsgValue values = PushMsgEntity.fromJson(pushEvent.appLink).getValues(OrderDetailMsgValue.class);

        // Built from true plus the pushed order id and serial number.
        OrderParams orderParams = new OrderParams(true, values.od, values.sr);
        intent.putExtra("orderParams", orderParams);
        intent.setClass(context, BusOrderDetailActivity.class);
        return intent;
    }

    @Override
    public String getIdValue(Context context) {
        // Falls back to "" when values is empty or yields no order value.
        if (!TextUtils.isEmpty(values)) {
            OrderDetailMsgValue value = PushMsgEntity.fromJson(values).getValues(OrderDetailMsgValue.class);
            if (value != null) {
                return value.sr;
            }
        }
        return "";
    }

    /**
     * 当前在汽车订单详情页时，最后一次查看订单详情的订单序列号跟消息id不一致才显示通知，否则不显示
     */
    @Override
    public boolean showNotification(@NonNull Context context) {
        boolean topActivity = AppConfig.isTopActivity(BusOrderDetailActivity.class);
        if (topActivity) {
            //当前类型的最后一次查看的订单序列号
            String orderSerialId = AppPreferences.getOrderSerialIdOfOrderDetail(context, BusProject.PROJECT_TYPE_BUS);
            //对比订单消息的订单序列号
            String pushOrderSerialId = getIdValue(context);
            if (pushOrderSerialId != null && !pushOrderSerialId.equals(orderSerialId)) {
                return true;
            }
        }
        // Reached with topActivity true only when the serial numbers match or the pushed one is
        // null, giving false; otherwise the page is not on top and the notice shows. Example:
        // stored "A" and pushed "A" hides it; pushed "B" shows it.
        return !topActivity;
    }
}
