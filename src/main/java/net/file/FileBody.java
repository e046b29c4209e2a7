/*
 * Builds a multipart/form-data body. Parts are kept as two index-aligned lists and streamed in
 * insertion order. Each part gets a boundary line, Content-Disposition and Content-Type headers,
 * then its own bytes; a closing boundary ends the body. The total length is not known in advance,
 * so the length is reported as -1 and chunked transfer is requested.
 */
package net.file;

import net.body.ContentBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data正文：每个part一个名字和一个ContentBody，按加入顺序写出
 */
public class FileBody extends ContentBody {

    /**
     * The boundary is a fixed prefix plus the creation time in hex; it is chosen once per
     * instance, so getMimeType and writeTo always agree.
     */
    private final String boundary = "----gartetec" + Long.toHexString(System.currentTimeMillis());
    private final List<String> names = new ArrayList<>();
    private final List<ContentBody> parts = new ArrayList<>();

    /**
     * Names and parts must stay index-aligned; a repeated name is written as a separate part, not
     * merged.
     */
    public void addPart(String name, ContentBody part) {
        names.add(name);
        parts.add(part);
    }

    @Override
    public String getContent() {
        throw new UnsupportedOperationException("FileBody does not implement #getContent().");
    }

    @Override
    public String getMimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long getContentLength() {
        return -1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < parts.size(); i++) {
            ContentBody part = parts.get(i);
            // Names are written as given, without escaping quotes; all header text is encoded as
            // UTF-8.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i)
                    + "\"\r\nContent-Type: " + part.getMimeType() + "\r\n\r\n").getBytes("UTF-8"));
            part.writeTo(out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        // With no parts, only this closing boundary is written.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.flush();
    }

    @Override
    public boolean isChunked() {
        return true;
    }

}
