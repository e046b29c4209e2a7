/*
 * Holds one push message, with the short field names ac, ed, ph and vl matching the push JSON
 * keys, so fromJson can fill them straight through JsonUtils. The vl field holds a second JSON
 * string, the business payload. getMessage parses vl into whatever type the caller names, and the
 * readable getters and setters map onto the short fields.
 */
package com.gartetec.projectcommon.push;

import com.gartetec.projectcommon.webservice.JsonUtils;

import java.io.Serializable;

/**
 * 推送消息实体对象<br/>
 * 字段名与推送JSON的key一致<br/>
 */
public final class PushMsg implements Serializable {

    /**
     * Intent action of a push message.
     */
    public static final String ACTION_PUSH = "com.gartetec.intent.ACTION_PUSH";
    /**
     * Intent extra key holding the push message.
     */
    public static final String EXTRA_MESSAGE = "message";

    /* 推送的动作 */
    private int ac;
    /* 推送消息的有效期 */
    private int ed;
    /* 推送自定义类型 */
    private int ph;
    /* 推送内容 append key/value */
    private String vl;

    public int getPushType() {
        return ph;
    }

    public void setPushType(int pushType) {
        this.ph = pushType;
    }

    /**
     * 由values 分解出的 带有业务模块名称的Key/value
     *
     * @return 返回消息对象
     */
    public <T> T getMessage(Class<T> clazz) {
        // vl is parsed again on every call, and the class passed in must match the payload's JSON
        // keys.
        return JsonUtils.fromJson(vl, clazz);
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

    public static PushMsg fromJson(String json) {
        return JsonUtils.fromJson(json, PushMsg.class);
    }
}
