/*
 * Shows a set of bus stations as labelled markers on an AMap map, and tapping a marker starts
 * route navigation. Callers go through startActivity, which checks RequestParams with
 * isParamsValid and passes it as a serializable Intent extra. onCreate reads the params and picks
 * the theme and back button. onPostCreate waits for the map to load, then adds one marker per
 * station and moves the camera to fit them. Marker icons are kept in bdList until onDestroy
 * recycles them, and the params are saved and restored through instance state.
 */
package com.gartetec.main.citychannel.bus;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import app.databinding.ActivityCityBusStationDetailMapBinding;
import app.databinding.ViewMapMarkerFocusedBinding;

import app.navigation.launcher.NavigationLauncher;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车站地图
 */
@ActivityDesc(pageId = "城市频道", pageLabel = "汽车站地图页")
public class BusStationDetailMapActivity extends BaseAMapActivity {

    /**
     * Tracker event id used for both the navigation tap ("daohang") and the back press ("fanhui").
     */
    public static final String EVENT_TAG = "cbd_128";
    /**
     * Keys for the Bundle that addMarker attaches to each marker with setObject.
     */
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_ADDRESS = "extra_address";

    private ActivityCityBusStationDetailMapBinding mBinding;
    /**
     * Set from the launching Intent in onCreate and replaced in onRestoreInstanceState, which runs
     * after onStart and before onPostCreate reads the stations from it.
     */
    @Nullable
    private RequestParams mRequestParams;
    @NonNull
    private List<BitmapDescriptor> bdList = new ArrayList<>();

    /**
     * Does nothing when the params fail isParamsValid. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start this screen. The "params" key must match the one read in onCreate and used for
     * saved state.
     */
    public static void startActivity(@NonNull Context context, @NonNull RequestParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusStationDetailMapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme below is chosen before setContentView so that the inflated layout uses it.
        mRequestParams = (RequestParams) getIntent().getSerializableExtra("params");
        // 页面主题会根据是否隐藏toolbar按钮区分。
        if (!mRequestParams.hideBackButton) {
            // 隐藏toolbar
            setTheme(R.style.AppTheme_NoToolbar);
        } else {
            // 显示toolbar
            setTheme(R.style.AppTheme);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_city_bus_station_detail_map);
        // The layout's own back button is hidden when hideBackButton is set and shown otherwise.
        if (mRequestParams.hideBackButton) {
            mBinding.btnBack.setVisibility(View.GONE);
        } else {
            mBinding.btnBack.setVisibility(View.VISIBLE);
        }
        setTitle(mRequestParams.stationName);
        mBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Captured now and read later in the callback, which fires once the map has finished
        // loading.
        final List<MapStation> stations = mRequestParams.stations;
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // 添加地图车站标记
                for (MapStation station : stations) {
                    addMarker(station);
                }
                // With two or more stations, the camera fits their bounds with 5 pixels of padding
                // and then zooms out by another 0.8 levels. With exactly one station it centres on
                // that station at zoom 14. The get(0) call needs a non-empty list, which
                // isParamsValid requires on the startActivity path.
                if (stations.size() > 1) {
                    // 自动缩放
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (MapStation station : stations) {
                        builder.include(station.toLatLng());
                    }
                    CameraUpdate cameraUpdate =
                            CameraUpdateFactory.newLatLngBounds(builder.build(), 5);
                    mAMap.moveCamera(cameraUpdate);
                    cameraUpdate = CameraUpdateFactory.zoomBy(-0.8f);
                    mAMap.moveCamera(cameraUpdate);
                } else {
                    CameraUpdate cameraUpdate = CameraUpdateFactory
                            .newLatLngZoom(stations.get(0).toLatLng(), 14);
                    mAMap.moveCamera(cameraUpdate);
                }
            }
        });
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                MapStation mapStation = new MapStation();
                mapStation.latitude = marker.getPosition().latitude;
                mapStation.longitude = marker.getPosition().longitude;
                // Logs the tap, then navigates to the tapped marker's position, labelled with the
                // page's stationName rather than that marker's own name. Returning true consumes
                // the click, so the map's default marker handling does not run.
                Tracker.trackEvent(mContext, EVENT_TAG, "daohang");
                NavigationLauncher
                        .navigateRoute(BusStationDetailMapActivity.this, null, null,
                                mRequestParams.stationName, marker.getPosition());
                return true;
            }
        });
    }

    private void addMarker(@NonNull MapStation mapStation) {
        // Inflates the marker layout without a parent and sets the station name in white at the
        // list text size. The whole view then becomes the marker's bitmap icon.
        ViewMapMarkerFocusedBinding markerBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_map_marker_focused, null, false);
        // 车站名文字样式
        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        StyledTextBuilder styledTextBuilder = new StyledTextBuilder(getFormatedString(
                mapStation.name));
        styledTextBuilder.setTextColor(ContextCompat.getColor(BusStationDetailMapActivity.this,
                android.R.color.white));
        styledTextBuilder.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        spannedTextBuilder.append(styledTextBuilder);
        markerBinding.tvStationName.setText(spannedTextBuilder.build());
        // fromView renders the view into a bitmap. Storing the descriptor lets onDestroy free it.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerBinding.getRoot());
        bdList.add(icon);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(mapStation.latitude, mapStation.longitude))
                .icon(icon);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAME, mapStation.name);
        bundle.putString(EXTRA_ADDRESS, mapStation.address);
        // The Bundle holding the name and address goes onto the marker after it is added.
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setObject(bundle);
    }

    /**
     * 当车站文字超过10个文字时，处理文字换行显示
     *
     * @param originName
     *         原文字
     *
     * @return 处理换行后的文字
     */
    @Nullable
    private String getFormatedString(@Nullable String originName) {
        if (originName != null) {
            int originLength = originName.length();
            if (originLength > 10) {
                // newLineCount is the number of line breaks needed. For length 25, (25-1)/10 = 2,
                // giving [0,10)\n[10,20)\n[20,25). For length 20 there is one break, giving
                // [0,10)\n[10,20) with no trailing newline, because subtracting 1 stops exact
                // multiples of 10 from adding an empty last line. A null name, or one of 10
                // characters or fewer, is returned unchanged.
                int newLineCount = (originLength - 1) / 10;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < newLineCount + 1; i++) {
                    int start = i * 10;
                    if (i == newLineCount) {
                        // 最后一次截取
                        builder.append(originName.substring(start, originLength));
                    } else {
                        // 换行截取
                        builder.append(originName.substring(start, (i + 1) * 10) + "\n");
                    }
                }
                originName = builder.toString();
            }
        }
        return originName;
    }

    @Override
    public MapView getMapView() {
        // Returns the map view from the layout bound in onCreate, so it is usable only after
        // setContentView has run.
        return mBinding.viewGdMap;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key that onRestoreInstanceState reads back.
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mRequestParams = (RequestParams) savedInstanceState.getSerializable("params");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BitmapDescriptor bd : bdList) {
            // Frees each bitmap icon created in addMarker.
            bd.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is logged after the default back handling has run.
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }

    /**
     * Serializable so it can travel in the Intent and in saved state, which means the stations
     * list and each MapStation must stay serializable too. hideBackButton is package-private and
     * defaults to false, which shows the back button.
     */
    public static class RequestParams implements ParamsValidator, Serializable {

        public String cityId;
        public String cityName;
        public String stationName;
        public List<MapStation> stations;
        // 是否隐藏返回按钮
        boolean hideBackButton = false;

        @Override
        public boolean isParamsValid() {
            // Returns false as soon as FormValidator.checkNotEmpty returns true for stationName,
            // cityId or cityName. It then requires a non-null, non-empty station list in which
            // every station has a non-empty name and address, so one bad station rejects the whole
            // request.
            if (FormValidator.checkNotEmpty(stationName, "stationName")) {
                return false;
            }
            if (FormValidator.checkNotEmpty(cityId, "cityId")) {
                return false;
            }
            if (FormValidator.checkNotEmpty(cityName, "cityName")) {
                return false;
            }
            if (stations == null || stations.size() == 0) {
                return false;
            }
            for (MapStation s : stations) {
                if (TextUtils.isEmpty(s.name) || TextUtils.isEmpty(s.address)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * One map point. Validation checks only name and address, so coordinates left unset stay at
     * 0.0.
     */
    static class MapStation implements Serializable {

        public String name;
        public double latitude;
        public double longitude;
        String address;

        @NonNull
        LatLng toLatLng() {
            return new LatLng(latitude, longitude);
        }
    }
}
