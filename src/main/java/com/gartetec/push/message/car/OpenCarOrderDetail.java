/*
 * Push message, action 16, that opens one car order's detail screen. buildPendingIntent parses the
 * JSON in the PushEnvelope stored under the "message" extra into an OrderDetailMsgValue and passes
 * its order and serial ids to CarOrderDetailActivity as extras. getIdValue parses the inherited
 * message string the same way and returns the order id, or an empty string when the text is empty
 * or nothing parses.
 */
package com.gartetec.push.message.car;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartetec.car.CarOrderDetailActivity;
import com.gartetec.projectcommon.push.PushEnvelope;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.PushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

/**
 * 打开订单详情
 */
public class OpenCarOrderDetail extends PushMessage {

    public static final int ACTION = 16;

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
        PushEnvelope pushEnvelope = (PushEnvelope) intent.getSerializableExtra("message");
        OrderDetailMsgValue orderDetailMsgValue = PushMsg.fromJson(pushEnvelope.message).getMessage(OrderDetailMsgValue.class);

        intent.putExtra("order_id", orderDetailMsgValue.od);
        intent.putExtra("orderSerialId", orderDetailMsgValue.sr);
        intent.putExtra("extra_need_back_to_order_list", false);

        intent.setClass(context, CarOrderDetailActivity.class);
        // The request code is the hash of the order id, so messages for different orders normally
        // get separate PendingIntents, while a repeat for the same order updates the existing
        // one's extras.
        return PendingIntent.getActivity(context, String.valueOf(orderDetailMsgValue.od).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public String getIdValue() {

        if (!TextUtils.isEmpty(message)) {
            OrderDetailMsgValue messageValue = PushMsg.fromJson(message).getMessage(OrderDetailMsgValue.class);
            if (messageValue != null) {
                return messageValue.od;
            }
        }
        return "";
    }
}
