/*
 * Wraps a request body together with freshly gathered ClientInfo and a signed Header, and toString
 * serializes the whole envelope to JSON.
 */
package com.gartetec.projectcommon.webservice.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.projectcommon.webservice.JsonUtils;

/**
 * 微服务请求
 */
public class Request<T> {
    private ClientInfo clientInfo;
    private Header header;
    private T body;

    /**
     * 请求
     */
    public Request() {

    }

    /**
     * 请求
     * @param context       应用上下文
     * @param versionNumber 版本号
     * @param serviceName   接口名称
     * @param body          请求Body
     */
    public Request(Context context, String versionNumber, String serviceName, T body, String version,
                   String accountID, String secret) {
        // Both parts are built at construction, so the signature uses the clock time of this call.
        // A Request sent later still carries that earlier time unless setHeader replaces the
        // header.
        clientInfo = new ClientInfo(context, versionNumber);
        header = new Header(serviceName, System.currentTimeMillis(), version, accountID, secret);
        this.body = body;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * 允许后续修改header
     */
    public void setHeader(@NonNull Header header) {
        this.header = header;
    }

    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
