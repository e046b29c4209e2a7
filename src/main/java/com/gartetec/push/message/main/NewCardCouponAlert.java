/*
 * Defines a push message that reports action 54 from getAction and answers true from needSave,
 * overriding nothing else.
 */
package com.gartetec.push.message.main;

import com.gartetec.push.AbstractPushMessage;

public class NewCardCouponAlert extends AbstractPushMessage {

    public static final int ACTION = 54;

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public int getAction() {
        return ACTION;
    }
}
