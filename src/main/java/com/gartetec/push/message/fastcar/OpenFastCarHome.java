/*
 * Handles push action 55 by building a PendingIntent that opens FastCarActivity, reusing the
 * incoming intent so its extras travel along.
 */
package com.gartetec.push.message.fastcar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gartetec.fastcar.FastCarActivity;
import com.gartetec.push.PushMessage;

/**
 * 快车
 */
public class OpenFastCarHome extends PushMessage {

    public static final int ACTION = 55;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        intent.setClass(context, FastCarActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, a newer alert of this action updates the
        // extras of a pending one.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
