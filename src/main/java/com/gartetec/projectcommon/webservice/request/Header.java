/*
 * Holds the authentication fields sent with a request. The signing secret is used only to compute
 * digitalSign and is not kept in any field. toString serializes the five fields to JSON.
 */
package com.gartetec.projectcommon.webservice.request;

import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.WebUtils;

/**
 * 用户认证信息
 */
public class Header {
    /**
     * 版本
     */
    protected String version;
    /**
     * 渠道ID
     */
    protected String accountID;
    /**
     * 数字签名
     */
    protected String digitalSign;
    /**
     * 请求时间
     */
    protected String reqTime;
    /**
     * 接口名称
     */
    protected String serviceName;

    /**
     * Copies all five fields from another header; a null argument throws NullPointerException.
     */
    public Header(Header header) {
        this.version = header.version;
        this.accountID = header.accountID;
        this.digitalSign = header.digitalSign;
        this.reqTime = header.reqTime;
        this.serviceName = header.serviceName;
    }

    /**
     * 用户认证信息
     * @param serviceName 接口名称
     * @param requestTime 请求时间
     * @param version     版本
     * @param accountID   渠道ID
     * @param secret      签名密钥
     */
    public Header(String serviceName, long requestTime, String version, String accountID, String secret) {
        this.version = version;
        this.accountID = accountID;
        // The same requestTime feeds both the signature and reqTime, so the sent reqTime always
        // matches the time the sign was computed over.
        this.digitalSign = WebUtils.getDigitalSign(serviceName, requestTime, version, accountID, secret);
        this.reqTime = String.valueOf(requestTime);
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
