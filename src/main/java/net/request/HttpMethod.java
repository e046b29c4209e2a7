/*
 * Request whose method is always POST; its optional body stays null until setBody is called.
 */
package net.request;

import net.body.ContentBody;

/**
 * 带正文的POST请求
 */
public class HttpMethod extends HttpRequest {

    private ContentBody body;

    public HttpMethod(String url) {
        super(url, "POST");
    }

    public ContentBody getBody() {
        return body;
    }

    public void setBody(ContentBody body) {
        this.body = body;
    }

}
