/*
 * Shows a list of bus stations as markers on an AMap map, with a paged info strip beneath it, and
 * keeps the focused marker, the pager page and the arrow buttons in step. Callers launch it
 * through startActivity with a StationListParams; the page restores that object from saved state
 * or the intent, and it owns the station list that every method reads and changes. Once the map
 * loads, markers are drawn and a chain runs: location-service check, fine-location permission,
 * then a locate; success or failure ends in calcNearestStation, which may move focus and marks the
 * nearest station. Focus changes from marker taps, swipes or arrows all go through
 * setFocusedStation, which re-renders markers and refreshes the navigation, phone and booking
 * actions. Marker bitmaps are collected in bdList and recycled before each full redraw and on
 * destroy.
 */
package com.gartetec.main.citychannel.bus;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.util.ParamsValidator;
import app.util.SystemUtils;
import app.navigation.launcher.NavigationLauncher;
import app.params.CommonStartParams;
import permission.PermissionListener;
import app.databinding.ActivityBusStationListMapBinding;
import app.databinding.CityChannelBusFooterItemBinding;
import app.databinding.MapMarkerBinding;
import app.databinding.ViewMapMarkerFocusedBinding;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.amap.locate.PermissionCallback;
import com.gartetec.bus.BusProject;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.citychannelhandler.GetBusStation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 汽车票--车站地图
 */
@ActivityDesc(pageId = "公共", pageLabel = "城市频道_车站地图页")
public class BusStationListMapActivity extends BaseAMapActivity {

    private ActivityBusStationListMapBinding mBinding;
    private StationPagerAdapter mAdapter;
    /**
     * Marker for the device's own location; drawMarkers removes and re-adds it, and it is drawn
     * only when drawMarkers gets a non-null center.
     */
    private Marker mBluePointMarker;

    @NonNull
    private StationListParams mParams = new StationListParams();
    /**
     * Every BitmapDescriptor produced by renderMarker is appended here so drawMarkers and
     * onDestroy can recycle it.
     */
    @NonNull
    private List<BitmapDescriptor> bdList = new ArrayList<>();
    /**
     * Index into mParams.stations of the station shown in the pager and drawn as focused; the
     * arrow handlers keep it within 0..size-1.
     */
    private int mCurPosition = 0;
    /**
     * Station whose marker was last rendered as focused; it is null until the first
     * setFocusedStation call, which therefore does a full redraw.
     */
    @Nullable
    private MapStation mOldStation;
    /**
     * Last located position, or null when no locate has succeeded or the last one failed;
     * setFocusedStation passes it to drawMarkers so the own-location marker survives full redraws.
     */
    @Nullable
    private LatLng mLatLng;

    /**
     * Launches the page only when params pass isParamsValid, and otherwise does nothing, so init
     * never receives an empty station list. The params travel as a Serializable extra under
     * "params", the same key that onCreate and onSaveInstanceState use.
     */
    public static void startActivity(@NonNull Activity fromActivity, @NonNull StationListParams params) {
        if (params.isParamsValid()) {
            Intent toIntent = new Intent(fromActivity, BusStationListMapActivity.class);
            toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            toIntent.putExtra("params", params);
            fromActivity.startActivity(toIntent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_station_list_map);
        // Saved state takes priority, so a recreated page keeps the focused and selected flags,
        // which are serialized inside the stations.
        if (savedInstanceState != null) {
            mParams = (StationListParams) savedInstanceState.getSerializable("params");
        } else if (getIntent() != null) {
            mParams = (StationListParams) getIntent().getSerializableExtra("params");
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // init runs here, after onCreate has set the content view and binding; it needs the pager
        // views and mAMap in place.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every marker bitmap still held, including those from the last drawMarkers
        // round.
        for (BitmapDescriptor bd:bdList){
            if (bd!=null){
                bd.recycle();
            }
        }
    }

    @Override
    public MapView getMapView() {
        return mBinding.gdMapView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the whole params object also saves each station's flags; the marker references
        // are transient and are rebuilt on the next render.
        outState.putSerializable("params", mParams);
    }

    private void init() {
        final List<MapStation> stations = mParams.stations;
        // The loop does not stop at the first match, so the last station flagged focused wins.
        // With flags false, true, true the start index is 2; with none flagged it stays 0.
        for (int i = 0; i < mParams.stations.size(); i++) {
            if (mParams.stations.get(i).focused) {
                mCurPosition = i;
            }
        }
        // Ensures the start station is flagged even when none was; setFocusedStation below then
        // clears the flag on every station with a different id.
        stations.get(mCurPosition).focused = true;
        mAdapter = new StationPagerAdapter(this, mParams.stations);

        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.viewPager.setCurrentItem(mCurPosition);
        MapStation station = mParams.stations.get(mCurPosition);
        setFocusedStation(station);

        // With a fixed position, locating never moves focus, and renderMarker draws nothing for a
        // station without coordinates, so a dialog names the station instead.
        if (mParams.fixedPosition && !station.hasCoordinates()) {
            String stationName = TextUtils.isEmpty(station.stationName) ? "" : station.stationName;
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.bus_station_no_map_info, stationName))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }

        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // First full draw, without the own-location marker; the camera fits the stations'
                // coordinates.
                drawMarkers(stations, null);
                //布局
                DisplayMetrics metrics = SystemUtils.getDisplayMetrics(BusStationListMapActivity.this);
                ViewGroup.LayoutParams params = mBinding.viewPagerLayout.getLayoutParams();
                params.width = metrics.widthPixels;
                // The pager strip is a full-width band a quarter of the screen width tall; for
                // example, 1080 px wide gives 270 px.
                params.height = metrics.widthPixels/4;

                mBinding.viewPagerLayout.setLayoutParams(params);

                // Locating starts only once the map has loaded, so its redraw always follows this
                // initial one.
                checkLocateEnabled();
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                //切换
                Object object = marker.getObject();
                // Only markers made by renderMarker carry a Bundle with the station id under
                // "params"; the own-location marker is set unclickable.
                if (object != null && object instanceof Bundle) {
                    Bundle bundle = (Bundle) marker.getObject();
                    if (bundle.containsKey("params")) {
                        String stationId = bundle.getString("params");
                        if (stationId != null) {
                            MapStation station = null;
                            // The loop keeps scanning after a match, so with duplicate ids the
                            // last one wins. Moving the pager may fire onPageSelected, which
                            // focuses the same station first, so the call below then only
                            // refreshes the info strip.
                            for (int i = 0; i < mParams.stations.size(); i++) {
                                if (mParams.stations.get(i).stationId.equals(stationId)) {
                                    station = mParams.stations.get(i);
                                    mCurPosition = i;
                                    mBinding.viewPager.setCurrentItem(mCurPosition);
                                }
                            }
                            // If no station matches the id, station stays null and
                            // setFocusedStation ignores it.
                            setFocusedStation(station);
                        }
                    }
                }
                // Returning true tells the map the click was handled, so it applies no default
                // marker behaviour.
                return true;
            }
        });

        mBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBinding.arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping is bounded: the left arrow stops at index 0 and the right arrow at the
                // last index, matching the enabled states set in updateStationInfo.
                if (mCurPosition > 0) {
                    mCurPosition--;
                    mBinding.viewPager.setCurrentItem(mCurPosition % mParams.stations.size());
                    setFocusedStation(mParams.stations.get(mCurPosition));
                    Tracker.trackEvent(BusStationListMapActivity.this, "cbd_128", "zuoqiehuan");
                }
            }
        });

        mBinding.arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurPosition < mParams.stations.size() - 1) {
                    mCurPosition++;
                    mBinding.viewPager.setCurrentItem(mCurPosition % mParams.stations.size());
                    setFocusedStation(mParams.stations.get(mCurPosition));
                    Tracker.trackEvent(BusStationListMapActivity.this, "cbd_128", "youqiehuan");
                }
            }
        });

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes, and arrow or marker changes that move the page, all pass through here,
                // so mCurPosition follows the visible page.
                mCurPosition = position;
                setFocusedStation(mParams.stations.get(mCurPosition));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mBinding.locateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocateEnabled();
            }
        });
    }

    private void checkLocateEnabled() {
        // First step of the locate chain: location services must be on, then checkLocatePermission
        // asks for the runtime permission, then startLocate runs; any refusal ends in
        // locateFailed.
        LocationUtils.requestLocationPermission(mContext, new PermissionCallback() {
            @Override
            public void onRequest(Intent intent) {
                // The intent supplied by LocationUtils is started for a result, and the service
                // state is read again when the user returns instead of relying on the result code.
                startActivityForResult(intent, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (LocationUtils.isLocationServiceEnabled(BusStationListMapActivity.this.mContext)) {
                            checkLocatePermission();
                        } else {
                            locateFailed();
                        }
                    }
                });
            }

            @Override
            public void onResult(boolean enabled) {
                if (enabled) {
                    // 需要android6.0的权限检查
                    checkLocatePermission();
                } else {
                    locateFailed();
                }
            }
        });
    }

    private void checkLocatePermission() {
        // Fine location is requested on every attempt, including presses of the locate button;
        // granting starts a locate and denial falls back to locateFailed.
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions) {
                startLocate();
            }

            @Override
            public void onDenied(List<String> permissions) {
                locateFailed();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startLocate() {
        // Any locate already in progress is stopped before a new one is started.
        AMapLocator.getInstance(mContext).stopLocating();
        AMapLocator.getInstance(mContext).locateWithCache(false, new LocateCallback() {

            @Override
            public void onSuccess(@NonNull AMapLocation aMapLocation) {
                // The fix is stored before the nearest-station scan so later focus changes also
                // redraw the own-location marker.
                mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                calcNearestStation(mParams.stations, mLatLng);
            }

            @Override
            public void onError(int errorCode, @NonNull String errorInfo) {
                super.onError(errorCode, errorInfo);
                locateFailed();
            }
        });
    }

    private void locateFailed() {
        mLatLng = null;//定位失败,LatLng设为空
        // A failed locate still redraws the markers and clears the nearest label; without a fixed
        // position it also re-asserts focus on the current page.
        calcNearestStation(mParams.stations, null);
    }

    private void drawMarkers(@NonNull List<MapStation> stations, @Nullable LatLng center) {
        // clear removes every marker from the map, the own-location marker included, before the
        // stations are rendered again.
        mAMap.clear();
        for (BitmapDescriptor bd:bdList){//重用前，先回收资源
            if (bd!=null){
                bd.recycle();
            }
        }
        // Sorting a copy leaves the pager order untouched. Focused stations sort after unfocused
        // ones, and because Collections.sort is stable, the focused marker is added last while the
        // others keep list order.
        List<MapStation> orderStations = new ArrayList<>(mParams.stations);
        Collections.sort(orderStations, new Comparator<MapStation>() {
            @Override
            public int compare(@NonNull MapStation lhs, @NonNull MapStation rhs) {
                return lhs.focused == rhs.focused ? 0 : !lhs.focused ? -1 : 1;
            }
        });
        for (MapStation station : orderStations) {
            BitmapDescriptor bd = station.renderMarker(mAMap, getLayoutInflater());
            if (bd != null) {
                bdList.add(bd);
            }
        }
        if (mBluePointMarker != null) {
            mBluePointMarker.remove();
        }
        // The own-location marker is placed at mLatLng and drawn only when a center is passed;
        // callers pass either null or the stored fix.
        if (center != null) {
            MarkerOptions options = new MarkerOptions().position(mLatLng);
            options.icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.view_buslist_map_my_location, null, false)));
            options.draggable(false);
            mBluePointMarker = mAMap.addMarker(options);
            // 设置不可点击
            mBluePointMarker.setClickable(false);
        }
        // Camera points are the stations with both coordinates non-zero, plus the own location.
        // Two or more are fitted to bounds with 5 px padding and then zoomed out by 0.8; a single
        // point is centred at zoom 14; with none, the camera stays where it is.
        List<LatLng> points = new ArrayList<>();
        for (GetBusStation.BusStation station : stations) {
            if (station.lat != 0.0 && station.lng != 0.0) {
                points.add(new LatLng(station.lat, station.lng));
            }
        }
        if (center != null) {
            points.add(center);
        }
        if (points.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 5);
            mAMap.moveCamera(cameraUpdate);
            cameraUpdate = CameraUpdateFactory.zoomBy(-0.8f);
            mAMap.moveCamera(cameraUpdate);
        } else if (points.size() == 1) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(points.get(0), 14);
            mAMap.moveCamera(cameraUpdate);
        }
    }

    private void calcNearestStation(@NonNull List<MapStation> stations, @Nullable LatLng myLatLng) {
        // Null means no fix: unless the position is fixed, focus falls back to the current page,
        // and no station is labelled nearest.
        if (myLatLng == null) {
            if (!mParams.fixedPosition) {
                // 非精确位置时，当前显示的车站作为默认的选中项
                for (MapStation mapStation : stations) {
                    mapStation.focused = false;
                }
                stations.get(mCurPosition).focused = true;
                mBinding.viewPager.setCurrentItem(mCurPosition);
                updateStationInfo(stations.get(mCurPosition));
            }
            drawMarkers(stations, null);
            mAdapter.setSelectedStation(null);
        } else {
            // Linear scan by straight-line distance that skips stations without coordinates; the
            // strict < keeps the earliest on ties, so distances 500, 200, 200 pick index 1. If no
            // station has coordinates, nearestStation stays null and the label is cleared.
            double shortest = Float.MAX_VALUE;
            MapStation nearestStation = null;
            int currentPosition = -1;
            for (int i = 0; i < stations.size(); i++) {
                MapStation station = stations.get(i);
                if (station.hasCoordinates()) {
                    LatLng latLng = new LatLng(station.lat, station.lng);
                    double dis = AMapUtils.calculateLineDistance(latLng, myLatLng);
                    if (dis < shortest) {
                        shortest = dis;
                        nearestStation = station;
                        currentPosition = i;
                    }
                }
            }

            // Only a non-fixed position moves focus and the pager to the nearest station; with a
            // fixed position the nearest station is still labelled by setSelectedStation below.
            if (!mParams.fixedPosition && currentPosition != -1) {
                mCurPosition = currentPosition;
                setFocusedStation(nearestStation);
                mBinding.viewPager.setCurrentItem(mCurPosition);
            }
            drawMarkers(stations, myLatLng);
            mAdapter.setSelectedStation(nearestStation);
        }
    }

    /**
     * Makes the station with newStation's id the focused one, then updates markers: the first call
     * draws everything, a change re-renders only the old and new markers (renderMarker replaces
     * each station's existing marker), and reselecting the same station touches no markers. The
     * info strip is refreshed on every non-null call; null is ignored.
     */
    private void setFocusedStation(@Nullable MapStation newStation) {
        if (newStation != null) {
            for (int i=0;i<mParams.stations.size();i++) {
                MapStation station = mParams.stations.get(i);
                station.focused = (station.stationId.equals(newStation.stationId));
            }
            if (mOldStation == null) {
                drawMarkers(mParams.stations, mLatLng);
            } else if (!mOldStation.stationId.equals(newStation.stationId)){
                // The old marker is re-rendered unfocused and the new one focused, and both new
                // descriptors are kept for recycling.
                mOldStation.focused = false;
                BitmapDescriptor bd = mOldStation.renderMarker(mAMap, getLayoutInflater());
                if (bd != null) {
                    bdList.add(bd);
                }
                BitmapDescriptor focusedBD = newStation.renderMarker(mAMap, getLayoutInflater());
                if (focusedBD != null) {
                    bdList.add(focusedBD);
                }
            }
            mOldStation = newStation;

            updateStationInfo(mOldStation);
        }
    }

    private void updateStationInfo(@NonNull final MapStation station) {
        // Arrow states: both off for zero or one station, left off on the first page, right off on
        // the last, both on otherwise. For example, 3 stations at index 2 enables only the left
        // arrow.
        if (mParams.stations.size() <= 1) {
            mBinding.arrowLeft.setEnabled(false);
            mBinding.arrowRight.setEnabled(false);
        } else if (mCurPosition == 0) {
            mBinding.arrowLeft.setEnabled(false);
            mBinding.arrowRight.setEnabled(true);
        } else if (mCurPosition == mParams.stations.size() - 1) {
            mBinding.arrowLeft.setEnabled(true);
            mBinding.arrowRight.setEnabled(false);
        } else {
            mBinding.arrowLeft.setEnabled(true);
            mBinding.arrowRight.setEnabled(true);
        }

        // 导航
        View naviLayout = mBinding.naviLayout.getRoot().findViewById(R.id.navi_layout);
        View naviDivider = mBinding.naviLayout.getRoot().findViewById(R.id.navi_divider);
        // The navigation row and its divider show only when the station has coordinates; the click
        // handler checks again before launching route navigation to the station.
        naviLayout.setVisibility(station.hasCoordinates() ? View.VISIBLE : View.GONE);
        naviDivider.setVisibility(station.hasCoordinates() ? View.VISIBLE : View.GONE);
        naviLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station.hasCoordinates()) {
                    Tracker.trackEvent(mContext, "cbd_128", "daohang");
                    NavigationLauncher.navigateRoute(BusStationListMapActivity.this, null, null, station.stationName, new LatLng(station.lat, station.lng));
                }
            }
        });

        // 打电话
        View telLayout = mBinding.naviLayout.getRoot().findViewById(R.id.tel_layout);
        View telDivider = mBinding.naviLayout.getRoot().findViewById(R.id.tel_divider);
        // A null or empty phone hides the row, so the click handler below only runs with a
        // non-empty string.
        telLayout.setVisibility(TextUtils.isEmpty(station.phone) ? View.GONE : View.VISIBLE);
        telDivider.setVisibility(TextUtils.isEmpty(station.phone) ? View.GONE : View.VISIBLE);
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comma-separated phone field becomes one choice per number; for example, "a,b"
                // gives two items with the first preselected.
                List<String> phones = splitPhones(station.phone);
                if (phones.size() == 0) {
                    return;
                }
                final String[] phoneNumbers = phones.toArray(new String[0]);
                final AlertDialog.Builder builder = new AlertDialog.Builder(BusStationListMapActivity.this);
                builder.setTitle(R.string.city_channel_dial_phonenumber).setIcon(R.drawable.ic_bus_detail_dialog_tel);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {
                        // Choosing an item asks for the call permission first; the chosen number
                        // is dialled only if permission is granted, and the dialog is dismissed
                        // either way.
                        requestPermissions(new PermissionListener() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                SystemUtils.dialPhone(mContext, phoneNumbers[which]);
                                dialog.dismiss();
                                Tracker.trackEvent(BusStationListMapActivity.this, "cbd_128", "phonecall");
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                dialog.dismiss();
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                };
                builder.setSingleChoiceItems(phoneNumbers, 0, listener);
                builder.show();
            }

            // Arrays.asList returns a fixed-size list backed by the split array; if splitting
            // throws, the empty list is returned.
            @NonNull
            private List<String> splitPhones(@NonNull String phones) {
                List<String> phoneList = new ArrayList<>();
                try {
                    phoneList = Arrays.asList(phones.split(","));
                } catch (Exception e) {
                }
                return phoneList;
            }
        });

        // The variable is reused for the booking row, which is always shown; it opens the main
        // page with a bus project whose start city is the params' city.
        naviLayout = mBinding.naviLayout.getRoot().findViewById(R.id.booking_layout);
        naviLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProject project = new BusProject();
                project.startParams.startCity = mParams.cityName;
                CommonStartParams params = new CommonStartParams(project);
                MainActivity.startActivity(BusStationListMapActivity.this, params);
                Tracker.trackEvent(BusStationListMapActivity.this, "cbd_128", "lijiding");
            }
        });
    }

    /**
     * Bus station plus this page's UI state: focused drives the marker style and pager focus,
     * selected drives the nearest label, and marker is the map marker currently drawn for it,
     * which is transient and so lost on serialization.
     */
    static class MapStation extends GetBusStation.BusStation implements Serializable {
        boolean focused = false;
        private boolean selected = false;//判断车站列表中，气泡出现位置
        private transient Marker marker;

        MapStation(@NonNull GetBusStation.BusStation station) {
            this.stationName = station.stationName;
            this.address = station.address;
            this.phone = station.phone;
            this.picPath = station.picPath;
            // A null id is stored as empty, which isParamsValid rejects, so the equals calls on
            // stationId elsewhere do not hit null.
            this.stationId = station.stationId == null ? "" : station.stationId;
            this.lat = station.lat;
            this.lng = station.lng;
        }

        private boolean hasCoordinates() {
            // A value of 0.0 in either coordinate counts as having no position.
            return lat != 0.0 && lng != 0.0;
        }

        /**
         * Replaces this station's marker with one styled by focused and returns the new bitmap so
         * the caller can recycle it later; without coordinates nothing is drawn and null is
         * returned.
         */
        private BitmapDescriptor renderMarker(@NonNull AMap aMap, @NonNull LayoutInflater inflater) {
            BitmapDescriptor bd=null;
            if (hasCoordinates()) {
                if (marker != null) {
                    marker.remove();
                    marker.destroy();
                }
                MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lng));
                options.draggable(false);
                if (focused) {
                    ViewMapMarkerFocusedBinding bindingFocused = DataBindingUtil.inflate(inflater, R.layout.view_map_marker_focused, null, false);
                    bindingFocused.tvStationName.setText(stationName);
                    bd = BitmapDescriptorFactory.fromView(bindingFocused.getRoot());
                    options.icon(bd);
                    options.zIndex(0);
                } else {
                    MapMarkerBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_map_marker, null, false);
                    binding.stationNameText.setText(stationName);
                    bd = BitmapDescriptorFactory.fromView(binding.getRoot());
                    options.icon(bd);
                }
                marker = aMap.addMarker(options);
                // 设置车站id为marker的object
                Bundle bundle = new Bundle();
                // "params" is the key the marker click listener reads back to find the station.
                bundle.putString("params", stationId);
                marker.setObject(bundle);
            }
            return bd;
        }
    }

    /**
     * Pager over the same list object as mParams.stations, holding one footer binding per station;
     * the bindings are filled in instantiateItem.
     */
    private static class StationPagerAdapter extends PagerAdapter {
        @NonNull
        private List<CityChannelBusFooterItemBinding> itemViews = new ArrayList<>();
        @NonNull
        private List<MapStation> stations = new ArrayList<>();

        private StationPagerAdapter(@NonNull Activity activity, @NonNull List<MapStation> stations) {
            updateStations(activity, stations);
        }

        public void updateStations(@NonNull Activity activity, @NonNull List<MapStation> stations) {
            // An empty list is ignored, and the previous stations and views stay.
            if (stations.size() != 0) {
                this.stations = stations;
                itemViews.clear();

                for (int i = this.stations.size() - 1; i >= 0; i--) {//实现倒序访问
                    CityChannelBusFooterItemBinding footerItemBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_citychannel_buslistmap_footer_item, null, false);

                    itemViews.add(footerItemBinding);

                }
                notifyDataSetChanged();
            }
        }

        /**
         * Marks the station whose id matches as selected and clears every other flag; null clears
         * them all. Together with POSITION_NONE, notifyDataSetChanged rebuilds the pages so the
         * nearest label updates.
         */
        private void setSelectedStation(@Nullable MapStation station) {
            for (MapStation s : stations) {
                s.selected = station != null && s.stationId.equals(station.stationId);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return stations.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 返回POSITION_NONE，使notifyDataSetChanged时重新创建各项
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // position is always below getCount, so the modulo returns it unchanged and each page
            // reuses the binding at its own index.
            CityChannelBusFooterItemBinding itemBinding = itemViews.get(position % stations.size());
            MapStation station = stations.get(position % stations.size());

            String stationName = TextUtils.isEmpty(station.stationName) ? "" : station.stationName;
            itemBinding.nameText.setText(stationName);
            itemBinding.labelNearest.setVisibility(station.selected ? View.VISIBLE : View.GONE);

            // Address text is a placeholder when the address is empty; otherwise the address is
            // formatted with or without a no-location note, depending on whether the station has
            // coordinates.
            if (TextUtils.isEmpty(station.address)) {
                itemBinding.addressText.setText(R.string.bus_station_map__no_address);
            } else {
                if (station.hasCoordinates()) {
                    itemBinding.addressText.setText(container.getContext().getString(
                        R.string.bus_station_map_address, station.address));
                } else {
                    itemBinding.addressText.setText(container.getContext().getString(
                        R.string.bus_station_map_address_no_locate_info, station.address));
                }
            }

            // The same root view is added and returned, which isViewFromObject matches by
            // identity; destroyItem later removes that root.
            container.addView(itemBinding.getRoot(), 0);
            return itemBinding.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView(itemViews.get(position % stations.size()).getRoot());
        }
    }

    /**
     * Launch parameters shared between caller and page; the page changes the stations' flags in
     * place and saves the whole object across recreation.
     */
    public static class StationListParams implements ParamsValidator, Serializable {
        @NonNull
        public List<MapStation> stations = new ArrayList<>();
        public String cityName;
        /**
         * When true, locating never moves focus away from the caller's station, and a focused
         * station without coordinates triggers the no-map-info dialog in init.
         */
        boolean fixedPosition = false;

        @Override
        public boolean isParamsValid() {
            // Valid only with at least one station, a non-empty city name and a non-empty id on
            // every station; startActivity launches nothing otherwise.
            if (stations.size() == 0) {
                return false;
            }
            if (TextUtils.isEmpty(cityName)) {
                return false;
            }
            for (MapStation station : stations) {
                if (TextUtils.isEmpty(station.stationId)) {
                    return false;
                }
            }
            return true;
        }
    }
}
