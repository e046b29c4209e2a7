/*
 * A request body that streams from an InputStream as application/octet-stream in chunked mode.
 * Asking for the length reads the whole stream into memory and keeps the bytes, and writeTo then
 * sends that buffer. If writeTo runs first, it copies straight from the stream instead. The stream
 * can be read only once, so the length must be asked for before writing, as HttpRequestExecutor
 * does.
 */
package net.body;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamBody extends ContentBody {

    protected final InputStream stream;

    /**
     * This holds the stream's full contents once getContentLength has read them; it is null until
     * then.
     */
    private byte[] buffered;

    public InputStreamBody(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public String getMimeType() {
        return "application/octet-stream";
    }

    @Override
    public String getContent() {
        throw new UnsupportedOperationException("InputStreamBody does not implement #getContent().");
    }

    @Override
    public long getContentLength() {
        // Later calls return the cached size without reading the stream again.
        if (this.buffered != null) {
            return this.buffered.length;
        }
        try {
            ByteArrayOutputStream zipoutputstream = new ByteArrayOutputStream();
            int i;
            byte[] bytes = new byte[1024];
            while ((i = this.stream.read(bytes)) != -1) {
                zipoutputstream.write(bytes, 0, i);
            }
            bytes = zipoutputstream.toByteArray();
            this.buffered = bytes;
            return bytes.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (this.buffered != null) {
            out.write(this.buffered);
            out.flush();
            return;
        }
        copyStream(this.stream, out);
        out.flush();
    }

    @Override
    public boolean isChunked() {
        return true;
    }

    /**
     * This copies in 4096-byte blocks until read returns -1 and returns the byte count, which
     * writeTo ignores.
     */
    private long copyStream(InputStream in, OutputStream out) throws IOException {
        long transferedBytes = 0;
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            transferedBytes += len;
        }
        out.flush();
        return transferedBytes;
    }
}
