/*
 * Holds the parameters of a synchronous HTML5 call and serializes itself to JSON.
 */
package com.gartetec.hybrid.entity.base;

import app.servicetype.JsonUtils;

import com.gartetec.amap.locate.convert.CoordinateConverter;

/**
 * 同步调用 html5 实体：参数随调用传入，结果直接返回，无 callId
 */
public class SyncEntity<T> {

    private T params;// 调用参数

    public T getParams() {
        // Each read first passes params through CoordinateConverter.convertObject, then returns
        // the same object.
        CoordinateConverter.convertObject(params);
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
