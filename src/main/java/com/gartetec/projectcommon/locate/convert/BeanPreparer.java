/*
 * Returns the very object passed in, after CoordinateConverter.convertAnnotated has worked on it,
 * so the call can sit inside an expression.
 */
package com.gartetec.projectcommon.locate.convert;

import com.gartetec.amap.locate.convert.CoordinateConverter;

/**
 * 按类上的@LatLngInside注解转换对象内的经纬度坐标系（见{@link CoordinateConverter#convertAnnotated}），
 * 没有注解的对象原样返回
 */
public class BeanPreparer {

    public static <T> T convert(T bean) {
        CoordinateConverter.convertAnnotated(bean);
        return bean;
    }
}
