/*
 * Marks a primitive double field as the latitude that CoordinateConverter rewrites inside
 * @LatLngInside classes.
 */
package com.gartetec.amap.locate.convert;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Lat {
}
