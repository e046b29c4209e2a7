/*
 * Reply carrying a cached location as StartLocateEntity.LocationInfo.
 */
package com.gartetec.hybrid.entity.locate;

/**
 * 缓存定位信息实体
 */
public class CachedLocationEntity {

    public static class ResParams {
        public StartLocateEntity.LocationInfo locationInfo;
    }
}
