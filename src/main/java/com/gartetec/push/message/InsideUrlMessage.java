/*
 * Handles pushes that carry a url: the tap opens the hybrid web view on that address.
 */
package com.gartetec.push.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import app.params.CommonStartParams;
import com.gartetec.hybrid.ui.HybridWebViewActivity;
import com.gartetec.projectcommon.push.PushMsg;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 站内地址信鸽推送数据类
 */
public class InsideUrlMessage extends BaseMessage {

    /**
     * Payload shape: only the url field is read from the message values.
     */
    public static class MsgValue {
        public String url;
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
        // The url from the payload is wrapped in a CommonStartParams under "startCommon" for the hybrid
        // web view.
        MsgValue value = PushMsg.fromJson(intent.getStringExtra("message")).getValues(MsgValue.class);
        intent.setClass(context, HybridWebViewActivity.class);
        intent.putExtra("startCommon", new CommonStartParams(value.url));
        // The request code is the current time cut to int, so each notification normally gets its
        // own PendingIntent instead of overwriting an earlier one's url.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
