/*
 * Request and response shapes for starting a location fix, optionally served from cache.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.projectcommon.location.LocationError;
import com.gartetec.projectcommon.location.LocationInfo;

/**
 * 开始定位的接口Entity
 */
public class StartLocateEntity {

    public static class ReqParams {
        /**
         * Defaults to 1, so the cache is used unless the page sends 0.
         */
        public int useCache = 1; // 是否使用缓存定位：1-使用（默认），0-不使用
    }

    public static class ResParams {
        public LocationInfo locationInfo; // 定位结果
        /**
         * Defaults to the no-error code, so the result reports success unless it is set otherwise.
         */
        public int errorType = LocationError.NO_ERROR.getCode(); // 错误信息：0-成功（默认），1-无效请求，2-定位失败
    }
}
