package com.gartetec.amap.locate.convert;

/**
 * convert latLng data to what kind of coordinate
 */
public enum ConvertTo {
    BD,//百度坐标系
    GD//火星坐标系
}
