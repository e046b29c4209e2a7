/*
 * Shows one hotel on an AMap map. A validated HotelMapParams arrives in the launch intent and is
 * kept across recreation through the saved state. Once the map has loaded, it is read to centre
 * the camera at zoom 14 and place a single marker. The marker's info window is drawn by an inner
 * adapter from the same params: the hotel name, the address and a button that starts route
 * navigation to the hotel's position. The marker bitmap is released in onDestroy.
 */
package com.gartetec.hotel;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.navigation.launcher.NavigationLauncher;
import app.util.FormValidator;
import app.util.ParamsValidator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.track.ActivityDesc;

import app.databinding.HotelMapBinding;
import app.databinding.HotelMapMarkerBinding;

import java.io.Serializable;

/**
 * 酒店地图页面
 *
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店_地图页", idPrefix = "cbd_")
public class HotelMapActivity extends BaseAMapActivity {

    private HotelMapBinding mBinding;

    /**
     * Nullable because it is read from the intent or the saved state; onMapLoaded, the info window
     * and the navigate button all dereference it.
     */
    @Nullable
    private HotelMapParams mParams;

    /**
     * The one marker on the map; each onMapLoaded run removes the old one before adding a new one.
     */
    private Marker mMarker;
    /**
     * Icon for that marker, kept in a field so onDestroy can recycle it.
     */
    private BitmapDescriptor mBitmapDescriptor;

    public static void startActivity(@NonNull Context context, @NonNull HotelMapParams paramWeb) {
        // Invalid params start nothing and report nothing to the caller. FLAG_ACTIVITY_NEW_TASK
        // lets callers launch from a Context that is not an activity.
        if (paramWeb.isParamsValid()) {
            Intent intent = new Intent(context, HotelMapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", paramWeb);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this value is overwritten by onRestoreInstanceState, which Android calls
        // after onStart and before onPostCreate, so init then sees the restored params.
        mParams = (HotelMapParams) getIntent().getSerializableExtra("params");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_map);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Map setup waits until onPostCreate, so it runs after onCreate has bound the layout and
        // after the base class's own onPostCreate.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmapDescriptor != null) {
            mBitmapDescriptor.recycle();
        }
    }

    @Override
    public MapView getMapView() {
        return mBinding.mapView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mParams = (HotelMapParams) savedInstanceState.getSerializable("params");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as handled, so the map's default marker-click behaviour
        // is skipped.
        return true;
    }

    private void init() {
        mAMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                final LatLng latLng = new LatLng(mParams.latitude, mParams.longitude);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 14);
                mAMap.moveCamera(cameraUpdate);

                // Removing and destroying any earlier marker keeps only one hotel marker on the
                // map if the map reports loaded more than once.
                if (mMarker != null) {
                    mMarker.remove();
                    mMarker.destroy();
                }
                mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_hotel_map_icon);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(mBitmapDescriptor);
                // The adapter's getInfoWindow fills its view from mParams and does not read this
                // title or snippet.
                markerOptions.title("hello").snippet("world");
                mMarker = mAMap.addMarker(markerOptions);
                // Opens the custom info window at once, rather than waiting for a tap on the
                // marker.
                mMarker.showInfoWindow();
            }
        });
    }

    private class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // A fresh view is inflated and bound on every call. Its background is set to
            // transparent so only the layout's own drawing shows around the marker.
            View markerView = getLayoutInflater().inflate(R.layout.view_hotel_map_marker, null);
            markerView.setBackgroundColor(ContextCompat.getColor(HotelMapActivity.this, android.R.color.transparent));
            HotelMapMarkerBinding markerBinding = DataBindingUtil.bind(markerView);
            markerBinding.hotelNameText.setText(mParams.name);
            markerBinding.hotelAddressText.setText(mParams.address);
            markerBinding.naviButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationLauncher.navigateRoute(HotelMapActivity.this, null, null, mParams.name,
                            new LatLng(mParams.latitude, mParams.longitude));
                }
            });
            return markerBinding.getRoot();
        }

        /**
         * Not used while getInfoWindow returns a view, because that view then replaces the whole
         * window.
         */
        @Nullable
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    public static class HotelMapParams implements ParamsValidator, Serializable {
        public double latitude;//纬度
        public double longitude;//经度

        public String name;
        public String address;

        @Override
        public boolean isParamsValid() {
            // Valid only when none of the four FormValidator checks returns true. The checks run
            // on latitude, longitude, name and address in that order and stop at the first that
            // does.
            return !FormValidator.checkNonNegative(latitude, "lat") &&
                    !FormValidator.checkNonNegative(longitude, "lng") &&
                    !FormValidator.checkNotEmpty(name, "name") &&
                    !FormValidator.checkNotEmpty(address, "address");
        }

    }
}
