/*
 * Handles bus-ticket order pushes: it shows the default notification and, on tap, opens
 * BusOrderDetailActivity for the order id and serial id read from the payload.
 */
package com.gartetec.push.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.gartetec.bus.ui.BusOrderDetailActivity;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.message.common.OrderDetailMsgValue;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 汽车票订单详情信鸽推送数据类
 */
public class BusOrderDetailMessage extends BaseMessage {

    public static class MsgValue extends OrderDetailMsgValue {
    }

    @Override
    public boolean showNotification() {
        return true;
    }

    @Override
    public NotificationCompat.Builder getBuilder(Context context, XGPushTextMessage message) {
        return getDefaultBuilder(context, message);
    }

    @Override
    public int getNotificationIcon() {
        // Same constant as the other message types; getDefaultBuilder passes it to setSmallIcon.
        return 2130837700;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        // The "message" extra must hold PushMsg JSON. The request code is derived from the order, and
        // FLAG_UPDATE_CURRENT replaces the extras of an equal existing PendingIntent.
        MsgValue value = PushMsg.fromJson(intent.getStringExtra("message")).getValues(MsgValue.class);
        intent.putExtra("order_id", value.od);
        intent.putExtra("orderSerialId", value.sr);
        // Bus detail reads this key; the car detail screen uses a different extra name for the
        // same flag.
        intent.putExtra("backToOrderList", false);
        intent.setClass(context, BusOrderDetailActivity.class);
        // For od 12 and sr "A1" the code is the hash of "12:A1". Pushes for different orders keep
        // separate PendingIntents, while a repeat for the same order reuses one.
        int requestCode = (value.od + ":" + value.sr).hashCode();
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
