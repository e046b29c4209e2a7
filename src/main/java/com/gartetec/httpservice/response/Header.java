/*
 * Holds the header of a service reply (return code, type and error description) and renders the
 * whole header as JSON through JsonUtils in toString.
 */
package com.gartetec.httpservice.response;

import app.servicetype.JsonUtils;

/**
 * 返回报文头对象
 */
public class Header {
    private String rspCode;// 返回码
    private String rspType;// 返回的类型
    private String rspDesc;// 错误的详细描述

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspCode(final String rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspType(final String rspType) {
        this.rspType = rspType;
    }

    public void setRspDesc(final String rspDesc) {
        this.rspDesc = rspDesc;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
