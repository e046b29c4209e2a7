/*
 * Shows one bus station on an AMap map, with a marker labelled with its name and a bottom panel
 * holding its name, address, phone and a navigate button. StationParams arrive under the key
 * "params", from startActivity's intent or from the saved state after recreation. onCreate loads
 * them before setBottomView reads them. The marker and camera wait until the map reports it has
 * loaded. Long-press copies the address or phone, and navigate and back taps are tracked under
 * EVENT_TAG.
 */
package com.gartetec.bus.orderdetail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.navigation.launcher.NavigationLauncher;
import app.util.ParamsValidator;
import app.util.FormValidator;
import app.util.UiUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import app.databinding.StartStationMapBinding;
import app.databinding.ViewMapMarkerFocusedBinding;
import app.databinding.ViewMapStationInfoBinding;

import java.io.Serializable;

@ActivityDesc(pageId = "汽车票", pageLabel = "订单详情_车站地图页")
public class StartStationMapActivity extends BaseAMapActivity {

    /**
     * Event id sent to Tracker for both the navigate tap ("daohang") and the back press
     * ("fanhui").
     */
    public static final String EVENT_TAG = "cbd_139";

    /**
     * Starts non-null, but onCreate replaces it with whatever is stored under "params" in the
     * saved bundle or the launching intent.
     */
    @NonNull
    private StationParams mExtraParams = new StationParams();
    private StartStationMapBinding mBinding;
    private ViewMapStationInfoBinding mStationInfoBinding;
    private BitmapDescriptor mBitmapDescriptor;
    private ClipboardManager mClipboardManager;

    /**
     * Opens the map for a result with request code 102, but only when params pass isParamsValid;
     * otherwise nothing happens and the caller gets no signal.
     */
    public static void startActivity(@NonNull Activity activity, @NonNull StationParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, StartStationMapActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, 102);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_start_station_map);
        mStationInfoBinding = mBinding.stationInfo;
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // A non-null bundle means the activity is being recreated, so the copy written in
        // onSaveInstanceState is used instead of the original intent extra.
        if (null != bundle) {
            mExtraParams = (StationParams) bundle.getSerializable("params");
        } else {
            mExtraParams = (StationParams) getIntent().getSerializableExtra("params");
        }
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The extra action, tip and info sections of the station-info panel are not used on this
        // page.
        mStationInfoBinding.extraActionLayout.setVisibility(View.GONE);
        mStationInfoBinding.extraTipLayout.setVisibility(View.GONE);
        mStationInfoBinding.extraInfoLayout.setVisibility(View.GONE);
        // 复制车站电话
        mStationInfoBinding.phoneText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int len = mStationInfoBinding.phoneText.length();
                // Copies the visible phone text minus its first three characters; the text was set
                // from the bus_station_map_phone format in setBottomView. The same copied-tip
                // string serves as clip label and toast.
                String phone = mStationInfoBinding.phoneText.getText().subSequence(3, len).toString();
                String copiedTip = mContext.getString(R.string.bus_station_map_tel_copied);
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(copiedTip, phone));
                UiUtils.showToast(mContext, copiedTip);
                return true;
            }
        });
        // 复制车站地址
        mStationInfoBinding.addressText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int len = mStationInfoBinding.addressText.length();
                // As with the phone, the first three characters of the formatted address text are
                // skipped and the rest goes to the clipboard.
                String address = mStationInfoBinding.addressText.getText().subSequence(3, len).toString();
                String copiedTip = mContext.getString(R.string.bus_station_map_address_copied);
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(copiedTip, address));
                UiUtils.showToast(mContext, copiedTip);
                return true;
            }
        });
        // Runs after mExtraParams is loaded, since it reads every field of it.
        setBottomView();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Marker and camera wait for the map to load; moveCamera then jumps without animation to
        // the station at zoom 14.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarker();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mExtraParams.lat, mExtraParams.lng), 14f);
                mAMap.moveCamera(cameraUpdate);
            }
        });
    }

    private void addMarker() {
        // The icon is a bitmap rendered from the inflated label view, and the descriptor is kept
        // so onDestroy can recycle it.
        mBitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView());
        LatLng latlng = new LatLng(mExtraParams.lat, mExtraParams.lng);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latlng)
                .icon(mBitmapDescriptor);
        mAMap.addMarker(markerOptions);
    }

    private View getMarkerView() {
        ViewMapMarkerFocusedBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.view_map_marker_focused, null, false);
        // A null or empty station name becomes an empty label.
        String stationName = TextUtils.isEmpty(mExtraParams.stationName) ? "" : mExtraParams.stationName;
        binding.markerText.setText(stationName);
        return binding.getRoot();
    }

    private void setBottomView() {
        // 导航按钮
        mStationInfoBinding.navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before navigation starts; the destination is the station name
                // with its lat/lng, and the two leading arguments are passed as null.
                Tracker.trackEvent(mContext, EVENT_TAG, "daohang");
                // 导航按钮
                NavigationLauncher.navigateRoute(StartStationMapActivity.this,
                        null, null, mExtraParams.stationName,
                        new LatLng(mExtraParams.lat, mExtraParams.lng));
            }
        });
        mStationInfoBinding.stationDetailLayout.setVisibility(View.VISIBLE);
        // 车站名称
        mStationInfoBinding.stationNameText.setText(mExtraParams.stationName);
        // 车站地址
        if (TextUtils.isEmpty(mExtraParams.address)) {
            mStationInfoBinding.addressText.setVisibility(View.GONE);
        } else {
            mStationInfoBinding.addressText.setVisibility(View.VISIBLE);
            mStationInfoBinding.addressText.setText(getString(R.string.bus_station_map_address, mExtraParams.address));
        }
        // 车站电话
        if (TextUtils.isEmpty(mExtraParams.phone)) {
            mStationInfoBinding.phoneText.setVisibility(View.GONE);
        } else {
            mStationInfoBinding.phoneText.setVisibility(View.VISIBLE);
            mStationInfoBinding.phoneText.setText(getString(R.string.bus_station_map_phone, mExtraParams.phone));
        }
    }

    @Override
    public MapView getMapView() {
        return mBinding.mapView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same "params" key that onCreate reads back from the bundle.
        outState.putSerializable("params", mExtraParams);
    }

    public static class StationParams implements ParamsValidator, Serializable {
        public String stationName;
        public String address;
        public String phone;
        public double lat;
        public double lng;

        @Override
        public boolean isParamsValid() {
            // True only when none of the three FormValidator checks on stationName, lat and lng
            // returns true.
            return !(FormValidator.checkNotEmpty(stationName, "stationName")
                    || FormValidator.checkNonNegative(lat, "lat")
                    || FormValidator.checkNonNegative(lng, "lng"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracked after super.onBackPressed; the on-screen back button also comes through here
        // because it calls onBackPressed.
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when the map never loaded and addMarker never ran.
        if (null != mBitmapDescriptor) {
            mBitmapDescriptor.recycle();
        }
    }
}
