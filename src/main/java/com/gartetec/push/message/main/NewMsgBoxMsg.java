/*
 * Defines a push message with action 1002 that answers true from needSave and takes its id value
 * from the stored member ID rather than from the message payload.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.support.annotation.Nullable;

import com.gartetec.common.AppPreferences;
import com.gartetec.push.AbstractPushMessage;

/**
 * 消息盒子有新消息提醒
 */
public class NewMsgBoxMsg extends AbstractPushMessage {

    public static final int ACTION = 1002;

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public int getAction() {
        return ACTION;
    }

    /**
     * Every alert of this type for the same member therefore yields the same id value.
     */
    @Nullable
    @Override
    public String getIdValue(Context context) {
        // 使用会员 ID 作为消息 ID
        return AppPreferences.getMemberId(context);
    }
}
