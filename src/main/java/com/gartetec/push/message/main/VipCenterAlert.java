/*
 * Defines a push message that reports action 1001 and answers true from needSave, with no intent
 * building of its own.
 */
package com.gartetec.push.message.main;

import com.gartetec.push.AbstractPushMessage;

/**
 * Desc : vip相关的推送
 */

public class VipCenterAlert extends AbstractPushMessage {

    public static final int ACTION = 1001;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public boolean needSave() {
        return true;
    }
}
