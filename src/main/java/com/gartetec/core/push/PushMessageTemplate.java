/*
 * Base for message types that decide how a push becomes an intent and a notification, holding the
 * title, content and values strings. Subclasses supply the action number and the icons. By default
 * a template saves nothing, builds no intent and allows a notification, and getBuilder falls back
 * to getDefaultBuilder.
 */
package com.gartetec.core.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

/**
 * 推送消息配置类，用于消息跳转的构建以及Notification的构建
 */
public abstract class PushMessageTemplate {

    protected String title;
    protected String content;
    protected String values;

    public abstract int getAction();

    public boolean needSave() {
        return false;
    }

    /**
     * Returning null, as this default does, makes the template path of showMessage post no
     * notification.
     */
    public Intent buildIntent(Context context, Intent intent) {

        return null;
    }

    public boolean showNotification(Context context) {
        return true;
    }

    public abstract int getSmallIcon();

    public abstract int getLargeIcon();

    public NotificationCompat.Builder getBuilder(Context context, String title, String content) {
        return getDefaultBuilder(context, title, content);
    }

    /**
     * Builds an auto-cancelling notification with the default sound, vibration and lights,
     * timestamped now. The large icon resource is decoded to a bitmap on each call.
     */
    protected NotificationCompat.Builder getDefaultBuilder(Context context, String title, String content) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getLargeIcon()))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
