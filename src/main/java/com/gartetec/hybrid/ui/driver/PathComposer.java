package com.gartetec.hybrid.ui.driver;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;

import java.util.ArrayList;
import java.util.List;

class PathComposer {
    public static final String TAG = PathComposer.class.getSimpleName();

    @NonNull
    private List<LatLng> points = new ArrayList<>();

    @NonNull
    List<LatLng> getPoints() {
        return points;
    }

    /**
     * Drops the part of the stored path already travelled, then appends the new points. For
     * example, [A,B,C,D] with the marker nearest C becomes [current,D] plus the new points. On the
     * first call, and while the marker has no position yet (nothing travelled), the new points are
     * simply stored.
     */
    void update(@NonNull List<LatLng> latLngs, LatLng currentLocation) {
        if (points.size() != 0 && currentLocation != null) {
            // 删除已走过部分
            ArrayList<LatLng> localPoints = new ArrayList<>(cutPassedPoints(currentLocation));

            // localPoints was copied first because cutPassedPoints returns a view of points, which
            // clear() would empty.
            points.clear();
            points.addAll(localPoints);
        }
        // 准备新的运动轨迹
        points.addAll(latLngs);
    }

    /**
     * 用当前位置替换轨迹上距其最近的点，并返回从该点起的剩余轨迹
     */
    private List<LatLng> cutPassedPoints(LatLng currentLocation) {
        // The point nearest the current location is replaced by that location, and everything
        // before it is discarded.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, currentLocation);
        points.set(pair.first, currentLocation);
        return points.subList(pair.first, points.size());
    }
}
