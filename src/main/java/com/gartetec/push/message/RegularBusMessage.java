/*
 * Handles shuttle-bus order pushes: the tap opens the hybrid web view on the shuttle bus project's
 * order detail page for the order's serial id.
 */
package com.gartetec.push.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import app.params.CommonStartParams;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.HybridWebViewActivity;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.message.common.OrderDetailMsgValue;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 班车订单信鸽推送数据类
 */
public class RegularBusMessage extends BaseMessage {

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
        MsgValue value = PushMsg.fromJson(intent.getStringExtra("message")).getValues(MsgValue.class);
        // The start parameters carry a project object that targets ORDER_DETAIL and has the serial
        // id in its page parameters, rather than a plain url.
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        shuttleBusProject.pageIndex = ShuttleBusProject.PageIndex.ORDER_DETAIL;
        shuttleBusProject.pageParams.put("orderSerialId", value.sr);  // 订单流水号
        intent.putExtra("startCommon", new CommonStartParams(shuttleBusProject));
        intent.setClass(context, HybridWebViewActivity.class);
        // String.valueOf turns a null sr into "null", which still hashes. Each serial id maps to
        // one reusable PendingIntent.
        return PendingIntent.getActivity(context, String.valueOf(value.sr).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
