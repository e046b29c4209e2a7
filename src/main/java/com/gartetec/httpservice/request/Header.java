/*
 * Signed request header that toString serializes to JSON. The signing constructor stores the
 * version, account id, service name and request time, the time as a decimal string. It sets
 * digitalSign from NetworkUtils.signRequest over those values plus the key; the key itself is kept
 * in no field. The copy constructor copies all five fields as they are.
 */
package com.gartetec.httpservice.request;

import app.servicetype.JsonUtils;
import app.servicetype.NetworkUtils;

public class Header {
    @SuppressWarnings("UnusedDeclaration")
    protected String version;
    @SuppressWarnings("UnusedDeclaration")
    protected String accountID;
    @SuppressWarnings("UnusedDeclaration")
    protected String digitalSign;
    @SuppressWarnings("UnusedDeclaration")
    protected String reqTime;
    @SuppressWarnings("UnusedDeclaration")
    protected String serviceName;

    public Header(Header header) {
        version = header.version;
        accountID = header.accountID;
        digitalSign = header.digitalSign;
        reqTime = header.reqTime;
        serviceName = header.serviceName;
    }

    public Header(String serviceName, long reqTime, String version, String accountId, String key) {
        this.version = version;
        accountID = accountId;
        digitalSign = NetworkUtils.signRequest(
                serviceName, reqTime, version, accountId, key);
        this.reqTime = String.valueOf(reqTime);
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
