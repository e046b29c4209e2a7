/*
 * Routes two broadcast actions, both named as the app package name plus a fixed suffix, to two
 * abstract handlers. These are the same actions XGPushReceiverAdapter attaches to a notification's
 * delete and tap intents. Each handler receives the app link taken from the intent extra and is
 * skipped when that extra is missing or empty, and any other action is ignored.
 */
package com.gartetec.projectcommon.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 推送消息广播接收者
 */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For package com.example the delete action is com.example.ACTION_NOTIFICATION_DELETE.
        String deleteAction = context.getPackageName() + ".ACTION_NOTIFICATION_DELETE";
        String launchAction = context.getPackageName() + ".ACTION_LAUNCH_PUSH_TARGET";
        if (action.equals(deleteAction)) {
            String appLink = intent.getStringExtra(PushMsgEntity.EXTRA_APP_LINK);
            if (!TextUtils.isEmpty(appLink)) {
                onNotificationDelete(context, appLink);
            }
        } else if (action.equals(launchAction)) {
            String appLink = intent.getStringExtra(PushMsgEntity.EXTRA_APP_LINK);
            if (!TextUtils.isEmpty(appLink)) {
                onLaunchPushTarget(context, appLink);
            }
        }
    }

    /**
     * 推送消息通知被删除
     *
     * @param applink 删除targetMsg的appLink
     */
    public abstract void onNotificationDelete(Context context, String applink);

    /**
     * 启动推送解析到的target
     *
     * @param applink 推送消息的链接
     */
    public abstract void onLaunchPushTarget(Context context, String applink);
}
