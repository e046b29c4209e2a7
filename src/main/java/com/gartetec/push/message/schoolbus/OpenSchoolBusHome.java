/*
 * Push handler for action 58 that redirects the incoming notification intent to SchoolBusActivity;
 * it reads no payload, so the extras already on the intent pass through unchanged.
 */
package com.gartetec.push.message.schoolbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.bus.schoolbus.SchoolBusActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 打开校园巴士主页
 */
public class OpenSchoolBusHome extends AbstractPushMessage {
    public static final int ACTION = 58;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, SchoolBusActivity.class);
        return intent;
    }
}
