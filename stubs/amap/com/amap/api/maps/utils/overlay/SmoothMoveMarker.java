// Stand-in for the AMap SDK's SmoothMoveMarker: moves a marker along a polyline at an even speed over a
// given number of seconds, on the main thread, telling its listener the distance still to go (metres).
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long FRAME_MILLIS = 16;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private long totalMillis = 10000;
    private MoveListener moveListener;
    private long startTime;
    private double totalDistance;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) totalMillis);
            double travelled = fraction * totalDistance;
            // This moves the marker only; it is never rotated to face the direction of travel,
            // whereas the SDK's SmoothMoveMarker turns its icon along the path.
            marker.setPosition(positionAt(travelled));
            if (moveListener != null) {
                moveListener.move(totalDistance - travelled);
            }
            if (fraction < 1f) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        if (!points.isEmpty()) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
            } else {
                marker.setPosition(points.get(0));
            }
        }
    }

    public void setTotalDuration(int seconds) {
        totalMillis = Math.max(1, seconds * 1000L);
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) {
            return;
        }
        handler.removeCallbacks(frame);
        totalDistance = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            totalDistance += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public void stopMove() {
        handler.removeCallbacks(frame);
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public Marker getMarker() {
        return marker;
    }

    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private LatLng positionAt(double distance) {
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double length = AMapUtils.calculateLineDistance(a, b);
            if (distance <= length && length > 0) {
                double t = distance / length;
                return new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude));
            }
            distance -= length;
        }
        return points.get(points.size() - 1);
    }

    public interface MoveListener {
        void move(double distance);
    }
}
