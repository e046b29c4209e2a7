/*
 * Request envelope that pairs client info, a signed header and a typed body, which toString
 * serializes together to JSON.
 */
package com.gartetec.httpservice.request;

import android.content.Context;
import android.support.annotation.NonNull;

import app.servicetype.JsonUtils;

/**
 * 通信请求实体类
 * 封装了客户端发送请求携带的Request的基本信息
 */
@SuppressWarnings("UnusedDeclaration")
public class Request<T> {
    private ClientInfo clientInfo;
    private Header header;
    private T body;

    /**
     * Leaves the client info, header and body null.
     */
    public Request() {
    }

    public Request(Context ctx, String versionNumber, String platId,
                   String action, T body,
                   String version, String accountId, String key) {
        // Builds ClientInfo from the context and signs the header with the current time in
        // milliseconds, with the action used as the header's service name.
        clientInfo = new ClientInfo(ctx, versionNumber, platId);
        header = new Header(action, System.currentTimeMillis(),
                version, accountId, key);
        this.body = body;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Header getHeader() {
        return header;
    }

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
