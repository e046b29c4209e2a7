/*
 * Runs an httprequest.HttpRequest through HttpRequestExecutor and wraps the same request in an
 * HttpResponse. That response reads and releases the connection the request holds afterwards.
 */
package httpclient;

import httprequest.HttpRequest;

import net.http.HttpRequestExecutor;

import java.io.IOException;

/**
 * 执行HttpRequest，返回持有连接的HttpResponse
 */
public class HttpClient {

    public HttpResponse execute(HttpRequest request) throws IOException {
        // Only the larger timeout is used: for example, 5000 to connect and 15000 to read give
        // 15000 for both phases.
        HttpRequestExecutor executor = new HttpRequestExecutor();
        // HttpRequestExecutor uses one timeout for connecting and reading
        executor.setTimeout(Math.max(request.getConnectionTimeout(), request.getReadTimeout()));
        executor.execute(request);
        return new HttpResponse(request);
    }

}
