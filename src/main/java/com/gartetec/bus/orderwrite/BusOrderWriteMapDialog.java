/*
 * Shows a bus station on an AMap map inside a bottom dialog whose height is two fifths of the
 * screen. A StationMapParams travels under the "params" key in the arguments, and in the saved
 * state after recreation. The fragment lifecycle callbacks forward to the MapView: create, resume,
 * pause and save here, and destroy in onDismiss. Once the map has loaded, the code adds the
 * station marker and moves the camera to the station. It also runs a permission chain:
 * LocationUtils, then a runtime request for fine location, then AMapLocator. When all of these
 * succeed, a marker at the user's position is drawn.
 */
package com.gartetec.bus.orderwrite;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.SystemUtils;

import permission.PermissionCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.dialog.BottomDialog;
import com.gartetec.track.ActivityDesc;

import app.databinding.BusOrderWriteMapBinding;
import app.databinding.ViewMapMarkerFocusedBinding;

import java.io.Serializable;
import java.util.List;

/**
 * 订单填写页的车站地图弹窗。
 *
 */

@ActivityDesc(pageId = "汽车票", pageLabel = "订单填写页_车站地图页")
public class BusOrderWriteMapDialog extends BottomDialog {
    /**
     * Request code for the Intent handed back by LocationUtils' onRequest. onActivityResult
     * matches this code and retries the permission request.
     */
    private static final int REQUEST_CODE_LOCATION = 101;

    /**
     * The default instance only lasts until onCreate, which replaces it from the saved state or
     * the arguments.
     */
    @NonNull
    private StationMapParams params = new StationMapParams();

    private BusOrderWriteMapBinding binding;
    private AMap map;
    /** 上车点 marker 图标，显示站名 */
    private BitmapDescriptor focusedMarkerIcon;
    /**
     * Holds at most one marker. Each successful location fix removes the previous marker before
     * adding a new one.
     */
    private Marker myLocationMarker;

    @NonNull
    public static BusOrderWriteMapDialog newInstance(StationMapParams params) {
        Bundle extras = new Bundle();
        // Stored under "params", the key that onCreate reads back.
        extras.putSerializable("params", params);
        BusOrderWriteMapDialog dialog = new BusOrderWriteMapDialog();
        dialog.setArguments(extras);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state takes priority, because onSaveInstanceState writes the current params
        // there under the same key.
        if (savedInstanceState != null) {
            params = (StationMapParams) savedInstanceState.getSerializable("params");
        } else {
            params = (StationMapParams) getArguments().getSerializable("params");
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is returned to BottomDialog rather than attached to the container here.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bus_order_write_map, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The MapView must receive onCreate with the saved bundle before getMap is used. This
        // pairs with mapView.onSaveInstanceState in onSaveInstanceState.
        binding.mapView.onCreate(savedInstanceState);
        // A map obtained on an earlier call is reused instead of fetched again.
        if (map == null) {
            map = binding.mapView.getMap();
        }
        map.getUiSettings().setZoomControlsEnabled(false);
        // The station marker, the permission chain and the camera move all wait until the map
        // reports it has loaded.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addStationMarker();
                LocationUtils.requestLocationPermission(getContext(), new com.gartetec.amap.locate.PermissionCallback() {
                    @Override
                    public void onRequest(Intent intent) {
                        // The result of this activity comes back through onActivityResult, which
                        // calls requestLocationPermission again.
                        startActivityForResult(intent, REQUEST_CODE_LOCATION);
                    }

                    @Override
                    public void onResult(boolean hasLocationPermission) {
                        // A false result does nothing further, so no marker is shown for the
                        // user's position.
                        if (hasLocationPermission) {
                            requestLocationPermission();
                        }
                    }
                });
                // 移动到车站位置
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(params.latitude, params.longitude), 14.0f);
                // Centres the camera on the station at zoom level 14.
                map.moveCamera(cameraUpdate);
            }
        });
        // The text panel is filled at once and does not wait for the map to load.
        showStationInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", params);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getDialogHeight() {
        // For example, a screen 1920 px tall gives 1920 * 2 / 5 = 768 px.
        return SystemUtils.getDisplayMetrics(getContext()).heightPixels * 2 / 5;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the shared locator once the view is gone, because the callback in locateMyPosition
        // uses map and getContext().
        AMapLocator.getInstance(getActivity()).stopLocating();
    }

    private void addStationMarker() {
        // The icon is kept in a field so that onDismiss can recycle it.
        focusedMarkerIcon = BitmapDescriptorFactory.fromView(createFocusedMarkerView());
        LatLng point = new LatLng(params.latitude, params.longitude);
        MarkerOptions options = new MarkerOptions().position(point).icon(focusedMarkerIcon);
        map.addMarker(options);
    }

    private View createFocusedMarkerView() {
        ViewMapMarkerFocusedBinding bind = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_map_marker_focused, null, false);
        // A null or empty station name is shown on the marker as an empty label.
        String stationName = TextUtils.isEmpty(params.stationName) ? "" : params.stationName;
        bind.tvStationName.setText(stationName);
        return bind.getRoot();
    }

    private void showStationInfo() {
        binding.stationInfoLayout.setVisibility(View.VISIBLE);
        binding.stationNameText.setText(params.stationName);
        // The address row is hidden when there is no address, while the name is set even if it is
        // empty.
        if (TextUtils.isEmpty(params.stationAddress)) {
            binding.stationAddressText.setVisibility(View.GONE);
        } else {
            binding.stationAddressText.setVisibility(View.VISIBLE);
            binding.stationAddressText.setText(params.stationAddress);
        }
    }

    private void requestLocationPermission() {
        // Asks at runtime for fine location only. A denial is ignored, so the station map still
        // works without the user's position.
        requestAppPermissions(new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                locateMyPosition();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected void locateMyPosition() {
        // On each fix, the old marker is replaced by a new one built from the
        // view_buslist_map_my_location layout, which cannot be dragged.
        AMapLocator.getInstance(getContext()).locate(new LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation location) {
                if (myLocationMarker != null) {
                    myLocationMarker.remove();
                }
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOptions options = new MarkerOptions().position(point);
                options.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(getContext()).inflate(
                        R.layout.view_buslist_map_my_location, null, false)));
                options.draggable(false);
                myLocationMarker = map.addMarker(options);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the station icon, destroys the MapView and removes the user's marker, all
        // before the base class handles the dismiss.
        if (focusedMarkerIcon != null) {
            focusedMarkerIcon.recycle();
        }
        binding.mapView.onDestroy();
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker.destroy();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE_LOCATION restart the permission request; any other request
        // code is ignored.
        if (requestCode == REQUEST_CODE_LOCATION) {
            requestLocationPermission();
        }
    }

    /**
     * 车站地图参数
     */
    public static class StationMapParams implements ParamsValidator, Serializable {
        /** 站名 */
        public String stationName;
        /** 车站地址 */
        public String stationAddress;
        public double latitude;
        public double longitude;

        @Override
        public boolean isParamsValid() {
            // The params count as valid only when every FormValidator call returns false for
            // stationName, latitude and longitude. The second argument is the label each check
            // receives.
            return !FormValidator.checkNotEmpty(stationName, "stationName") &&
                    !FormValidator.checkNonNegative(latitude, "lat") &&
                    !FormValidator.checkNonNegative(longitude, "lng");
        }
    }
}
