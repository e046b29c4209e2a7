/*
 * Shows one or more bus stations as labeled markers on a Baidu map and offers navigation from the
 * toolbar. A caller passes a validated MapParams object through the intent. onCreate picks the
 * theme and the back button from its fullScreen flag. initView hands the stations to a map-loaded
 * callback and registers marker clicks, and initData creates the navigation helper and asks for
 * fine location permission. Each marker stores its station name and address in an extra-info
 * bundle, and the address info window is built from a StationLocation. The map view's pause,
 * resume and destroy calls are forwarded from the activity lifecycle.
 */
package com.gartetec.main.citychannel.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetec.R;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.utils.ParamValidatable;

import com.gartetec.androidcommon.utils.DensityUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import navigation.NavigationHelper;

import java.io.Serializable;
import java.util.List;

public class BusStationDetailMapActivity extends BaseActivity {

    /**
     * Keys of the marker extra-info bundle written in addMarker.
     */
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_ADDRESS = "extra_address";

    /**
     * Created with the activity and recycled in onDestroy.
     */
    private BitmapDescriptor mLocationBd = BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
    private TextureMapView mMapView;
    private MapParams mRequestParams;
    BaiduMap mBaiduMap;
    NavigationHelper mNavigationHelper;

    /**
     * Invalid params start nothing; FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
     * start this screen.
     */
    public static void startActivity(Context context, MapParams params) {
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
        mRequestParams = (MapParams) getIntent().getSerializableExtra("params");
        // 设置主题
        if (!mRequestParams.fullScreen) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_bus_station_detail_map);
        if (mRequestParams.fullScreen) {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        }
        setTitle(mRequestParams.stationName);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        List<StationLocation> stations = mRequestParams.stations;

        mMapView = findViewById(R.id.view_baidu_map);
        mBaiduMap = mMapView.getMap();
        // The stations are handed to the map-loaded callback instead of being drawn here.
        mBaiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this, stations));

        mBaiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    private void initData() {
        // Created during onCreate, so it exists when onCreateOptionsMenu checks isAvailable.
        mNavigationHelper = new NavigationHelper(this);
        getCurrentLatLng();
    }

    /**
     * Each marker icon is a bitmap rendered from a TextView. The bundle stores the name and
     * address under EXTRA_NAME and EXTRA_ADDRESS.
     */
    final void addMarker(StationLocation location) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(getTextView(location));
        MarkerOptions option = new MarkerOptions()
                .position(new LatLng(location.lat, location.lng))
                .icon(icon);
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        Bundle extraInfo = new Bundle();
        extraInfo.putString(EXTRA_NAME, location.name);
        extraInfo.putString(EXTRA_ADDRESS, location.address);
        option.extraInfo(extraInfo);
        mBaiduMap.addOverlay(option);
    }

    @NonNull
    private TextView getTextView(final StationLocation location) {
        TextView displayView = new TextView(this);
        displayView.setGravity(Gravity.CENTER);
        displayView.setBackgroundResource(R.drawable.bg_location_bitmap);
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_navigate_blue);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        displayView.setCompoundDrawables(null, null, drawableRight, null);
        int paddingRight = DensityUtils.dpToPx(this, 20);
        int paddingVertical = DensityUtils.dpToPx(this, 5);
        displayView.setPadding(DensityUtils.dpToPx(this, 15), paddingVertical, paddingRight, paddingVertical);
        displayView.setCompoundDrawablePadding(DensityUtils
                .dpToPx(this, 5));
        SpannedTextBuilder builder = new SpannedTextBuilder();
        // Long names are wrapped every 10 characters by getFormatedString before styling.
        StyledTextBuilder colorSpanText = new StyledTextBuilder(getFormatedString(location.name));
        colorSpanText.setColor(ContextCompat.getColor(this, android.R.color.black));
        colorSpanText.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        builder.append(colorSpanText);
        displayView.setText(builder.build());
        return displayView;
    }

    private void showInfoWindow(StationLocation location) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.bg_location_marker);
        int paddingVertical = DensityUtils.dpToPx(this, 5);
        int paddingHorizontally = DensityUtils.dpToPx(this, 8);
        textView.setPadding(paddingHorizontally, paddingVertical, paddingHorizontally, paddingHorizontally);
        SpannedTextBuilder builder = new SpannedTextBuilder();
        StyledTextBuilder colorSpanText = new StyledTextBuilder(getFormatedString(location.address));
        colorSpanText.setColor(ContextCompat.getColor(this, android.R.color.darker_gray));
        colorSpanText.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        builder.append(colorSpanText);
        textView.setText(builder.build());
        InfoWindowClickListener listener = new InfoWindowClickListener(this, location);
        // The -100 is the info window's vertical offset from the station position; the click
        // listener receives the same station.
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), location.toLatLng()
            , -100, listener);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Example: a 25-character string gives rangeCount (25-1)/10 = 2 and the chunks
     * [0,10)\n[10,20)\n[20,25). A 20-character string gives rangeCount 1 and two lines with no
     * trailing newline. Strings of 10 characters or fewer, and null, come back unchanged.
     */
    private String getFormatedString(String strBefore) {
        if (strBefore != null) {
            int maxCount = 10;
            int strSize = strBefore.length();
            if (strSize > maxCount) {
                // The number of full 10-character lines before the last line.
                int rangeCount = (strSize - 1) / maxCount;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < rangeCount + 1; i++) {
                    int start = i * maxCount;
                    int end = (i + 1) * maxCount;
                    builder.append(i == rangeCount ? strBefore.substring(start, strSize) : strBefore.substring(
                            start, end) + "\n");
                }
                return builder.toString();
            }
        }
        return strBefore;
    }

    /**
     * 获取当前的经纬度
     */
    private void getCurrentLatLng() {
        // The outcome is delivered to LocationPermissionCallback; no location is read here.
        String requestPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        requestPermission(requestPermission, new LocationPermissionCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The navigation item is added only when the helper reports itself usable; otherwise the
        // base class builds the menu.
        if (mNavigationHelper.isAvailable()) {
            mToolbarMenuHelper.addMenuItem(menu, R.drawable.ic_navigate_white
                    , new NavigationMenuClickListener(this));
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        // The map view follows the activity lifecycle so its rendering pauses and resumes with the
        // screen.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity, and the marker bitmap is recycled
        // afterwards.
        mMapView.onDestroy();
        super.onDestroy();
        // 回收 bitmap 资源
        mLocationBd.recycle();
    }

    /**
     * Serializable so it can travel as an intent extra; fullScreen defaults to false.
     */
    public static class MapParams implements ParamValidatable, Serializable {
        public String cityId;
        public String cityName;
        public String stationName;
        public List<StationLocation> stations;
        /**
         * 地图是否是全屏
         */
        public boolean fullScreen = false;

        @Override
        public boolean isParamsValid() {
            if (ParamValidator.isEmptyParam(stationName, "stationName") ||
                    ParamValidator.isEmptyParam(cityId, "cityId") ||
                    ParamValidator.isEmptyParam(cityName, "cityName") ||
                    stations == null || stations.size() == 0) {
                return false;
            }
            // 每个站点都需要名称和地址
            for (StationLocation location : stations) {
                if (TextUtils.isEmpty(location.name) || TextUtils.isEmpty(location.address)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Coordinates are stored as doubles; toLatLng passes lat first, as the LatLng constructor
     * expects.
     */
    public static class StationLocation implements Serializable {
        public String name;
        public String address;
        public double lng;
        public double lat;

        public LatLng toLatLng() {
            return new LatLng(lat, lng);
        }

    }
}
