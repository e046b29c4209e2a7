/*
 * Sends one HttpRequest over an HttpURLConnection. execute opens the connection and sets the
 * method, caching, redirect and timeout options. It then applies the executor-wide headers, the
 * body headers for POST, and the request's own headers, in that order. For POST it writes the
 * body. Finally it hands the connection to the request and returns the request's response code.
 * Only POST sends a body; other methods get just the method, options and headers.
 */
package net.http;

import net.body.ContentBody;
import net.file.FileBody;
import net.header.DefaultHeaderSet;
import net.header.HeaderInjector;
import net.header.HttpHeader;
import net.request.HttpMethod;
import net.request.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestExecutor {

    /**
     * These headers are added to every request this executor sends; setHeaders replaces the whole
     * set.
     */
    private HeaderInjector headers = new DefaultHeaderSet();

    /**
     * This one value sets both the connect and read timeouts, in milliseconds; the default 0 means
     * neither times out.
     */
    private int timeout;

    public void setHeaders(HeaderInjector headers) {
        this.headers = headers;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        if (request.isTrustAllSsl()) {
            trustAllSsl(connection);
        }

        // 设置请求方式， 头信息之前需要
        if ("POST".equals(request.getMethod())) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
        connection.setRequestMethod(request.getMethod());
        connection.setUseCaches(false);
        // Redirects are not followed, so a 3xx status comes back to the caller as the response
        // code.
        connection.setInstanceFollowRedirects(false);
        connection.setReadTimeout(timeout);
        connection.setConnectTimeout(timeout);

        // 设置头信息
        for (HttpHeader header : headers.getHeaders()) {
            connection.setRequestProperty(header.getName(), header.getValue());
        }

        if ("POST".equals(request.getMethod())) {
            // Only POST requests are cast to HttpMethod, so a POST request must be an HttpMethod
            // or the cast fails.
            ContentBody body = ((HttpMethod) request).getBody();
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("content-type", body.getMimeType());
            if (!(body instanceof FileBody)) {
                // A FileBody gets no content-length header. For every other body the length is
                // computed here, which for an InputStreamBody reads and buffers the whole stream
                // before writeTo runs.
                connection.setRequestProperty("content-length", String.valueOf(body.getContentLength()));
            }
            if (body.isChunked()) {
                // A chunk length of 0 lets the connection pick its default chunk size.
                connection.setChunkedStreamingMode(0);
            }
        }

        // The request's own headers are set last, so a header of the same name replaces both the
        // executor-wide one and the body's content-type.
        Map<String, String> headers = request.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }

        if ("POST".equals(request.getMethod())) {
            // The body is written only after all headers are set, since request properties can no
            // longer change once the connection is established.
            connection.connect();
            ((HttpMethod) request).getBody().writeTo(connection.getOutputStream());
        }

        request.setConnection(connection);
        return request.getResponseCode();
    }

    // Checks certificate and host name as the platform does by default, for this connection only
    public void trustAllSsl(HttpURLConnection connection) {
        // Only HTTPS connections are changed; a plain HTTP connection passes through untouched.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection)connection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            ((HttpsURLConnection) connection).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
    }


}
