/*
 * Name-value pair for one request header; neither part is checked, and there are no setters.
 */
package net.header;

public class HttpHeader {

    private String name;
    private String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
