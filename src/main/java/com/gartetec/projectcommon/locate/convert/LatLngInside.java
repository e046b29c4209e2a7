package com.gartetec.projectcommon.locate.convert;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义类内放置经纬度的坐标系，请在类上加此注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface LatLngInside {
    /**
     * 该类内的经纬度坐标系
     */
    ConvertTo convertTo();
}
