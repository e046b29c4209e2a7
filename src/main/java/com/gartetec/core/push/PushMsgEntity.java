/*
 * Push payload read from JSON through JsonUtils. It carries either an app link for routed
 * messages, or a values string with an action number and a push type for template messages. ed
 * holds the expiration days passed to saveMessage, and the EXTRA_ constants are intent extra keys
 * shared with the receivers.
 */
package com.gartetec.core.push;

import app.servicetype.JsonUtils;

import java.io.Serializable;

public final class PushMsgEntity implements Serializable {

    // for Target
    private String appLink;

    // for Template
    private String vl;
    private int ph;
    private int ac;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Common
    public static final String EXTRA_ACTION = "action";
    /**
     * 过期时间(天)
     */
    private int ed;

    /** 消息点击后跳转的app标准链接地址 */
    public static final String EXTRA_APP_LINK = "app_link";

    /** 消息values */
    public static final String EXTRA_VALUES = "values";

    public void setPushType(int pushType) {
        this.ph = pushType;
    }

    /**
     * Parses the vl string as JSON into the given class through JsonUtils.
     */
    public <T> T getValues(Class<T> clazz) {
        return JsonUtils.fromJson(vl, clazz);
    }

    public String getValues() {
        return vl;
    }

    public void setValues(String values) {
        this.vl = values;
    }

    public int getAction() {
        return ac;
    }

    public void setAction(int action) {
        this.ac = action;
    }

    public int getExpirationDays() {
        return ed;
    }

    public void setExpirationDays(int expirationDays) {
        this.ed = expirationDays;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public static PushMsgEntity fromJson(String json) {
        return JsonUtils.fromJson(json, PushMsgEntity.class);
    }
}
