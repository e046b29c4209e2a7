/*
 * A debug screen for choosing a simulated location, either by dragging the map under a marker that
 * follows its centre or by typing latitude and longitude into a bottom sheet. Each chosen point is
 * reverse-geocoded with GeocodeSearch and stored as a SimulateLocation through LocationUtils.
 * Clearing removes the stored value and moves the map back to the real position. The handlers
 * share mCurrentLatLng, which holds the point a marker tap would save. The map listeners are
 * attached in onPostCreate, after onCreate has set up the binding.
 */
package com.gartetec.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.util.UiUtils;
import app.permission.LocationPermissionHelper;
import app.servicetype.JsonUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.amap.locate.SimulateLocation;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;

import app.databinding.DebugEditLocateBinding;
import app.databinding.DebugSimulateLocateBinding;

/**
 * 定位模拟
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "测试", pageLabel = "模拟定位")
public class SimulateLocateActivity extends BaseAMapActivity {
    /**
     * Set in onCreate; getMapView and every view update depend on it.
     */
    private DebugSimulateLocateBinding mBinding;
    /**
     * Created once by the first moveToLatLng call. From then on, the camera listener keeps it on
     * the map centre.
     */
    private Marker mMarker;
    /**
     * The candidate point. It is set from the stored location at startup, by each finished camera
     * move and by updateLatLngText with a non-null value, and a marker tap saves it.
     */
    private LatLng mCurrentLatLng;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SimulateLocateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("模拟定位");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug_simulate_locate);
        // A new bottom sheet is built on each tap and prefilled from the stored simulated location
        // when one exists.
        mBinding.locateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog sheet = new BottomSheetDialog(mContext);
                final DebugEditLocateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_debug_edit_locate, null, false);
                SimulateLocation simulateLocation = LocationUtils.getSimulateLocation(mContext);
                if (simulateLocation != null) {
                    binding.latEdit.setText(String.valueOf(simulateLocation.latitude));
                    binding.lngEdit.setText(String.valueOf(simulateLocation.longitude));
                }
                binding.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveLatLng(mContext, sheet, binding);
                    }
                });
                binding.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing moves the map to the real position with updateText false, then
                        // resets the label. Because updateLatLngText(null) leaves mCurrentLatLng
                        // as it was, the last point can still be saved by tapping the marker.
                        sheet.dismiss();
                        LocationUtils.clearSimulateLocation(mContext);
                        locate(false);
                        updateLatLngText(null);
                    }
                });
                sheet.setContentView(binding.getRoot());
                sheet.show();
            }
        });
    }

    @Override
    public MapView getMapView() {
        return mBinding.mapView;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mBinding.mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Nothing happens until a point is known. Returning true marks the tap as handled,
                // while false leaves it to the map's default marker handling.
                if (mCurrentLatLng != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.debug_simulate_choose_lat_lng_title);
                    builder.setMessage(getString(R.string.debug_simulate_choose_lat_lng_message,
                            mCurrentLatLng.latitude,
                            mCurrentLatLng.longitude));
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 保存模拟数据
                            saveSimulatedLocation(mContext, mCurrentLatLng, new SaveCallback() {
                                @Override
                                public void onSaved() {
                                    updateLatLngText(mCurrentLatLng);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                    return true;
                }
                return false;
            }
        });
        // While the camera moves, the marker is pinned to its target. When the move finishes, that
        // target becomes the candidate point, but the label is not changed until it is saved.
        mBinding.mapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (mMarker != null) {
                    mMarker.setPosition(cameraPosition.target);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mCurrentLatLng = cameraPosition.target;
            }
        });

        // At startup a stored simulated location takes priority. Without one, the label shows the
        // default text and the map moves to the device position found by locate(false).
        SimulateLocation simulateLocation = LocationUtils.getSimulateLocation(mContext);
        if (simulateLocation != null) {
            mCurrentLatLng = new LatLng(simulateLocation.latitude, simulateLocation.longitude);
        }
        updateLatLngText(mCurrentLatLng);
        if (mCurrentLatLng != null) {
            moveToLatLng(mCurrentLatLng);
        } else {
            locate(false);
        }
    }

    /**
     * Asks for fine location permission, then makes one AMapLocator request. A successful fix
     * always moves the map. The label and mCurrentLatLng change only when updateText is true, and
     * both callers here pass false. With updateText true, an error or a denial resets the label to
     * its default.
     */
    private void locate(final boolean updateText) {

        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                AMapLocator.getInstance(mContext).locate(new LocateCallback() {
                    @Override
                    public void onSuccess(@NonNull AMapLocation aMapLocation) {
                        UiUtils.showToast(mContext, R.string.debug_simulate_located);
                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        if (updateText) {
                            updateLatLngText(latLng);
                        }
                        moveToLatLng(latLng);
                    }

                    @Override
                    public void onError(int errorCode, @NonNull String errorMsg) {
                        if (updateText) {
                            updateLatLngText(null);
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                if (updateText) {
                    updateLatLngText(null);
                }
            }
        });
    }

    /**
     * A null value shows the default string and leaves mCurrentLatLng unchanged. Any other value
     * becomes the candidate point and is formatted into the coordinate string resource.
     */
    private void updateLatLngText(LatLng latLng) {
        if (latLng == null) {
            mBinding.currentLatLngText.setText(R.string.debug_simulated_default);
        } else {
            mCurrentLatLng = latLng;
            mBinding.currentLatLngText.setText(getString(R.string.debug_simulated_lat_lng, latLng.latitude, latLng.longitude));
        }
    }

    /**
     * Adds the marker only on the first call; later calls leave its position to the camera
     * listener. The camera moves to the point at zoom 10.5.
     */
    private void moveToLatLng(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions().position(latLng);
        if (mMarker == null) {
            mMarker = mAMap.addMarker(markerOption);
        }
        if (!mMarker.isInfoWindowShown()) {
            mMarker.showInfoWindow();
        }
        mBinding.mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.5f));
    }

    private void saveLatLng(Context context, final Dialog dialog, DebugEditLocateBinding editBinding) {
        final String latitudeStr = editBinding.latEdit.getText().toString().trim();
        final String longitudeStr = editBinding.lngEdit.getText().toString().trim();
        // Longitude is checked before latitude, so when both fields are empty only the longitude
        // field shakes and warns.
        if (TextUtils.isEmpty(longitudeStr)) {
            UiUtils.shakeView(editBinding.lngEdit);
            UiUtils.showToast(mContext, R.string.debug_simulate_dialog_lng_warning);
        } else if (TextUtils.isEmpty(latitudeStr)) {
            UiUtils.shakeView(editBinding.latEdit);
            UiUtils.showToast(mContext, R.string.debug_simulate_dialog_lat_warning);
        } else {
            // Both coordinates are parsed with JsonUtils.parseDouble; no range check is made here.
            final LatLng latLng = new LatLng(JsonUtils.parseDouble(latitudeStr), JsonUtils.parseDouble(longitudeStr));

            // The sheet is dismissed only inside the save callback, so it stays open until the
            // reverse-geocode reply arrives.
            saveSimulatedLocation(context, latLng, new SaveCallback() {
                @Override
                public void onSaved() {
                    updateLatLngText(latLng);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends an asynchronous reverse-geocode query with a 1000 radius and the "autonavi" coordinate
     * type. When the reply arrives, it stores the point and then calls the callback. The point is
     * saved even when geocoding fails, in which case only latitude and longitude are filled in.
     */
    private void saveSimulatedLocation(Context context, final LatLng latLng, final SaveCallback callback) {

        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(@NonNull RegeocodeResult result, int rCode) {
                // Any result code other than success is treated as having no address.
                RegeocodeAddress address = rCode == AMapException.CODE_AMAP_SUCCESS ? result.getRegeocodeAddress() : null;
                SimulateLocation simulateLocation = new SimulateLocation(new AMapLocation(""));
                if (address != null) {
                    StreetNumber streetNumber = address.getStreetNumber();
                    simulateLocation.streetNumber = streetNumber.getNumber();
                    simulateLocation.street = streetNumber.getStreet();
                    simulateLocation.address = address.getFormatAddress();
                    simulateLocation.adCode = address.getAdCode();
                    simulateLocation.cityCode = address.getCityCode();
                    simulateLocation.district = address.getDistrict();
                    simulateLocation.province = address.getProvince();
                    simulateLocation.city = address.getCity();
                }
                // The stored coordinates always come from the chosen point, not from the geocode
                // reply, so they match what was picked exactly.
                simulateLocation.latitude = latLng.latitude;
                simulateLocation.longitude = latLng.longitude;
                LocationUtils.saveSimulateLocation(mContext, simulateLocation);
                updateLatLngText(latLng);
                callback.onSaved();
            }

            // Only reverse queries are sent from here, so forward geocode results need no
            // handling.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 1000f, "autonavi"));
    }

    /**
     * Called once the simulated location has been stored, whether or not reverse geocoding
     * succeeded.
     */
    interface SaveCallback {
        void onSaved();
    }
}
