/*
 * A request body backed by a fixed byte array, sent as application/octet-stream with chunked
 * streaming. Its length is the array length, and it has no string form.
 */
package net.body;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody extends ContentBody {

    protected final byte[] bytes;

    public ByteArrayBody(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String getContent() {
        // A binary body has no text form, so callers must send it with writeTo.
        throw new UnsupportedOperationException("ByteArrayBody does not implement #getContent().");
    }

    @Override
    public long getContentLength() {
        return bytes.length;
    }

    @Override
    public String getMimeType() {
        return "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        out.flush();
    }

    @Override
    public boolean isChunked() {
        return true;
    }

}
