/*
 * Retargets the incoming intent at MsgBoxActivity for push action 65 and returns that same intent,
 * leaving any extras already on it in place.
 */
package com.gartetec.push.message.msgbox;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.msgbox.MsgBoxActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 消息列表
 */
public class OpenMsgBox extends AbstractPushMessage {

    public static final int ACTION = 65;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, MsgBoxActivity.class);
        return intent;
    }
}
