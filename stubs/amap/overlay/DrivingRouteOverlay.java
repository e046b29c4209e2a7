// Stand-in for the drive-route overlay of AMap's sample code (package overlay), which the app uses to
// show a planned drive route: it marks the start and end on the map stand-in and fits the camera to the
// route's points.
package overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

public class DrivingRouteOverlay {
    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private Marker startMarker;
    private Marker endMarker;
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    /**
     * Only stored; this stub never reads it, while the sample overlay uses it to show or hide the
     * step node icons.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * Adds just the start and end markers. The sample overlay also draws the route's line and the
     * through-point markers, and this stub ignores throughPoints.
     */
    public void addToMap() {
        startMarker = map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点"));
        endMarker = map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点"));
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(toLatLng(start)).include(toLatLng(end));
        if (path.getPolyline() != null) {
            for (LatLonPoint point : path.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    public void hideStartAndEndMarkers() {
        if (startMarker != null) {
            startMarker.setVisible(false);
        }
        if (endMarker != null) {
            endMarker.setVisible(false);
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
