/*
 * Pairs a web-page callback id with typed parameters for an asynchronous reply. Parameters pass
 * through CoordinateConverter both when set and when read, and toString serialises the whole
 * wrapper to JSON.
 */
package com.gartetec.hybrid.entity.base;

import app.servicetype.JsonUtils;

import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.core.DebugConfig;

/**
 * 异步回调html5 实体
 */
public class AsyncEntity<T> {

    private String callId;// html5回调使用

    private T params;// 回调参数

    public AsyncEntity(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }


    /**
     * In debug builds a missing params throws here instead of returning null; in other builds a
     * null is handed to the converter and returned.
     */
    public T getParams() throws RuntimeException {
        if (params == null && DebugConfig.enabled) {
            throw new RuntimeException("please check hybrid pageParams struct, " +
                    "maybe cannot retrieve callId or pageParams");
        }
        CoordinateConverter.convertObject(params);
        return params;
    }

    public void setParams(T params) {
        this.params = params;
        CoordinateConverter.convertObject(params);
    }


    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
