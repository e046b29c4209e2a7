/*
 * A request body that sends name/value pairs as an application/x-www-form-urlencoded string.
 * Content, length and written bytes all come from encodeParameters, which re-encodes the current
 * list on every call. The list should therefore not change between getContentLength and writeTo,
 * or the declared length will not match the bytes sent.
 */
package net.body;

import net.http.ContentTypes;
import net.http.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormBody extends ContentBody {

    private List<NameValuePair> parameters = new ArrayList<NameValuePair>();

    @Override
    public String getMimeType() {
        return ContentTypes.CONTENT_TYPE_FORM_URLENCODED;
    }

    /**
     * This replaces the list object itself, so later addParameters calls append to the list passed
     * in here.
     */
    public void setParameters(List<NameValuePair> parameters) {
        this.parameters = parameters;
    }

    public void addParameters(NameValuePair... parameters) {
        this.parameters.addAll(Arrays.asList(parameters));
    }

    @Override
    public String getContent() {
        try {
            return encodeParameters();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public long getContentLength() {
        try {
            // The encoded string is pure ASCII, so its byte count equals its character count in
            // any ASCII-compatible charset.
            return encodeParameters().getBytes().length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        String content = encodeParameters();
        // An empty parameter list writes nothing, which matches the length 0 that getContentLength
        // reports.
        if (content != null && content.length() > 0) {
            out.write(content.getBytes());
            out.flush();
        }
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    /**
     * Each name and value is URL-encoded as UTF-8 and the pairs are joined with "&"; e.g. ("q","a
     * b") and ("n","1") give "q=a+b&n=1". The substring drops the trailing "&" added after the
     * final pair.
     */
    private String encodeParameters() throws UnsupportedEncodingException {
        if (parameters != null && parameters.size() > 0) {
            StringBuilder buf = new StringBuilder();
            for (NameValuePair e : parameters) {
                String name = URLEncoder.encode(e.getName(), "utf-8");
                String value = URLEncoder.encode(e.getValue(), "utf-8");
                buf.append(name).append("=").append(value).append("&");
            }
            return buf.substring(0, buf.length() - 1);
        } else {
            return "";
        }
    }

}
