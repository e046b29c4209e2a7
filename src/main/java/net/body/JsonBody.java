/*
 * A string body sent with the JSON content type; a JSONObject is turned into text once, through
 * toString, when the body is built.
 */
package net.body;

import net.http.ContentTypes;

import org.json.JSONObject;

public class JsonBody extends StringBody {

    public JsonBody(String content) {
        super(content);
    }

    public JsonBody(JSONObject object) {
        super(object.toString());
    }

    @Override
    public String getMimeType() {
        return ContentTypes.CONTENT_TYPE_JSON;
    }

    @Override
    public String getContent() {
        return content;
    }


}
