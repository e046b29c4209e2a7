/*
 * Wraps a service reply as a header plus a typed body. The first getBody call that finds a
 * non-null body passes it to CoordinateConverter.convertObject and sets converted, so later calls
 * return the body without converting it again.
 */
package com.gartetec.httpservice.response;

import app.servicetype.JsonUtils;
import com.gartetec.amap.locate.convert.CoordinateConverter;

/**
 * 接口返回对象
 */
public class Response<T> {
    private Header header;
    private T body;

    /**
     * 转换坐标标识
     */
    private boolean converted;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        // The flag is set only after a non-null body has been passed on, so while the body is null
        // each call checks again.
        if (body != null && !converted) {
            CoordinateConverter.convertObject(body);
            converted = true;
        }
        return body;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
