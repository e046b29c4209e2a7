/*
 * Broadcast receiver base that turns the two notification intents into callbacks. A delete action
 * goes to onNotificationDeleted and a launch action goes to onLaunchPushTarget. Each callback gets
 * the app link carried in the EXTRA_APP_LINK extra, and intents with any other action are ignored.
 */
package com.gartetec.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 接收Notification被关闭、消息被点击等事件 Notification创建在统一的PendingIntent里，点击时产生Intent，供统一处理
 */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both action strings start with the package name, matching the intents that
        // XGPushReceiverAdapter builds with the same prefix for its notifications.
        String notificationDeleteAction = context.getPackageName() + ".ACTION_NOTIFICATION_DELETE";
        String launchPushTargetAction = context.getPackageName() + ".ACTION_LAUNCH_PUSH_TARGET";

        if (action.equals(notificationDeleteAction)) {
            String appLink = intent.getStringExtra(PushMsgEntity.EXTRA_APP_LINK);
            // A null or empty link skips the callback, so subclasses only ever receive a non-empty
            // app link.
            if (!TextUtils.isEmpty(appLink)) {
                onNotificationDeleted(context, appLink);
            }
        } else if (action.equals(launchPushTargetAction)) {
            String appLink = intent.getStringExtra(PushMsgEntity.EXTRA_APP_LINK);
            if (!TextUtils.isEmpty(appLink)) {
                onLaunchPushTarget(context, appLink);
            }
        }
    }

    /**
     * 监听Notification被手动关闭
     */
    public abstract void onNotificationDeleted(Context context, String appLink);

    /**
     * 监听Notification被点击
     */
    public abstract void onLaunchPushTarget(Context context, String appLink);
}
