/*
 * Carries the result code, type and description of a response envelope. The setters let code build
 * a header locally, such as the no-network header made by ErrorContent.
 */
package com.gartetec.projectcommon.webservice.response;

import com.gartetec.projectcommon.webservice.JsonUtils;

/**
 * 请求结果
 */
public class Header {
    /**
     * 请求结果代码
     */
    private String rspCode;
    /**
     * 请求结果类型
     */
    private String rspType;
    /**
     * 请求结果描述
     */
    private String rspDesc;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    /**
     * rspType can be set but has no getter; toString's JSON still includes it.
     */
    public void setRspType(String rspType) {
        this.rspType = rspType;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
