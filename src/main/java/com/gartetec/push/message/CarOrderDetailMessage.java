/*
 * Handles car order pushes the same way as bus orders, but the tap opens CarOrderDetailActivity.
 */
package com.gartetec.push.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.gartetec.car.ui.CarOrderDetailActivity;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.message.common.OrderDetailMsgValue;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 订单详情信鸽推送数据类
 */
public class CarOrderDetailMessage extends BaseMessage {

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
        return 2130837700;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        // The "message" extra must hold PushMsg JSON carrying od and sr.
        MsgValue value = PushMsg.fromJson(intent.getStringExtra("message")).getValues(MsgValue.class);
        intent.putExtra("order_id", value.od);
        intent.putExtra("orderSerialId", value.sr);
        intent.putExtra("extra_need_back_to_order_list", false);
        intent.setClass(context, CarOrderDetailActivity.class);
        // The request code comes from the order id alone. Two pushes with the same od but
        // different sr share one PendingIntent, and FLAG_UPDATE_CURRENT leaves it holding the
        // latest sr.
        return PendingIntent.getActivity(context, String.valueOf(value.od).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
