/*
 * Defines a push message that overrides only getAction, reporting 1000, and keeps every other
 * inherited behaviour.
 */
package com.gartetec.push.message.main;

import com.gartetec.push.AbstractPushMessage;

/**
 * 提醒有新版本
 */
public class NewVersionAlert extends AbstractPushMessage {

    public static final int ACTION = 1000;

    @Override
    public int getAction() {
        return ACTION;
    }
}
