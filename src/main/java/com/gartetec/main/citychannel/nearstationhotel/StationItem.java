/*
 * Wraps one station from the near-station response with the extra state the map screen needs: its
 * category, whether it is focused, and the map marker it currently owns. createMarker draws the
 * station in normal or focused style, replacing its own previous marker. It tags the marker with
 * the poiId so a tap can be traced back to the item.
 */
package com.gartetec.main.citychannel.nearstationhotel;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import app.databinding.MapMarkerBinding;
import app.databinding.ViewMapMarkerFocusedBinding;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.GetNearStationList;

import java.io.Serializable;

/**
 * 附近站点
 */

class StationItem extends GetNearStationList.POIInfo implements Serializable {

    /**
     * Set by the activity; it picks the marker style in createMarker and the highlighted row in
     * the list.
     */
    boolean focused = false;
    public String categoryId;
    /**
     * Transient, so the map object is left out when the item is serialized. It stays null until
     * the first createMarker call on a located station.
     */
    private transient Marker marker;

    StationItem(@NonNull GetNearStationList.POIInfo poiInfo, String categoryId) {
        // A null id becomes empty, so the activity's poiId.equals calls never run on null.
        this.poiId = poiInfo.poiId == null ? "" : poiInfo.poiId;
        this.name = poiInfo.name;
        this.sectionId = poiInfo.sectionId;
        this.sectionName = poiInfo.sectionName;
        this.cityId = poiInfo.cityId;
        this.cityName = poiInfo.cityName;
        this.provinceId = poiInfo.provinceId;
        this.provinceName = poiInfo.provinceName;
        this.lat = poiInfo.lat;
        this.lon = poiInfo.lon;
        this.categoryId = categoryId;
    }

    private boolean hasLocation() {
        return lat != 0 && lon != 0;
    }

    /**
     * Returns null and changes nothing when the station has no coordinates. Otherwise it returns
     * the bitmap now shown on the map, which the caller keeps for recycling.
     */
    BitmapDescriptor createMarker(@NonNull AMap aMap, @NonNull LayoutInflater inflater) {
        BitmapDescriptor bitmap = null;
        if (hasLocation()) {
            // Removing the previous marker first keeps at most one marker per item on the map.
            if (marker != null) {
                marker.remove();
                marker.destroy();
            }
            MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lon));
            options.draggable(false);
            if (focused) {
                ViewMapMarkerFocusedBinding mapMarkerFocused = DataBindingUtil.inflate(inflater, R.layout.view_map_marker_focused, null, false);
                mapMarkerFocused.tvStationName.setText(name);
                bitmap = BitmapDescriptorFactory.fromView(mapMarkerFocused.getRoot());
                options.icon(bitmap);
                // Focused markers get zIndex 0; unfocused ones keep the MarkerOptions default.
                options.zIndex(0);
            } else {
                MapMarkerBinding mapMarker = DataBindingUtil.inflate(inflater, R.layout.view_map_marker, null, false);
                mapMarker.stationNameText.setText(name);
                bitmap = BitmapDescriptorFactory.fromView(mapMarker.getRoot());
                options.icon(bitmap);
            }
            marker = aMap.addMarker(options);
            Bundle bundle = new Bundle();
            // The activity's marker click listener reads this poiId back under the same "params"
            // key.
            bundle.putString("params", poiId);
            marker.setObject(bundle);
        }
        return bitmap;
    }
}
