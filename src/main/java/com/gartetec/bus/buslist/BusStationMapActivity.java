/*
 * Shows the stations of one bus category on an AMap map, centred on the user's location when it
 * can be found, and returns the station the user picks to the calling screen. The activity reads
 * its parameters from the intent or from saved state, wires the buttons, and builds a
 * StationMapController in onPostCreate. The controller asks for location permission, locates the
 * user, and posts the city, station names and coordinates in a station-info request. It turns the
 * reply into markers and shows a card for the selected station, which is the nearest station
 * unless the user taps another marker. Tapping the card's shift row puts the matching category
 * item in the result and finishes the activity.
 */
package com.gartetec.bus.buslist;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.UiUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.busqueryhandler.GetStationInfoList;

import app.databinding.BusStationMapBinding;
import app.databinding.MapMarkerBinding;
import app.databinding.ViewMapMarkerFocusedBinding;
import app.databinding.ViewMapStationInfoBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.navigation.launcher.NavigationLauncher;
import app.permission.LocationPermissionHelper;
import app.servicetype.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车站地图
 */
@ActivityDesc(pageId = "汽车票", pageLabel = "线路列表_车站地图页")
public class BusStationMapActivity extends BaseAMapActivity {

    /**
     * Event id passed to Tracker.trackEvent for every click this screen reports: back, navigation
     * and station shift.
     */
    public static final String EVENT_TAG = "cbd_139";
    /**
     * Zoom used when the camera centres on a single point, either the only station or the user's
     * own location.
     */
    private static final float DEFAULT_MAP_ZOOM_LEVEL = 10.5f;
    private static final int REQUEST_CODE_LOCATING_SETTINGS = 1997;

    private BusStationMapBinding mBinding;
    @NonNull
    private BusStationMapParams mRequestParams = new BusStationMapParams();
    @Nullable
    private StationMapController mController;

    /**
     * Opens the map for a result only when params.isParamsValid() holds; otherwise it returns and
     * nothing starts.
     */
    public static void startActivityForResult(@NonNull Activity context, @NonNull BusStationMapParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusStationMapActivity.class);
            intent.putExtra("params", params);
            // The caller receives the picked category item under the "params" extra with RESULT_OK
            // for this request code.
            context.startActivityForResult(intent, 102);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_station_map);
        final ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // A saved state takes priority, so the same "params" key written in onSaveInstanceState
        // restores the screen after it is recreated.
        if (savedInstanceState != null) {
            mRequestParams = (BusStationMapParams) savedInstanceState.getSerializable("params");
        } else {
            mRequestParams = (BusStationMapParams) getIntent().getSerializableExtra("params");
        }
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.viewMapStationInfo.rlStationShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "gaichezhanbanci");
                StationMapController.StationMarkerItem selectedItem = mController.getSelectedItem();
                List<GetBusSchedule.CategoryItem> scheduleList = mRequestParams.category.categoryItems;
                for (int i = 1; i < scheduleList.size(); i++) {
                    // Stations are matched by name, so the card's station must have the same
                    // itemName as an entry in the category; on a match that item becomes the
                    // result and the activity closes.
                    if (scheduleList.get(i).itemName.equals(selectedItem.name)) {
                        Intent data = new Intent();
                        data.putExtra("params", scheduleList.get(i));
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
        mBinding.viewMapStationInfo.tvStationTelephone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int length = mBinding.viewMapStationInfo.tvStationTelephone.length();
                // The first three characters of the shown text are dropped before copying, so only
                // the telephone value goes to the clipboard; the toast reuses the clip label
                // string.
                String addrString = mBinding.viewMapStationInfo.tvStationTelephone.getText().subSequence(3, length).toString();
                String tele = mContext.getString(R.string.bus_station_map_tel_copied);
                ClipData myClip = ClipData.newPlainText(tele, addrString);
                myClipboard.setPrimaryClip(myClip);
                UiUtils.showToast(mContext, tele);
                return true;
            }
        });
        mBinding.viewMapStationInfo.tvStationAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int length = mBinding.viewMapStationInfo.tvStationAddress.length();
                // Same as the telephone copy: the first three characters are skipped and the
                // remaining address text is copied.
                String addrString = mBinding.viewMapStationInfo.tvStationAddress.getText().subSequence(3, length).toString();
                String addr = mContext.getString(R.string.bus_station_map_address_copied);
                ClipData myClip = ClipData.newPlainText(addr, addrString);
                myClipboard.setPrimaryClip(myClip);
                UiUtils.showToast(mContext, addr);
                return true;
            }
        });
        mBinding.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag first makes the next fitCamera include the user's position in
                // the bounds, as well as the stations.
                mController.needFitCamera = true;
                mController.startLocating();
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Built here rather than in onCreate so it receives the map from the base class (mAMap)
        // together with the restored params.
        mController = new StationMapController(
                mAMap, this, mRequestParams, mBinding, mBinding.viewMapStationInfo);
    }

    @Override
    public MapView getMapView() {
        return mBinding.mapView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating and reloading stations happen on every resume; on first launch onPostCreate has
        // already run, so the controller exists.
        if (mController != null) {
            mController.startLocating();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back.
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.destroy();
        }
    }

    /**
     * Owns the map state for this screen: the station request, the marker items, the selection,
     * and the user's location and marker. Each reload goes locate, then loadStations, then
     * setStations, then refreshMap.
     */
    private static class StationMapController {

        @NonNull
        private final GetStationInfoList.ReqBody request;
        private final AMap map;
        private final BusStationMapActivity activity;
        private final BusStationMapBinding binding;
        private final ViewMapStationInfoBinding infoBinding;
        /**
         * Rebuilt on every successful or failed load; each item's index is its position in the
         * latest response list.
         */
        private List<StationMarkerItem> items = new ArrayList<>();
        @Nullable
        private StationMarkerItem selectedItem;
        @Nullable
        private LatLng myLocation;
        private Marker myLocationMarker;
        /**
         * Station with the smallest parsed lineDistance, or the first station when no location is
         * known; it drives the closest badge.
         */
        private StationMarkerItem nearestItem;
        /**
         * One-shot flag: fitCamera clears it, so the user's position joins the bounds only after a
         * tap on the locate button.
         */
        private boolean needFitCamera = false;

        private StationMapController(
                AMap map,
                BusStationMapActivity activity,
                @NonNull BusStationMapParams params,
                BusStationMapBinding binding,
                ViewMapStationInfoBinding rootBinding) {
            this.map = map;
            this.activity = activity;
            this.binding = binding;
            this.infoBinding = rootBinding;
            // The request is built once; only the station names come from the category here, while
            // loadStations rewrites the coordinates before each send.
            this.request = new GetStationInfoList.ReqBody();
            request.cityName = params.cityName;
            for (GetBusSchedule.CategoryItem item : params.category.categoryItems) {
                GetStationInfoList.SimpleBusStation station = new GetStationInfoList.SimpleBusStation(item.itemName);
                request.stationList.add(station);
            }
            items.clear();
            // Marker taps are mapped back to items through the Bundle that refreshMarker attaches,
            // which holds the item index under "params".
            map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(@NonNull Marker marker) {
                    Object object = marker.getObject();
                    // The user-location marker carries no Bundle, so tapping it returns early and
                    // changes nothing.
                    if (!(object instanceof Bundle)) {
                        return false;
                    }
                    int params = ((Bundle) object).getInt("params");
                    // Selection moves only when one exists and the tapped index differs;
                    // refreshMap(false) redraws the markers and card without moving the camera.
                    if (selectedItem != null && (params != selectedItem.index)) {
                        for (StationMapController.StationMarkerItem item : StationMapController.this.items) {
                            if (item.index == params) {
                                selectedItem.focused = false;
                                item.focused = true;
                                selectedItem = item;
                                refreshMap(false);
                            }
                        }
                    }
                    return false;
                }
            });
        }

        @Nullable
        private StationMarkerItem getSelectedItem() {
            return selectedItem;
        }


        /**
         * Each outcome ends in loadStations: with the fix on success, or with null after a denial
         * or a locating error, so stations load even without location.
         */
        private void startLocating() {
            LocationPermissionHelper.requestFineLocation(activity, new LocationPermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    AMapLocator.getInstance(activity).locate(new LocateCallback() {
                        @Override
                        public void onSuccess(@NonNull AMapLocation result) {
                            myLocation = new LatLng(result.getLatitude(), result.getLongitude());
                            loadStations(myLocation);
                        }

                        @Override
                        public void onError(int errorCode, @NonNull String errorInfo) {
                            super.onError(errorCode, errorInfo);
                            clearLocation();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    clearLocation();
                }
            });
        }

        /**
         * Drops any earlier fix so the user marker and the closest badge disappear, then loads
         * stations without coordinates.
         */
        private void clearLocation() {
            myLocation = null;
            loadStations((LatLng) null);
        }

        /**
         * @param location 定位的经纬度；为null则当作定位失败
         */
        private void loadStations(@Nullable LatLng location) {
            // Reset so pickNearestItem picks a fresh default for the new station list.
            selectedItem = null;

            // Without a location the request carries 0 for both latitude and longitude.
            if (location == null) { // 定位失败则传0
                request.currentLat = 0;
                request.currentLng = 0;
            } else {
                request.currentLat = location.latitude;
                request.currentLng = location.longitude;
            }
            new HttpTask<GetStationInfoList.ResBody>(activity, request) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetStationInfoList.ResBody> result) {
                    super.onSuccess(result);
                    GetStationInfoList.ResBody body = result.getResponse().getBody();
                    // The station list in the reply replaces the current items; a network error
                    // instead leaves an empty list, which hides the card.
                    setStations(body.stationDetailList);
                }

                @Override
                protected void onError(HttpError error) {
                    super.onError(error);
                    setStations(new ArrayList<GetStationInfoList.StationInfo>());
                }
            }.startRequest();
        }

        /**
         * Wraps each StationInfo in a StationMarkerItem and numbers it in reply order, so the
         * first station gets index 0; the camera is then recentred.
         */
        private void setStations(@NonNull List<GetStationInfoList.StationInfo> data) {
            items.clear();
            for (int i = 0; i < data.size(); i++) {
                StationMarkerItem item = new StationMarkerItem(data.get(i));
                item.index = i;
                items.add(item);
            }
            refreshMap(true);
        }

        /**
         * Redraws everything from items and selectedItem; reCenter is true after a load and false
         * after a marker tap.
         */
        private void refreshMap(boolean reCenter) {
            // Clearing the map removes every marker, the user marker included, which is why
            // updateMyLocationMarker runs again at the end.
            map.clear();
            if (items.size() == 0) {
                binding.viewMapStationInfo.getRoot().setVisibility(View.GONE);
            } else {
                if (reCenter) {
                    fitCamera();
                }
                // Must come before updateMarkers so that the default selection is already focused
                // when the markers are drawn.
                pickNearestItem();
                updateMarkers();
                binding.viewMapStationInfo.getRoot().setVisibility(View.VISIBLE);
                if (selectedItem != null) {
                    showItemCard(selectedItem);
                }
            }
            // Runs even when the list is empty; in that case updateMyLocationMarker centres the
            // camera on the user instead.
            updateMyLocationMarker();
        }

        /**
         * Chooses between fitting bounds and centring on one station, and clears needFitCamera in
         * both branches.
         */
        private void fitCamera() {
            // For example, with one station and needFitCamera false the else branch centres on it
            // at 10.5; with one station, a location and the flag set, the bounds cover both
            // points.
            boolean fitBounds = (myLocation != null && needFitCamera) || items.size() > 1;
            if (fitBounds) {
                LatLngBounds.Builder newBounds = new LatLngBounds.Builder();

                for (StationMarkerItem item : items) {
                    newBounds.include(new LatLng(item.lat, item.lng));
                }
                if (myLocation != null && needFitCamera) {
                    newBounds.include(myLocation);
                    needFitCamera = false;
                }
                int padding = (int) activity.getResources().getDimension(R.dimen.border_padding);
                CameraUpdate bounds = CameraUpdateFactory.newLatLngBounds(newBounds.build(), padding);
                map.moveCamera(bounds);
                // After fitting the bounds with border padding, the camera zooms out by a further
                // 0.8 levels.
                CameraUpdate zoom = CameraUpdateFactory.zoomBy(-0.8f);
                map.moveCamera(zoom);
            } else {
                // Reached only with exactly one station, because refreshMap skips fitCamera when
                // the list is empty.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(items.get(0).lat, items.get(0).lng), DEFAULT_MAP_ZOOM_LEVEL); // 只有一个资源
                map.moveCamera(cameraUpdate);
            }
            needFitCamera = false;
        }

        /**
         * Linear scan for the smallest distance; the comparison is strict, so on a tie the earlier
         * station wins. With distances "5.2", "3.1" and "3.1" the second station is picked.
         */
        private void pickNearestItem() {
            if (items == null || items.size() == 0) {
                return;
            }
            final StationMarkerItem firstItem = items.get(0);
            nearestItem = firstItem;
            if (myLocation != null) {
                // Distances come as strings and are parsed with JsonUtils.parseFloat before
                // comparing.
                float firstDst = JsonUtils.parseFloat(firstItem.lineDistance);
                for (StationMarkerItem item : items) {
                    float dst = JsonUtils.parseFloat(item.lineDistance);
                    if (firstDst > dst) {
                        nearestItem = item;
                        firstDst = dst;
                    }
                }
            }
            // Only a missing selection takes the default, so a station the user tapped stays
            // selected through refreshMap(false).
            if (selectedItem == null && nearestItem != null) {
                selectedItem = nearestItem;
                selectedItem.focused = true;
            }
        }

        /**
         * Every station other than the selected one is unfocused and redrawn, and then the
         * selected station is redrawn with its own focused flag.
         */
        private void updateMarkers() {
            for (StationMarkerItem item : items) {
                if (selectedItem != null && (item.index != selectedItem.index)) {
                    item.focused = false;
                    item.refreshMarker();
                }
            }
            if (selectedItem != null) {
                selectedItem.refreshMarker();
            }

        }

        /**
         * Replaces the user marker with a fresh one drawn from the my-location layout, or leaves
         * none if there is no fix.
         */
        private void updateMyLocationMarker() {
            if (myLocationMarker != null) {
                myLocationMarker.remove();
            }
            if (myLocation != null) {
                MarkerOptions options = new MarkerOptions()
                        .position(myLocation);
                options.icon(BitmapDescriptorFactory
                        .fromView(activity.getLayoutInflater().inflate(R.layout.view_buslist_map_my_location, null, false)));
                options.draggable(false);
                myLocationMarker = map.addMarker(options);
                // With no stations to frame, the camera falls back to the user's position at the
                // default zoom.
                if (items == null || items.size() == 0) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            myLocation, DEFAULT_MAP_ZOOM_LEVEL);
                    map.moveCamera(cameraUpdate);
                }
            }
        }

        /**
         * Fills the card from one item; the navigation click captures this item, so the listener
         * is replaced each time the card is shown.
         */
        private void showItemCard(@NonNull final StationMarkerItem item) {
            binding.viewMapStationInfo.rlNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(activity, EVENT_TAG, "daohang");
                    NavigationLauncher.navigateRoute(activity, null, null, item.name, new LatLng(item.lat, item.lng));
                }
            });
            infoBinding.rootLayout.setVisibility(View.VISIBLE);
            infoBinding.tvStationName.setText(item.name);
            // The closest badge needs a known location, because without one nearestItem is simply
            // the first station.
            boolean closest = myLocation != null && nearestItem != null && (item.index == nearestItem.index);
            infoBinding.ivMostClose.setVisibility(closest ? View.VISIBLE : View.GONE);

            // Empty address or telephone hides its row, so the long-press copy handlers only act
            // on rows that hold text.
            if (TextUtils.isEmpty(item.address)) {
                infoBinding.tvStationAddress.setVisibility(View.GONE);
            } else {
                infoBinding.tvStationAddress.setVisibility(View.VISIBLE);
                infoBinding.tvStationAddress.setText(activity.getString(R.string.bus_station_map_address, item.address));
            }
            if (TextUtils.isEmpty(item.tel)) {
                infoBinding.tvStationTelephone.setVisibility(View.GONE);
            } else {
                infoBinding.tvStationTelephone.setVisibility(View.VISIBLE);
                infoBinding.tvStationTelephone.setText(activity.getString(R.string.bus_station_map_phone, item.tel));
            }
            infoBinding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = infoBinding.rootLayout.getViewTreeObserver();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeOnGlobalLayoutListener(this);
                            } else {
                                //noinspection deprecation
                                obs.removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
        }

        /**
         * Removes and destroys the station markers and the user marker when the activity is
         * destroyed.
         */
        public void destroy() {
            for (StationMarkerItem item : items) {
                if (item.marker != null) {
                    item.marker.remove();
                    item.marker.destroy();
                }
            }
            if (myLocationMarker != null) {
                myLocationMarker.remove();
                myLocationMarker.destroy();
            }
        }

        /**
         * A station copied from the response, plus the marker drawn for it, its position in the
         * list, and whether it is drawn in the focused style.
         */
        private class StationMarkerItem extends GetStationInfoList.StationInfo implements Serializable {
            private Marker marker;
            /**
             * Stays -1 until setStations assigns the position, and the marker Bundle carries this
             * value.
             */
            private int index = -1;
            private boolean focused = false;

            private StationMarkerItem(@NonNull GetStationInfoList.StationInfo info) {
                name = info.name;
                address = info.address;
                tel = info.tel;
                lineDistance = info.lineDistance;
                lat = info.lat;
                lng = info.lng;
            }

            /**
             * Each call removes the old marker and adds a new one, so the focused or plain style
             * always follows the current focused flag.
             */
            private void refreshMarker() {
                if (marker != null) {
                    marker.remove();
                    marker.destroy();
                }
                MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lng));
                options.draggable(false);
                if (focused) {
                    ViewMapMarkerFocusedBinding binding = DataBindingUtil.inflate(
                            activity.getLayoutInflater(), R.layout.view_map_marker_focused, null, false);
                    binding.tvStationName.setText(name);
                    options.icon(BitmapDescriptorFactory.fromView(binding.getRoot()));
                } else {
                    MapMarkerBinding binding = DataBindingUtil.inflate(
                            activity.getLayoutInflater(), R.layout.view_map_marker, null, false);
                    binding.stationNameText.setText(name);
                    options.icon(BitmapDescriptorFactory.fromView(binding.getRoot()));
                }

                marker = map.addMarker(options);
                // The marker-click listener reads this index back to find which item was tapped.
                Bundle object = new Bundle();
                object.putInt("params", index);
                marker.setObject(object);
            }
        }


    }

    /**
     * 请求参数
     */
    public static class BusStationMapParams implements ParamsValidator, Serializable {
        /**
         * Both fields are sent along with the intent and saved state, so the class is
         * Serializable.
         */
        public String cityName;
        public GetBusSchedule.Category category;

        @Override
        public boolean isParamsValid() {
            // True only when neither FormValidator.checkNotEmpty call returns true, the category
            // is present, and it holds at least one item.
            return !FormValidator.checkNotEmpty(cityName, "cityName")
                    && category != null
                    && !FormValidator.checkNotEmpty(category.categoryId, "categoryId")
                    && category.categoryItems.size() > 0;
        }
    }

}
