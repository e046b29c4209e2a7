package com.gartetec.hybrid.entity.locate;

/**
 * 经度纬度实体
 */
public class LatLngEntity {
    public double lat; // 纬度
    public double lng; // 经度
}
