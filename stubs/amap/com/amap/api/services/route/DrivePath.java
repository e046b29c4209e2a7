// Stand-in for the AMap search SDK's DrivePath: length in metres, duration in seconds and the points
// the path runs through.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {
    private final float distance;
    private final long duration;
    private final List<LatLonPoint> points;

    public DrivePath(float distance, long duration, List<LatLonPoint> points) {
        this.distance = distance;
        this.duration = duration;
        this.points = points;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return points;
    }
}
