/*
 * Push message, action 20, that opens the car home screen by retargeting the given intent at
 * CarActivity and wrapping it in a PendingIntent.
 */
package com.gartetec.push.message.car;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gartetec.car.CarActivity;
import com.gartetec.push.PushMessage;

/**
 * 打开汽车首页
 */
public class OpenCarHome extends PushMessage {

    public static final int ACTION = 20;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        intent.setClass(context, CarActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent is reused
        // and its extras are replaced.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
