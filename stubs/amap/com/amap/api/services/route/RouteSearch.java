// Stand-in for the AMap search SDK's RouteSearch: a drive route is the straight legs from the start
// through the waypoints to the end, with their length and a time estimated at an average urban driving
// speed; answered on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    /** Average driving speed in metres per second (30 km/h). */
    static final double DRIVE_SPEED = 30000d / 3600d;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * AMap plans this through its web service and can throw AMapException; this stub computes
     * locally and never fails. A null passed-by list means no waypoints.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        double distance = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            distance += distance(points.get(i), points.get(i + 1));
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath((float) distance, Math.round(distance / DRIVE_SPEED), points));
        return new DriveRouteResult(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo(), paths);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The route is computed on the calling thread before the post, while AMap searches in the
        // background, and the code passed to the listener is always success.
        final DriveRouteResult result = calculateDriveRoute(query);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * mode, avoidPolygons and avoidRoad are stored but never affect calculateDriveRoute,
         * whereas AMap picks its driving strategy from mode and routes around the given areas and
         * road.
         */
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
