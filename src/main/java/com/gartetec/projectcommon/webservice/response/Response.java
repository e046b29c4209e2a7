package com.gartetec.projectcommon.webservice.response;

import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.projectcommon.webservice.JsonUtils;

/**
 * 微服务返回结果
 */
public class Response<T> {
    /**
     * 请求结果信息
     */
    private Header header;
    /**
     * 序列化过的标示位
     */
    private boolean converted;
    /**
     * 返回结果
     */
    private T body;

    public Header getHeader() {
        return header;
    }

    /**
     * The converted flag makes CoordinateConverter run at most once per instance, on the first call that
     * finds a non-null body.
     */
    public T getBody() {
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
