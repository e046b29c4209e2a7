// Stand-in for the AMap SDK's AMap, the map controller: no tiles are fetched or drawn. It keeps the camera
// (centre and zoom), the markers, polygons, info window and listeners, draws markers and polygons onto its
// MapView, pans on drag and reports marker clicks, so the app's map screens run.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AMap implements OverlayHost {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    private static final int TOUCH_SLOP = 10;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;

    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private Marker myLocationMarker;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        if (update.zoomDelta != 0) {
            zoom = clampZoom(zoom + update.zoomDelta);
        }
        cameraChanged(true);
    }

    public void animateCamera(CameraUpdate update) {
        // In this stub this is the same as moveCamera: the camera jumps at once and both camera
        // callbacks fire right away, while the SDK animates the move over time.
        moveCamera(update);
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double west = Projection.worldX(bounds.southwest.longitude, 0);
        double east = Projection.worldX(bounds.northeast.longitude, 0);
        double north = Projection.worldY(bounds.northeast.latitude, 0);
        double south = Projection.worldY(bounds.southwest.latitude, 0);
        target = Projection.fromWorld((west + east) / 2, (north + south) / 2, 0);
        int width = mapView.getWidth() - 2 * padding;
        int height = mapView.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }
        double spanX = east - west;
        double spanY = south - north;
        double zoomX = spanX > 0 ? Math.log(width / spanX) / Math.log(2) : MAX_ZOOM;
        double zoomY = spanY > 0 ? Math.log(height / spanY) / Math.log(2) : MAX_ZOOM;
        zoom = clampZoom((float) Math.min(zoomX, zoomY));
    }

    private static float clampZoom(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }

    private void cameraChanged(boolean finished) {
        if (cameraChangeListener != null) {
            CameraPosition position = getCameraPosition();
            cameraChangeListener.onCameraChange(position);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(position);
            }
        }
        refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        refresh();
        return polygon;
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polygons.clear();
        if (myLocationMarker != null) {
            markers.add(myLocationMarker);
        }
        refresh();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * The map stand-in has nothing to load: the listener is told on the main thread right away.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                private boolean located;

                @Override
                public void onLocationChanged(Location location) {
                    if (location == null || !myLocationEnabled) {
                        return;
                    }
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    showMyLocation(latLng);
                    if (!located && myLocationType == LOCATION_TYPE_LOCATE) {
                        located = true;
                        moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    }
                }
            });
        } else {
            locationSource.deactivate();
            if (myLocationMarker != null) {
                markers.remove(myLocationMarker);
                myLocationMarker = null;
                refresh();
            }
        }
    }

    private void showMyLocation(LatLng latLng) {
        if (myLocationMarker == null) {
            // In this stub the own position is an ordinary marker with the style's icon, or the
            // plain circle draw uses when there is none, and without the accuracy circle the SDK
            // draws around it.
            MarkerOptions options = new MarkerOptions().position(latLng);
            if (myLocationStyle != null) {
                options.icon(myLocationStyle.getMyLocationIcon());
            }
            myLocationMarker = addMarker(options);
        } else {
            myLocationMarker.setPosition(latLng);
        }
    }

    // ---- OverlayHost

    @Override
    public void removeOverlay(Object overlay) {
        if (overlay == infoWindowMarker) {
            hideInfoWindow(infoWindowMarker);
        }
        if (overlay == myLocationMarker) {
            myLocationMarker = null;
        }
        markers.remove(overlay);
        polygons.remove(overlay);
        refresh();
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(infoWindowMarker);
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null && marker.getTitle() != null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            view = text;
        }
        infoWindowMarker = marker;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return;
        }
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
        infoWindowMarker = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    @Override
    public LatLng fromScreenLocation(int x, int y) {
        return getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    public void refresh() {
        mapView.invalidate();
    }

    // ---- drawing and touch, called by MapView

    Point screenPoint(Marker marker) {
        if (marker.isPinnedToScreen()) {
            return new Point(marker.getScreenX(), marker.getScreenY());
        }
        LatLng position = marker.getPosition();
        return position == null ? null : getProjection().toScreenLocation(position);
    }

    void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker == null) {
            return;
        }
        Point point = screenPoint(infoWindowMarker);
        if (point != null) {
            Bitmap icon = iconOf(infoWindowMarker);
            int iconHeight = icon == null ? 0 : icon.getHeight();
            infoWindowView.setTranslationX(point.x - infoWindowView.getWidth() / 2f);
            infoWindowView.setTranslationY(point.y - iconHeight - infoWindowView.getHeight());
        }
    }

    private Bitmap iconOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon == null ? null : icon.getBitmap(mapView.getContext());
    }

    private List<Marker> markersByZIndex() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return sorted;
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polygon polygon : polygons) {
            Path path = new Path();
            List<LatLng> points = polygon.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point point = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markersByZIndex()) {
            Point point = marker.isVisible() ? screenPoint(marker) : null;
            if (point == null) {
                continue;
            }
            Bitmap icon = iconOf(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(point.x, point.y, 12, paint);
            }
        }
    }

    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        // Here only a one-finger drag changes the camera, and it pans whatever the UiSettings say:
        // no pinch, double tap or rotation zooms or turns the map, unlike the SDK's map, which
        // reacts to those gestures and honours the gesture switches of its UiSettings.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > TOUCH_SLOP) {
                    dragging = true;
                }
                if (dragging) {
                    Point centre = new Point((int) (mapView.getWidth() / 2 - (event.getX() - lastX)),
                            (int) (mapView.getHeight() / 2 - (event.getY() - lastY)));
                    target = getProjection().fromScreenLocation(centre);
                    lastX = event.getX();
                    lastY = event.getY();
                    cameraChanged(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    cameraChanged(true);
                } else {
                    Marker hit = markerAt(event.getX(), event.getY());
                    // The listener's return value is ignored and a tap never opens the marker's
                    // info window in this stub, while in the SDK a listener that returns false, or
                    // no listener at all, leaves the default reaction, which shows the info
                    // window.
                    if (hit != null && markerClickListener != null) {
                        markerClickListener.onMarkerClick(hit);
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private Marker markerAt(float x, float y) {
        List<Marker> sorted = markersByZIndex();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            Point point = marker.isVisible() && marker.isClickable() ? screenPoint(marker) : null;
            if (point == null) {
                continue;
            }
            Bitmap icon = iconOf(marker);
            int halfWidth = icon == null ? 24 : Math.max(24, icon.getWidth() / 2);
            int height = icon == null ? 24 : Math.max(24, icon.getHeight());
            if (x >= point.x - halfWidth && x <= point.x + halfWidth && y >= point.y - height && y <= point.y + 24) {
                return marker;
            }
        }
        return null;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
