// Stand-in for the AMap SDK's Marker: a point on the map stand-in, kept by its AMap. A marker fixed by
// pixels stays at that screen point and its position is the coordinate under it.
package com.amap.api.maps.model;

public final class Marker {
    private final OverlayHost host;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private boolean clickable = true;
    private float zIndex;
    private Object object;
    private boolean pinnedToScreen;
    private int screenX;
    private int screenY;

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        visible = options.visible;
        // MarkerOptions.draggable is never copied and there is no drag handling here, so a marker
        // in this stub cannot be dragged, unlike the SDK, where a draggable marker moves on long
        // press.
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        if (pinnedToScreen) {
            return host.fromScreenLocation(screenX, screenY);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pinnedToScreen = false;
        host.refresh();
    }

    public void setPositionByPixels(int x, int y) {
        screenX = x;
        screenY = y;
        pinnedToScreen = true;
        host.refresh();
    }

    public boolean isPinnedToScreen() {
        return pinnedToScreen;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.refresh();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        host.refresh();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.refresh();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.refresh();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.refresh();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.removeOverlay(this);
    }

    public void destroy() {
        remove();
    }
}
