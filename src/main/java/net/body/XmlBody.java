/*
 * A string body whose MIME type defaults to application/xml and can be replaced, e.g. with
 * CONTENT_TYPE_TEXT_XML.
 */
package net.body;

import net.http.ContentTypes;

public class XmlBody extends StringBody {

    private String contentType = ContentTypes.CONTENT_TYPE_XML;

    public XmlBody(String content) {
        super(content);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getMimeType() {
        return contentType;
    }

}
