/*
 * Base type for push message kinds. Each subclass decides whether a notification is shown, builds
 * its notification (usually through getDefaultBuilder), supplies the small icon and turns the
 * intent into the PendingIntent fired on tap.
 */
package com.gartetec.push.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tencent.android.tpush.XGPushTextMessage;

public abstract class BaseMessage {

    public abstract PendingIntent buildPendingIntent(Context context, Intent intent);

    public abstract NotificationCompat.Builder getBuilder(Context context, XGPushTextMessage message);

    public abstract int getNotificationIcon();

    public abstract boolean showNotification();

    /**
     * Uses the push message's title and content, dismisses the notification on tap, applies every
     * default sound, vibration and light, and stamps the current time.
     */
    protected NotificationCompat.Builder getDefaultBuilder(Context context, XGPushTextMessage message) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis());
    }
}
