/*
 * Handles push action 57, which is saved and points at one fast-car order. buildPendingIntent
 * reads the order out of the "message" envelope and opens the order detail screen for it.
 * getIdValue parses the inherited message string for the order id, which showNotification compares
 * with the detail page already open.
 */
package com.gartetec.push.message.fastcar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartetec.common.CbdApplication;
import com.gartetec.common.CommonUtils;
import com.gartetec.fastcar.orderdetail.FastCarOrderDetailActivity;
import com.gartetec.projectcommon.push.PushEnvelope;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.PushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

/**
 * 快车订单详情
 */
public class OpenFastCarOrderDetail extends PushMessage {

    public static final int ACTION = 57;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        // Expects the "message" extra to hold a PushEnvelope whose json decodes to an
        // OrderDetailMsgValue; od and sr become the screen's order id and serial id extras.
        PushEnvelope envelope = (PushEnvelope) intent.getSerializableExtra("message");
        PushMsg pushMsg = PushMsg.fromJson(envelope.json);
        OrderDetailMsgValue message = pushMsg.getMessage(OrderDetailMsgValue.class);// 此处需要解析成对应的对象处理
        intent.putExtra("orderId", message.od);
        intent.putExtra("orderSerialId", message.sr);
        intent.putExtra("backToOrderList", false);
        intent.setClass(context, FastCarOrderDetailActivity.class);
        // The request code comes from the order id, so alerts for different orders keep separate
        // PendingIntents instead of overwriting each other's extras.
        return PendingIntent.getActivity(context, String.valueOf(message.od).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public String getIdValue() {
        // Returns "" when the stored message is empty or yields no order value; the local message
        // inside shadows the inherited field.
        if (!TextUtils.isEmpty(message)) {
            PushMsg pushMsg = PushMsg.fromJson(message);
            OrderDetailMsgValue message = pushMsg.getMessage(OrderDetailMsgValue.class);// 此处需要解析成对应的对象处理
            if (message != null) {
                return message.od;
            }
        }
        return "";
    }

    @Override
    public boolean showNotification(Context context) {
        boolean show = true;
        // The alert is hidden only when the detail screen is running and the value
        // getUniqueValueOfPage returns for key 9 equals this order id.
        if (CbdApplication.isActivityRunning(context, FastCarOrderDetailActivity.class)) {
            String visibleOrderId = CommonUtils.getUniqueValueOfPage(context, 9);
            if (getIdValue().equals(visibleOrderId)) {
                show = false;
            }
        }
        return show;
    }
}
