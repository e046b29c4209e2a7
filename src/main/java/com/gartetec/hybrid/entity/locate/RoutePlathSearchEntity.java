/*
 * Route query between two points: the request holds start and end coordinates, and the reply a
 * duration and a distance.
 */
package com.gartetec.hybrid.entity.locate;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;

import java.io.Serializable;

/**
 * 根据起点终点计算距离实体
 */
public class RoutePlathSearchEntity {

    public static class ReqParams {
        public LatLng startLatLng;
        public LatLng endLatLng;
    }

    public static class ResParams {
        public long duration;
        public int distance;
    }

    /**
     * Tagged for GD conversion with both fields marked; it has no constructor, so instances come
     * from the default one.
     */
    @LatLngInside(convertTo = ConvertTo.GD)
    public static class LatLng implements Serializable {
        @Lng
        public double lng;
        @Lat
        public double lat;
    }
}
