// Stand-in for the AMap SDK's Projection: converts between coordinates and the map view's pixels with a
// Web Mercator projection of 256-pixel tiles, centred on the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final float zoom;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256d * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180d) / 360d * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360d - 180d;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /**
     * This stub maps pixels with no camera bearing or tilt, whereas the SDK's projection also
     * follows the map's rotation and tilt.
     */
    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude, zoom) - worldX(target.longitude, zoom) + width / 2d;
        double y = worldY(latLng.latitude, zoom) - worldY(target.latitude, zoom) + height / 2d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(target.longitude, zoom) + point.x - width / 2d;
        double y = worldY(target.latitude, zoom) + point.y - height / 2d;
        return fromWorld(x, y, zoom);
    }
}
