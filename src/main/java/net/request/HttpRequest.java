/*
 * Holds what is needed to send one request: URL, method, headers in insertion order, and SSL and
 * redirect flags. Once something calls setConnection, it also holds the HttpURLConnection used to
 * read the answer. getResponseCode may replace that connection by following one redirect.
 * getResponseText reads the whole body as UTF-8, and release disconnects the connection and
 * forgets it.
 */
package net.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个http请求：地址、方式、请求头；执行后持有连接以读取应答
 */
public class HttpRequest {

    private URL url;
    private String method;
    private boolean trustAllSsl;
    private boolean followRedirects;
    /**
     * LinkedHashMap keeps the order of first insertion; keys are case-sensitive, so "accept" and
     * "Accept" are two entries.
     */
    private Map<String, String> headers = new LinkedHashMap<>();
    private HttpURLConnection connection;

    public HttpRequest(String url, String method) {
        try {
            // A malformed URL becomes an IllegalArgumentException, so construction fails at once.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
        this.method = method;
    }

    public URL getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public boolean isTrustAllSsl() {
        return trustAllSsl;
    }

    public void setTrustAllSsl(boolean trustAllSsl) {
        this.trustAllSsl = trustAllSsl;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Replaces every header; null just empties the map.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    /**
     * 重定向时（followRedirects）按Location重新请求一次GET
     */
    public int getResponseCode() throws IOException {
        // A connection must have been set first; with none, this throws NullPointerException.
        int code = connection.getResponseCode();
        // Only one hop is followed: if a 302 leads to another 3xx, that second code is returned. A
        // relative Location such as /b is resolved against the request URL.
        if (followRedirects && code >= 300 && code < 400 && connection.getHeaderField("Location") != null) {
            URL location = new URL(url, connection.getHeaderField("Location"));
            // The old connection is dropped before the new one opens, so the stored connection is
            // always the latest.
            connection.disconnect();
            // The new connection keeps default settings, so it is a GET without the stored headers
            // or body.
            connection = (HttpURLConnection) location.openConnection();
            code = connection.getResponseCode();
        }
        return code;
    }

    /**
     * 应答正文（UTF-8）；4xx/5xx时getInputStream抛出IOException（404为FileNotFoundException）
     */
    public String getResponseText() throws IOException {
        // On a 4xx or 5xx answer this throws before the buffer is created, so nothing is read.
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is copied in 4096-byte chunks into memory, so the whole answer is held at
            // once.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails; the connection stays open until
            // release.
            in.close();
        }
    }

    public void release() {
        // Without a connection this does nothing, so release may be called twice or before
        // execution.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

}
