/*
 * MIME type strings used as the content-type header of request bodies; most of them carry a
 * charset parameter.
 */
package net.http;

public class ContentTypes {

    public static final String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
    public static final String CONTENT_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded; charset=utf-8";
    public static final String CONTENT_TYPE_XML = "application/xml; charset=utf-8";
    /**
     * This has the same value as the literal that ByteArrayBody and InputStreamBody return.
     */
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain; charset=utf-8";
    public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data; charset=utf-8";
    public static final String CONTENT_TYPE_HTML = "text/html; charset=utf-8";

    /**
     * This has the same value as CONTENT_TYPE_TEXT_PLAIN; StringBody uses this one.
     */
    public static final String CONTENT_TYPE_PLAIN_TEXT = "text/plain; charset=utf-8";
    public static final String CONTENT_TYPE_TEXT_XML = "text/xml; charset=utf-8";
    public static final String CONTENT_TYPE_ANY = "*/*";
}
