package com.gartetec.projectcommon.locate.convert;

/**
 * 坐标系定义枚举类
 */
public enum ConvertTo {

    /**
     * 百度坐标系
     */
    BD,

    /**
     * 高德坐标系
     */
    GD
}
