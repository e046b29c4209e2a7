/*
 * Abstract contract for an HTTP request body: its MIME type, byte length, text form, stream output
 * and chunking.
 */
package net.body;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ContentBody {

    public abstract String getContent() throws UnsupportedOperationException;

    public abstract String getMimeType();

    public abstract long getContentLength();

    public abstract void writeTo(OutputStream out) throws IOException;

    public abstract boolean isChunked();

}
