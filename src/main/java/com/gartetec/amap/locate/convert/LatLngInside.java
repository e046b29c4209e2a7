/*
 * Marks a class whose @Lat and @Lng double pair CoordinateConverter rewrites in place; convertTo
 * picks the target system.
 */
package com.gartetec.amap.locate.convert;

import android.support.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LatLngInside {
    @NonNull
    ConvertTo convertTo();
}
