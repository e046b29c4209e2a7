// Stand-in for the AMap SDK's MyLocationStyle: how the map stand-in marks the device's own position.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    /**
     * Only the icon has a getter; the stroke and fill settings are stored but cannot be read back.
     */
    private float strokeWidth;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
