/*
 * Holds the raw response text of a POST request together with a long timestamp; both values are
 * set once in the constructor and only read back through the getters.
 */
package com.gartetec.androidcommon.httpclient.httpcache;

/**
 * POST类的请求，服务器端返回的响应内容的缓存
 */


public class PostCacheContent {
    /*发起Post请求，服务器返回的响应报文，即HTTPResponse*/
    private String httpResponse;
    /*该缓存内容的创建时间*/
    private long lastModifyDT;

    public PostCacheContent(String httpResponse, long lastModifyDT) {
        this.httpResponse = httpResponse;
        this.lastModifyDT = lastModifyDT;
    }

    public String getHttpResponse() {
        return httpResponse;
    }

    public long getLastModifyDT() {
        return lastModifyDT;
    }
}
