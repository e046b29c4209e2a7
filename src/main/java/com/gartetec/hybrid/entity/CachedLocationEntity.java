/*
 * Response shape that returns the cached location to the hybrid page in a single field.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.projectcommon.location.LocationInfo;

/**
 * 取缓存定位Entity
 */
public class CachedLocationEntity {

    public static class ResParams {
        public LocationInfo locationInfo; // 定位信息
    }
}
