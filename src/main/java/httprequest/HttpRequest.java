/*
 * POST request with a body, convenience setters for headers, and two timeouts. The timeouts are
 * only stored here; HttpClient reads them and merges them into one.
 */
package httprequest;

import java.util.Map;

/**
 * http请求：正文、请求头、超时
 */
public class HttpRequest extends RequestBase {

    private int connectionTimeout;
    private int readTimeout;

    public HttpRequest(String url) {
        super(url);
    }

    /**
     * Copies the given entries into the inherited map; an equal name overwrites the old value but
     * keeps its first position.
     */
    public void addHeaders(Map<String, String> headers) {
        getHeaders().putAll(headers);
    }

    public void setUserAgent(String userAgent) {
        addHeader("User-Agent", userAgent);
    }

    public void setCacheControl(String cacheControl) {
        addHeader("Cache-Control", cacheControl);
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

}
