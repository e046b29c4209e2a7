/*
 * Turns broadcasts with the ACTION_PUSH action into PushMsg callbacks for subclasses. A caller
 * registers an instance through registerReceiver, whose filter holds only that action, and pairs
 * it with unregisterReceiver on the same Context. onReceive reads the "message" string extra,
 * parses it with PushMsg.fromJson and passes the result to onPushMessageReceived.
 */
package com.gartetec.projectcommon.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * 处理推送消息的广播接收器
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * 动作常量
     */
    public static final String ACTION_PUSH = "com.gartetec.intent.ACTION_PUSH";


    /**
     * 注册广播接收器
     */
    public static <T extends PushMessageReceiver> void registerReceiver(Context context, T receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PUSH);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 取消注册广播接收器
     */
    public static <T extends PushMessageReceiver> void unregisterReceiver(Context context, T receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * 收到推送消息
     */
    protected abstract void onPushMessageReceived(PushMsg pushMsg);

    /**
     * Final, so every subclass gets the same checks: another action, or a missing or zero-length
     * extra, produces no callback.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH.equals(intent.getAction())) {
            String messageText = intent.getStringExtra("message");
            if (!TextUtils.isEmpty(messageText)) {
                PushMsg message = PushMsg.fromJson(messageText);
                onPushMessageReceived(message);
            }
        }
    }

}
