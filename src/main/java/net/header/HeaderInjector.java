/*
 * Ordered header list in which inject keeps one entry per name, compared without regard to case.
 */
package net.header;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求头集合，HttpRequestExecutor把它们写进每个请求
 */
public class HeaderInjector {

    private List<HttpHeader> headers = new ArrayList<>();

    /**
     * A name already present in any case is replaced in place; for example, injecting
     * accept-charset after Accept-Charset still leaves one entry.
     */
    public void inject(HttpHeader header) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getName().equalsIgnoreCase(header.getName())) {
                headers.set(i, header);
                return;
            }
        }
        headers.add(header);
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

}
