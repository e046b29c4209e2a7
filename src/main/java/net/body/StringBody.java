/*
 * A plain-text body holding one string, sent with a fixed length rather than in chunks. The length
 * and the written bytes both come from getBytes with the platform default charset, so the two
 * agree.
 */
package net.body;

import net.http.ContentTypes;

import java.io.IOException;
import java.io.OutputStream;

public class StringBody extends ContentBody {

    protected String content;

    public StringBody(String content) {
        this.content = content;
    }

    @Override
    public String getMimeType() {
        return ContentTypes.CONTENT_TYPE_PLAIN_TEXT;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getContentLength() {
        return content.getBytes().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content.getBytes());
        out.flush();
    }

    @Override
    public boolean isChunked() {
        return false;
    }

}
