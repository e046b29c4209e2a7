/*
 * Shows a map with a pin fixed at the center of the map view, and lets the user pick an address by
 * panning the map under that pin. The map setup runs once the view is laid out: it works out the
 * center pixel, places the pin, draws the service-area polygons and moves the camera to a
 * requested center, the areas, the GPS fix or the selected city. Each time the pin settles after
 * its bounce animation, a reverse geocode fills the info-window title and a footer list with up to
 * ten nearby places. The shared `handler` drives the animation frames and a delayed centering
 * task. `centerPoint` must be computed before anything animates, because each animation ends by
 * pinning the marker back to it.
 */
package com.gartetec.hybrid.ui.addresssearch.searchhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import app.servicetype.JsonUtils;
import app.util.Logger;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SystemUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gartetec.R;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchHelper;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchListener;

import app.databinding.FragmentHybridAddressSearchHistoryBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the host activity to implement AddressSearchListener; onAttach casts it and uses it for
 * request parameters, city selection and the result list.
 */
@SaveInstanceNotRequired
public class MapSearchFragment extends BaseMapFragment {

    private static final String logTag = MapSearchFragment.class.getSimpleName();
    /**
     * Set in onCreateView, so getMapView and every view access below are only valid after that.
     */
    private FragmentHybridAddressSearchHistoryBinding binding;
    /**
     * The host activity cast in onAttach; an activity that doesn't implement AddressSearchListener
     * fails there with a ClassCastException.
     */
    private AddressSearchListener callback;
    /**
     * The pin drawn in showCenterMarker; every bounce animation targets this marker and ends by
     * fixing it back at centerPoint.
     */
    private Marker centerMarker;
    /**
     * Inflated lazily by infoWindowAdapter and reused for every info window; infoTitleView stays
     * null until the adapter first runs, which is why each write to it checks for null.
     */
    private View infoWindowView;
    /**
     * Pixel center of the map view, for example (540, 750) for a 1080×1500 view; set only inside
     * mapReadyTask.
     */
    private Point centerPoint;
    /**
     * The address from the latest successful GPS fix; it is used for the service-area check and
     * for the city named in the dialog.
     */
    private AddressSearchEntity.AddressData selectedAddress;
    /**
     * At most one GPS marker exists, because showGpsMarker removes the old one before adding a new
     * one.
     */
    private Marker gpsMarker;
    private TextView infoTitleView;
    /**
     * Kept as a field so onDestroyView can cancel it if the view is destroyed before the posted
     * task runs.
     */
    private Runnable mapReadyTask;
    @NonNull
    private List<Polygon> serviceAreaPolygons = new ArrayList<>();
    @NonNull
    private Handler handler = new Handler();
    @NonNull
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            Logger.debug(logTag, "getInfoWindow" + (infoWindowView == null));
            if (infoWindowView == null) {
                // Inflated with no parent because the map renders the info window itself rather
                // than adding it to a layout.
                infoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_info_window,
                        null);
                infoTitleView = infoWindowView.findViewById(R.id.title);
            }
            return infoWindowView;

        }

        @Override
        public View getInfoContents(Marker marker) {
            Logger.debug(logTag, "getInfoContents" + (infoWindowView == null));
            if (infoWindowView == null) {
                infoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_info_window,
                        null);
                infoTitleView = infoWindowView.findViewById(R.id.title);
            }
            return infoWindowView;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host activity implements AddressSearchListener and fails here if it
        // does not.
        callback = (AddressSearchListener) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_hybrid_address_search_history, container,
                false);
        return binding.getRoot();
    }

    @Override
    public MapView getMapView() {
        return binding.mapView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so the binding and inflated views already exist.
        setupMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending animation frames and the delayed centering task, so none of them touches
        // the map or views after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (mapReadyTask != null) {
            binding.mapView.removeCallbacks(mapReadyTask);
        }
    }

    private void setupMap() {
        // Although named height, the value is the screen width, so the footer list is half the
        // screen width tall; for example, 1080 px gives 540 px.
        int height = SystemUtils.getDisplayMetrics(mActivity).widthPixels;
        ViewGroup.LayoutParams layoutParams = binding.historyFooter.recyclerView.getLayoutParams();
        layoutParams.height = height / 2;
        binding.historyFooter.recyclerView.setLayoutParams(layoutParams);
        binding.historyFooter.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Registered before showCenterMarker calls showInfoWindow, so that first call inflates
        // infoWindowView and sets infoTitleView.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        // Posting to the map view defers this until after layout, when getWidth and getHeight are
        // measured; run earlier, both are 0 and the pin would sit at the top-left corner.
        mapReadyTask = new Runnable() {
            @Override
            public void run() {
                // Removes anything already on the map before the pin and polygons are re-added.
                // centerPoint is set next because showCenterMarker and the delayed task in
                // loadServiceAreas both read it.
                aMap.clear();
                int mapWidth = mapView.getWidth();
                int mapHeight = mapView.getHeight();
                int x = mapWidth / 2;
                int y = mapHeight / 2;
                centerPoint = new Point(x, y);
                showCenterMarker(centerPoint);
                loadServiceAreas();
                // The locate button starts visible only when enableChooseCity is a true string;
                // requestLocation may change this afterwards.
                setButtonVisible(JsonUtils.isTrueString(callback.getReqParams().enableChooseCity));
                // Passing false means a fix only places the GPS marker and updates the button; it
                // doesn't move the map.
                requestLocation(false);
            }
        };
        mapView.post(mapReadyTask);
        binding.locateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locating on demand needs the network; without it, a dialog with a single dismiss
                // button is shown instead.
                if (NetworkUtils.isNetworkConnected(mActivity)) {
                    requestLocation(true);
                } else {
                    AddressSearchHelper.createDialogBuilder(mActivity)
                            .setMessage(getString(R.string.hybrid_address_history_no_network_msg))
                            .setNegativeButton(android.R.string.ok, null).create().show();
                }
            }
        });
    }

    /**
     * Ignores null or failed fixes. On success the GPS marker is drawn if city choice is enabled
     * or the fix is inside the service area; otherwise the button is hidden. With isMoveCenter
     * true, an in-area fix recenters the map and bounces the pin, while an out-of-area fix opens
     * the city dialog and returns. For example, city choice off and a fix outside the area gives
     * isToBottom false and isSupport false, so the button hides and no marker is drawn.
     */
    private void requestLocation(final boolean isMoveCenter) {
        requestLocation(mActivity, new LocateCallback() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSuccess(@Nullable AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    selectedAddress = toAddressData(aMapLocation);
                    boolean isToBottom = JsonUtils.isTrueString(callback.getReqParams().enableChooseCity);
                    boolean isSupport = callback.getReqParams().isAddressSupported(mActivity, selectedAddress);
                    if (isToBottom || isSupport) {
                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // 允许选择城市或落在服务范围内
                        showGpsMarker(latLng);
                        if (isMoveCenter) {
                            if (isSupport) {
                                // 落在服务范围内，地图中心移至GPS定位
                                // 执行Marker跳动动画
                                LatLng gpsLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(gpsLatLng));
                                animateMarkerTo(centerMarker, gpsLatLng);
                            } else {
                                AddressSearchHelper.createDialogBuilder(mActivity)
                                        .setMessage(mActivity.getString(
                                                R.string.hybrid_address_history_not_support_address,
                                                selectedAddress.city))
                                        .setPositiveButton(R.string.hybrid_address_history_not_support_address_cancel,
                                                null)
                                        .setNegativeButton(R.string.hybrid_address_history_not_support_address_ok,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(@NonNull DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // Dismisses the dialog first, then lets the activity
                                                        // open its city picker.
                                                        callback.onRequestSelectCity();
                                                    }
                                                }).create().show();
                                // Returns before setButtonVisible, so the button keeps its current
                                // visibility while the dialog is open.
                                return;
                            }
                        }
                        // Reached once the GPS marker is drawn and no dialog was needed, so the
                        // locate button becomes visible.
                        isToBottom = true;
                    }
                    setButtonVisible(isToBottom);
                }
            }
        });
    }

    @NonNull
    private AddressSearchEntity.AddressData toAddressData(@NonNull AMapLocation value) {
        AddressSearchEntity.AddressData addressData = new AddressSearchEntity.AddressData();
        addressData.city = LocationUtils.formatCityName(mActivity, value.getCity());
        addressData.district = LocationUtils.formatCityName(mActivity, value.getDistrict());
        addressData.province = value.getProvince();
        addressData.lng = value.getLongitude();
        addressData.lat = value.getLatitude();
        addressData.addressName = value.getPoiName();
        addressData.addressDetail = value.getAddress();
        if (TextUtils.isEmpty(value.getCity()) && !TextUtils.isEmpty(value.getProvince())) {
            // 直辖市city为空，province有直辖市的城市名
            addressData.city = LocationUtils.formatCityName(mActivity, value.getProvince());
        }
        return addressData;
    }

    /**
     * setPositionByPixels fixes the pin to a screen point, so it stays at the view center while
     * the map pans beneath it. Z-index 1 keeps it above the GPS marker, which uses 0.
     */
    private void showCenterMarker(@NonNull final Point point) {
        //初始化中心Marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false).title("test").snippet("test");
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_address_search_history)));
        centerMarker = aMap.addMarker(markerOptions);
        centerMarker.setPositionByPixels(point.x, point.y);
        centerMarker.setZIndex(1.0f);
        // Showing the info window calls infoWindowAdapter, which is what first sets infoTitleView.
        centerMarker.showInfoWindow();

        // 缩放等级设置为13
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

        // On touch down the title switches to the locating text. On release, the map point under
        // the fixed pixel becomes the bounce target, and the bounce ends in a nearby-address
        // search.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(@NonNull MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // 按下屏幕
                    if (infoTitleView != null) {
                        infoTitleView.setText(getString(R.string.hybrid_address_history_locating));
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // 抬起屏幕
                    LatLng centerPosition = aMap.getProjection().fromScreenLocation(point);
                    animateMarkerTo(centerMarker, centerPosition);
                }
            }
        });
    }

    /**
     * Unlike the center pin, this marker uses a geographic position, so it moves with the map when
     * the user pans.
     */
    private void showGpsMarker(LatLng latLng) {
        if (gpsMarker != null) {
            gpsMarker.remove();
        }
        //初始化GPS定位Marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps_point)));
        gpsMarker = aMap.addMarker(markerOptions);
        gpsMarker.setPosition(latLng);
        gpsMarker.setZIndex(0f);
    }

    /**
     * With service areas: draws them, fits the camera to all their vertices, then centers on
     * centerLat/centerLng if both are nonzero, otherwise bounces to whatever lies under the pin
     * after 300 ms. Without areas: uses the given center, else the GPS fix if supported, else the
     * selected city's position. A center whose latitude or longitude is exactly 0 counts as unset.
     */
    private void loadServiceAreas() {
        serviceAreaPolygons.clear();
        double centerLat = callback.getReqParams().centerLat;
        double centerLng = callback.getReqParams().centerLng;
        if (callback.getReqParams().serviceAreaList.size() > 0) {
            // 绘制服务范围
            List<LatLng> allPoints = new ArrayList<>();
            for (int j = 0; j < callback.getReqParams().serviceAreaList.size(); j++) {
                AddressSearchEntity.ReqParams.ServiceAreas serviceAreas = callback.getReqParams().serviceAreaList.get(
                        j);
                // 超过可选颜色直接用不透明的红色代替
                int polygonColor = j >= AddressSearchEntity.ReqParams.COLORS.length ? Color.RED : AddressSearchEntity.ReqParams.COLORS[j];
                Polygon polygon = drawPolygon(serviceAreas.toGDLatLngList(), polygonColor);
                serviceAreaPolygons.add(polygon);
                allPoints.addAll(serviceAreas.toGDLatLngList());
            }
            // Fits every polygon vertex on screen. changeLatLng below then moves only the center
            // and keeps this zoom.
            moveCameraToBounds(aMap, allPoints);
            if (centerLat != 0 && centerLng != 0) {
                LatLng centerPosition = new LatLng(centerLat, centerLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerPosition));
                animateMarkerTo(centerMarker, centerPosition);
            } else {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        LatLng centerPosition = aMap.getProjection().fromScreenLocation(centerPoint);
                        animateMarkerTo(centerMarker, centerPosition);
                    }
                };
                // The geographic point under centerPoint is read only when the task runs, 300 ms
                // later, not now.
                handler.postDelayed(task, 300);
            }
        } else {
            if (centerLat != 0 && centerLng != 0) {
                LatLng centerPosition = new LatLng(centerLat, centerLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerPosition));
                animateMarkerTo(centerMarker, centerPosition);
            } else {
                // 使用GPS定位，地图中心移至GPS定位或当前城市中心点
                requestLocation(mActivity, new LocateCallback() {
                    @Override
                    public void onSuccess(@Nullable AMapLocation value) {
                        if (value == null || value.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                            return;
                        }
                        selectedAddress = toAddressData(value);
                        if (callback.getReqParams().isAddressSupported(mActivity, selectedAddress)) {
                            LatLng latLng = new LatLng(value.getLatitude(), value.getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                            animateMarkerTo(centerMarker, latLng);
                        } else {
                            // 不支持当前定位，移至当前城市中心点
                            searchPoi(callback.getSelectedCity(), new PoiResultCallback() {
                                @Override
                                public void onFound(@NonNull LatLng value) {
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(value));
                                    animateMarkerTo(centerMarker, value);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private void setButtonVisible(boolean show) {
        // GONE rather than INVISIBLE, so the button also gives up its layout space.
        binding.locateBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 对marker标注点进行动画移动
     *
     * @param marker 地图上的标注物
     * @param toPoint  移动到的目的位置
     */
    public void animateMarkerTo(@NonNull final Marker marker, @NonNull final LatLng toPoint) {
        final long startTime = SystemClock.uptimeMillis();
        final long duration = 500;
        final Interpolator interpolator = new BounceInterpolator();
        final Projection projection = aMap.getProjection();
        final Point point = projection.toScreenLocation(toPoint);
        point.offset(0, -50);
        final LatLng startLatLng = projection.fromScreenLocation(point);
        Runnable animationRunnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // Past 500 ms the input exceeds 1 and the bounce curve returns at least 1, which
                // ends the loop.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * toPoint.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPoint.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // About 60 frames per second; each frame reschedules the same runnable until t
                    // reaches 1.
                    handler.postDelayed(this, 16);
                } else {
                    handler.removeCallbacks(this);
                    // 执行完毕后恢复跳动前的状态
                    marker.setPositionByPixels(centerPoint.x, centerPoint.y);
                    searchAddressNearby(toPoint);
                }
            }
        };
        handler.post(animationRunnable);
    }

    /**
     * Returns when the fragment is detached, because getString and the views below need an
     * attached fragment. It shows the locating state with a placeholder adapter, then replaces the
     * list and title once the reverse geocode answers.
     */
    private void searchAddressNearby(@NonNull LatLng latLng) {
        if (!isAdded()) {
            return;
        }
        if (infoTitleView != null) {
            infoTitleView.setText(getString(R.string.hybrid_address_history_locating));
        }
        binding.historyFooter.loadingView.setVisibility(View.VISIBLE);
        // A placeholder adapter with no list is set at once, so the previous results disappear
        // while the search runs.
        binding.historyFooter.recyclerView.setAdapter(new AddressSearchListAdapter(mActivity, callback, null, latLng));
        reverseGeocode(latLng, new GeocodeSearch.OnGeocodeSearchListener() {
                    @SuppressWarnings("SuspiciousMethodCalls")
                    @Override
                    public void onRegeocodeSearched(@Nullable RegeocodeResult regeocodeResult, int rCode) {
                        String displayAddress;
                        AddressSearchEntity.AddressData address = new AddressSearchEntity.AddressData();
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            List<PoiItem> poiItemList = new ArrayList<>();
                            List<AddressSearchEntity.AddressData> addressDataList = new ArrayList<>();
                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                                // The first POI's title becomes the pin title, and the formatted
                                // address the detail; both are kept only when neither is empty.
                                if (regeocodeResult.getRegeocodeAddress().getPois() != null && regeocodeResult.getRegeocodeAddress().getPois().size() != 0) {
                                    String addressName = regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle();
                                    String addressDetail = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    if (!TextUtils.isEmpty(addressName)
                                            && !TextUtils.isEmpty(addressDetail)) {
                                        address.addressName = addressName;
                                        address.addressDetail = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    }
                                    poiItemList = regeocodeResult.getRegeocodeAddress().getPois();
                                }
                                String province = regeocodeResult.getRegeocodeAddress().getProvince();
                                String city = regeocodeResult.getRegeocodeAddress().getCity();
                                String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                                if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
                                    // 直辖市city为空，province有直辖市的城市名
                                    city = province;
                                }
                                if (poiItemList.size() > 0) {
                                    int limit = 10;
                                    // 列表地址项按需求格式转换
                                    for (PoiItem item : poiItemList.size() > limit ? poiItemList.subList(0, limit) : poiItemList) {
                                        AddressSearchEntity.AddressData data = new AddressSearchEntity.AddressData();
                                        data.city = city;
                                        data.district = district;
                                        data.province = province;
                                        // Each row carries the coordinates of its own POI, not the
                                        // pin position; province, city and district are shared by
                                        // every row.
                                        data.lng = item.getLatLonPoint().getLongitude();
                                        data.lat = item.getLatLonPoint().getLatitude();
                                        data.addressName = item.getTitle();
                                        data.addressDetail = item.getSnippet();
                                        if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
                                            // 直辖市city为空，province有直辖市的城市名
                                            data.city = province;
                                        }
                                        addressDataList.add(data);
                                    }
                                }
                                // The real list replaces the placeholder only when the result and
                                // its address are present; on any failure the empty placeholder
                                // stays.
                                binding.historyFooter.recyclerView.setAdapter(new AddressSearchListAdapter(mActivity, callback, addressDataList, latLng));
                            }
                        }
                        // When no POI title was accepted, including on a failed request, the title
                        // falls back to the locating text.
                        displayAddress = TextUtils.isEmpty(address.addressName)
                                ? getString(R.string.hybrid_address_history_locating) : address.addressName;
                        Logger.debug(logTag, (infoTitleView == null) + displayAddress);
                        if (infoTitleView != null) {
                            infoTitleView.setText(BaseMapFragment.wrapText(displayAddress));
                        }
                        // Hidden on every path through this callback, success or failure.
                        binding.historyFooter.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }
                }
        );
    }
}
