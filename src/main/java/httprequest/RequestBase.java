/*
 * Abstract POST request that also exposes its body as text, through the body's getContent.
 */
package httprequest;

import net.request.HttpMethod;

/**
 * 带正文的请求，正文可取为文本
 */
public abstract class RequestBase extends HttpMethod {

    protected RequestBase(String url) {
        super(url);
    }

    /**
     * 二进制正文抛出UnsupportedOperationException
     */
    public String getBodyString() {
        // With no body set, this throws NullPointerException, because getBody() returns null.
        return getBody().getContent();
    }

}
