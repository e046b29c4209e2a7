/*
 * Thin view of an executed request. The body stream and disconnect both go through the request's
 * connection, so the body must be read before disconnect.
 */
package httpclient;

import httprequest.HttpRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应答：正文流（4xx/5xx时抛出IOException，404为FileNotFoundException）
 */
public class HttpResponse {

    private final HttpRequest request;

    HttpResponse(HttpRequest request) {
        this.request = request;
    }

    public InputStream getInputStream() throws IOException {
        return request.getConnection().getInputStream();
    }

    /**
     * After the first call the request holds no connection, so a second call does nothing.
     */
    public void disconnect() {
        request.release();
    }

}
