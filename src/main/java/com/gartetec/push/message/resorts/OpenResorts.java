/*
 * Push handler for action 76 that sends a tapped notification to ResortDetailActivity. buildIntent
 * reads the PushEvent stored under "values", parses its appLink JSON into a UrlMsgValue, and
 * forwards that value's url as the "params" string extra. It reuses the incoming intent rather
 * than creating a new one.
 */
package com.gartetec.push.message.resorts;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.UrlMsgValue;

/**
 * 打开目的地攻略
 */
public class OpenResorts extends AbstractPushMessage {
    public static final int ACTION = 76;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        PushMsgEntity pushMsgEntity = PushMsgEntity.fromJson(pushEvent.appLink);
        UrlMsgValue values = pushMsgEntity.getValues(UrlMsgValue.class);

        intent.putExtra("params", values.url);
        intent.setClass(context, ResortDetailActivity.class);
        return intent;
    }
}
