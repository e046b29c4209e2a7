// Part of the AMap map stand-in (not an SDK class): what markers and polygons ask of the map that holds them.
package com.amap.api.maps.model;

public interface OverlayHost {
    void removeOverlay(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    LatLng fromScreenLocation(int x, int y);

    void refresh();
}
