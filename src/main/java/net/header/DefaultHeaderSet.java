/*
 * Header set that starts with Accept-Charset: UTF-8.
 */
package net.header;

/**
 * 默认请求头
 */
public class DefaultHeaderSet extends HeaderInjector {

    public DefaultHeaderSet() {
        inject(new HttpHeader("Accept-Charset", "UTF-8"));
    }

}
