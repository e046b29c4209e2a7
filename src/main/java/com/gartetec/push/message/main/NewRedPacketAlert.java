/*
 * Defines a push message that reports action 51 and answers true from needSave, overriding no
 * other inherited method.
 */
package com.gartetec.push.message.main;

import com.gartetec.push.AbstractPushMessage;

/**
 * 红包提醒
 */

public class NewRedPacketAlert extends AbstractPushMessage {

    public static final int ACTION = 51;

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public int getAction() {
        return ACTION;
    }

}
