/*
 * Turns the JSON text of a WeiboException message into error, error_code and request fields.
 * WeiBoShareActivity shows the error text to the user when it is present.
 */
package com.gartetec.share.platform.sinaweibo;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博返回的文本转成 WeiboException 时，异常信息是 json 格式字符串，
 * 包含 error、error_code、request 字段。<br/>
 * 这个类就是来转换它的。
 */
class WeiboErrorResponse {

    public String error;
    public String errorCode;
    public String request;

    /**
     * @return null if src is empty
     */
    @Nullable
    public static WeiboErrorResponse parse(String src) {
        // Null or empty input returns null, which the caller treats the same as an empty error.
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        WeiboErrorResponse result = new WeiboErrorResponse();

        try {
            // Malformed JSON is caught below, so a non-null result can have all three fields null.
            // Missing keys become empty strings: {"error":"x"} gives error "x", errorCode "" and
            // request "".
            JSONObject object = new JSONObject(src);
            result.error = object.optString("error");
            result.errorCode = object.optString("error_code");
            result.request = object.optString("request");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode + ", request: " + request;
    }

}
