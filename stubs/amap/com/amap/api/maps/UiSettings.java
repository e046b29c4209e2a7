// Stand-in for the AMap SDK's UiSettings: the map stand-in draws no controls, it only keeps the setting.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
