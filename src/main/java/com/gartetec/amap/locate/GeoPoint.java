/*
 * Immutable coordinate pair. PointInPolygonChecker treats y as the vertical axis.
 */
package com.gartetec.amap.locate;

public class GeoPoint {
    public final double x;
    public final double y;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
