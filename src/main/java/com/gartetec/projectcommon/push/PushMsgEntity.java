/*
 * Holds a push message parsed from JSON through JsonUtils: a link, an action code, an expiry in
 * days and a raw JSON value string, along with a push type that only has a setter. Its accessors
 * expose the short fields under longer names. The three EXTRA names are the keys the push handlers
 * use when they put these values into intents, and the class is Serializable so an instance can be
 * passed along as a whole.
 */
package com.gartetec.projectcommon.push;

import com.gartetec.projectcommon.webservice.JsonUtils;

import java.io.Serializable;

/**
 * 根据后台APP的推送消息定义
 */
public final class PushMsgEntity implements Serializable {

    /**
     * 内部消息的链接，这个作为推送消息内容字段名
     */
    public static final String EXTRA_APP_LINK = "app_link";

    /**
     * 消息handler码，通用方法，这个作为推送消息内容字段名
     */
    public static final String EXTRA_ACTION = "action";

    /**
     * 消息内容值，采用json格式，这个作为推送消息内容字段名
     */
    public static final String EXTRA_VALUES = "values";

    /**
     * 推送的对象类型
     */
    private int ph;

    /**
     * 消息Action，代表应用中消息的功能处理代码
     */
    private int ac;

    /**
     * 消息的过期天数
     */
    private int ed;

    /**
     * 消息的链接
     */
    private String appLink;

    /**
     * 消息对象值，根据消息的不同，承载的对象有区别
     */
    private String vl;

    public void setPushType(int ph) {
        this.ph = ph;
    }

    /**
     * Parses the stored value string on every call and returns the result; nothing is cached here,
     * so a caller needing the object more than once should keep it.
     */
    public <T> T getValues(Class<T> classOfT) {
        return JsonUtils.fromJson(vl, classOfT);
    }

    public String getValues() {
        return vl;
    }

    public void setValues(String vl) {
        this.vl = vl;
    }

    public int getAction() {
        return ac;
    }

    public void setAction(int ac) {
        this.ac = ac;
    }

    public int getExpirationDays() {
        return ed;
    }

    public void setExpirationDays(int ed) {
        this.ed = ed;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    /**
     * 生成PushMsgEntity实体
     *
     * @param json 推送的json格式信息
     * @return PushMsgEntity
     */
    public static PushMsgEntity fromJson(String json) {
        // The result depends entirely on JsonUtils mapping the JSON keys onto the fields above.
        return JsonUtils.fromJson(json, PushMsgEntity.class);
    }
}
