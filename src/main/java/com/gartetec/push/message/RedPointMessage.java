/*
 * Handles red-point pushes, which never raise a notification; the builder and icon follow the
 * shared defaults only to satisfy the base type.
 */
package com.gartetec.push.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 红点推送
 */
public class RedPointMessage extends BaseMessage {

    @Override
    public boolean showNotification() {
        return false;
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
        // A broadcast with request code 0: equal intents share one PendingIntent, whose extras are
        // replaced by the newest push.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
