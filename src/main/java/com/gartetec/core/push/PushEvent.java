/*
 * Serializable event posted on the EventBus to signal a push state change, carrying either an app
 * link or a values string. The private constructor leaves the two static factories as the only way
 * to build one. Each factory sets just one field and leaves the other null.
 */
package com.gartetec.core.push;

import java.io.Serializable;

/**
 * 消息事件
 */
public class PushEvent implements Serializable {

    public String appLink;
    public String values;

    private PushEvent() {

    }

    public static PushEvent ofAppLink(String appLink) {
        PushEvent pushEvent = new PushEvent();
        pushEvent.appLink = appLink;
        return pushEvent;
    }

    public static PushEvent ofValues(String values) {
        PushEvent pushEvent = new PushEvent();
        pushEvent.values = values;
        return pushEvent;
    }
}
