/*
 * Shows the stations of one city on an AMap map so the user can pick one and open a hotel list
 * near it. Once the map has loaded, it requests the station list and at the same time runs the
 * location flow: service check, runtime permission, then one fix. Both paths end in drawMarkers,
 * which always redraws from the shared mStationList and mLatLng, so whichever finishes last still
 * shows the stations and the user's point together. Choosing a station, by a marker tap or from
 * the drop-down list, goes through setFocusedStation. That method updates the focus flags, swaps
 * the affected markers and rebinds the bottom panel's buttons to that station.
 */
package com.gartetec.main.citychannel.nearstationhotel;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import app.databinding.NearStationHotelMapBinding;
import app.params.CommonStartParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import permission.PermissionListener;
import app.util.UiUtils;

import com.amap.api.location.AMapLocation;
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
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.amap.locate.PermissionCallback;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hotel.widget.HotelStarAndPriceView;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;
import com.gartetec.webservice.hotelhandler.GetNearStationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 站点附近的酒店
 */
@ActivityDesc(pageId = "公共", pageLabel = "城市频道_车站附近酒店", idPrefix = "cbd_")
public class NearStationHotelMapActivity extends BaseAMapActivity {

    /**
     * Event id passed with every Tracker.trackEvent call on this screen; the third argument names
     * the action.
     */
    public static final String EVENT_TAG = "cbd_198";
    /**
     * Request type sent with every station-list query, taken as text from GetNearStationList's
     * constant.
     */
    private static final String REQUEST_TYPE = String.valueOf(GetNearStationList.REQUEST_TYPE);
    /**
     * Dictionary code sent to GetDictionaryValue when the red packet panel is tapped; the first
     * value returned is opened as a web page.
     */
    private static final String GET_HOTEL_ACTIVITY_RED_PACKAGE = "GetHotelActivityRedpackage";

    /**
     * Starts the screen only when cityId is non-empty; a null or empty id does nothing. The id
     * travels under the "params" extra, the same key that onCreate reads and onSaveInstanceState
     * writes.
     */
    public static void startActivity(@NonNull Context context, String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            Intent intent = new Intent(context, NearStationHotelMapActivity.class);
            intent.putExtra("params", cityId);
            context.startActivity(intent);
        }
    }

    /**
     * Marker bitmaps behind the current map contents, kept so drawMarkers can recycle them all
     * before the next full redraw. setFocusedStation also adds to it when it swaps two markers.
     */
    @NonNull
    private List<BitmapDescriptor> bdList = new ArrayList<>();

    private NearStationHotelMapBinding mBinding;
    /**
     * Stations from the latest successful response, in server order. This list is the adapter's
     * data and the source for every redraw. It is cleared at the start of each response and when
     * the no-result dialog shows.
     */
    private List<StationItem> mStationList = new ArrayList<>();
    private StationListAdapter mAdapter;
    /**
     * Index of the focused station in mStationList. It survives a reload, so a retry keeps the
     * same selection when the new list is long enough; otherwise showStations falls back to 0.
     */
    private int mCurPosition = 0;

    /**
     * Whether the drop-down station list is open. The header toggles it, and a tap on the blank
     * space below the list sets it to false.
     */
    private boolean mShowStationList;
    /**
     * Keeps the no-result dialog from stacking: set while the dialog is shown, reset when it is
     * dismissed.
     */
    private boolean mShowNoResultDialog;
    @NonNull
    private String mCityId;// 当前城市id

    /**
     * Last location fix, or null when location is off, denied or failed. drawMarkers adds the blue
     * point, and includes it in the camera bounds, only when this is set.
     */
    @Nullable
    private LatLng mLatLng;
    /**
     * Station focused last, used to tell whether a new choice needs its marker swapped. It is null
     * until the first focus, which triggers a full redraw instead.
     */
    @Nullable
    private StationItem mOldStation;// 上一个选中的站点
    /**
     * User's-position marker; drawMarkers removes and recreates it on each call, so at most one is
     * shown.
     */
    private Marker mBluePointMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any content is set, so it comes ahead of
        // DataBindingUtil.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_near_station_hotel_map);
        // On recreation the city id comes back from the saved state, defaulting to an empty
        // string; on a fresh start it comes from the launching intent.
        if (savedInstanceState != null) {
            mCityId = savedInstanceState.getString("params", "");
        } else {
            mCityId = getIntent().getStringExtra("params");
        }
        // The stateful layout's retry click sends the station request again, which is how the user
        // leaves the NO_NETWORK state that a failed request sets.
        bindStatefulLayout(mBinding.rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNearStations(mCityId);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // init registers listeners on mAMap and the bound views, so it runs after onCreate,
        // including the base class's, has completed.
        init();
    }

    @Override
    public MapView getMapView() {
        // Supplies the layout's map view to BaseAMapActivity, which declares this method.
        return mBinding.gdMapView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the city id under the same key that onCreate reads back.
        outState.putString("params", mCityId);
    }

    private void init() {
        mBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
            }
        });
        // 地图加载完成再请求数据
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Both start together. The location flow and the station request can finish in
                // either order, and each ends in drawMarkers using the shared state.
                checkLocateEnabled();
                requestNearStations(mCityId);
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                // Station markers carry a Bundle holding the station's poiId under "params", set
                // in StationItem.createMarker. The user's-position marker has no such object and
                // is unclickable. Any other marker falls through to returning true with nothing
                // changed.
                Object markerObject = marker.getObject();
                if (markerObject != null && markerObject instanceof Bundle) {
                    Bundle bundle = (Bundle) marker.getObject();
                    if (bundle.containsKey("params")) {
                        String poiId = bundle.getString("params");
                        if (poiId != null) {
                            StationItem station = null;
                            // Linear search by poiId; if ids repeat, the last match sets both
                            // station and mCurPosition. When nothing matches, station stays null,
                            // setFocusedStation does nothing and mCurPosition keeps its old value.
                            for (int i = 0; i < mStationList.size(); i++) {
                                if (mStationList.get(i).poiId.equals(poiId)) {
                                    station = mStationList.get(i);
                                    mCurPosition = i;
                                }
                            }
                            setFocusedStation(station);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Returning true tells AMap the click is handled, so its default marker behaviour
                // does not run.
                return true;
            }
        });

        // 定位按钮
        mBinding.locateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocateEnabled();
            }
        });

        // Tapping a row focuses that station and refreshes the rows to move the highlight. It then
        // clicks the header, which toggles mShowStationList and so closes the open list.
        mAdapter = new StationListAdapter();
        mAdapter.setOnStationClickListener(new StationListAdapter.OnStationClickListener() {
            @Override
            public void onStationClick(StationItem station, int position) {
                setFocusedStation(station);
                mCurPosition = position;
                mAdapter.notifyDataSetChanged();
                mBinding.stationListLayout.performClick();
            }
        });
        mBinding.freeRecyclerView.setLayoutManager(new LinearLayoutManager(NearStationHotelMapActivity.this));
        mBinding.freeRecyclerView.setAdapter(mAdapter);

        // The blank area beside the list closes it without changing the selection.
        mBinding.listSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowStationList = false;
                showStationListLayout(mShowStationList);
            }
        });

        mBinding.stationListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowStationList = !mShowStationList;
                showStationListLayout(mShowStationList);
            }
        });
    }

    /**
     * 站点附近的酒店
     *
     * @param cityId 被查酒店的所在城市编号
     */
    private void requestNearStations(@NonNull String cityId) {
        // 参数
        GetNearStationList.ReqBody reqBody = new GetNearStationList.ReqBody();
        // Only the city id and the fixed request type are sent; the request does not use the
        // user's location.
        reqBody.cityId = cityId;
        reqBody.requestType = REQUEST_TYPE;
        // 请求接口
        new HttpTask<GetNearStationList.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetNearStationList.ResBody> result) {
                // The body's pOIList goes straight to showStations, which uses only its first
                // entry.
                super.onSuccess(result);
                List<GetNearStationList.POIList> POIList = result.getResponse().getBody().pOIList;
                showStations(POIList);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failed request shows the NO_NETWORK state whatever the cause; its retry click
                // calls this method again.
                mBinding.rootLayout.showState(StatefulLayoutState.NO_NETWORK);
            }
        }.appendUIEffect(StatefulLayoutListener.createWithProgress(true)).startRequest();
    }

    /**
     * Rebuilds mStationList from the response and ends with a full redraw on both branches. On the
     * no-data path the list is empty, so that redraw only clears the map and recycles the old
     * bitmaps.
     */
    private void showStations(List<GetNearStationList.POIList> POIList) {
        mStationList.clear();
        // The order of the checks matters: the first entry is read only when the outer list is
        // non-empty. An empty outer list and an empty first station list both lead to the
        // no-result dialog.
        if (POIList.size() == 0 || POIList.get(0).pOIInfoList.size() == 0) {
            setAndShowNoDataView();
        } else {
            GetNearStationList.POIList resStation = POIList.get(0);
            // 检测有没有坐标
            boolean hasLocation = false;
            // A response in which every station lacks coordinates counts as no data. A latitude or
            // longitude of exactly 0 counts as missing, so a station at lat 30.5, lon 0 is treated
            // as having no location.
            for (GetNearStationList.POIInfo responseItem : resStation.pOIInfoList) {
                if (responseItem.lat != 0 && responseItem.lon != 0) {
                    hasLocation = true;
                    break;
                }
            }
            if (!hasLocation) {
                setAndShowNoDataView();
                return;
            }

            // 封装到自定义结构
            for (GetNearStationList.POIInfo responseItem : resStation.pOIInfoList) {
                StationItem stationItem = new StationItem(responseItem, resStation.categoryId);
                stationItem.focused = false;
                mStationList.add(stationItem);
            }
            // 选中当前位置的站点，越界时选中第一个
            if (mCurPosition >= mStationList.size()) {
                mCurPosition = 0;
            }
            mStationList.get(mCurPosition).focused = true;
            setFocusedStation(mStationList.get(mCurPosition));
            mAdapter.setData(mStationList);
        }
        // 在地图上添加站点
        drawMarkers(mStationList, mLatLng);
    }

    /**
     * First step of the location flow: make sure the device's location service is on. If the
     * helper returns an intent, it is launched for a result and the service state is read again
     * when the user comes back; otherwise the helper's boolean decides. Success moves on to the
     * runtime permission, and failure goes to locateFailed.
     */
    private void checkLocateEnabled() {
        // 定位功能是否开启
        LocationUtils.requestLocationPermission(mContext, new PermissionCallback() {
            @Override
            public void onRequest(Intent intent) {
                startActivityForResult(intent, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // 设置完成后判断是否设置GPS了
                        if (LocationUtils.isLocationServiceEnabled(mContext)) {
                            checkLocatePermission();
                        } else {
                            locateFailed();
                        }
                    }
                });
            }

            @Override
            public void onResult(boolean result) {
                if (result) {
                    checkLocatePermission();
                } else {
                    locateFailed();
                }
            }
        });
    }

    private void checkLocatePermission() {
        // Second step: ask for ACCESS_FINE_LOCATION at run time; only a grant moves on to
        // locating.
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissionList) {
                startLocate();
            }

            @Override
            public void onDenied(List<String> permissionList) {
                locateFailed();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startLocate() {
        // Stops any locating still running on the shared AMapLocator instance before starting a
        // new request, since the locate button can start this again at any time.
        AMapLocator.getInstance(mContext).stopLocating();
        AMapLocator.getInstance(mContext).locateWithCache(false, new LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation amapLocation) {
                // A fix redraws everything, so the blue point appears and the camera bounds
                // include it.
                mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                drawMarkers(mStationList, mLatLng);
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                super.onError(errorCode, errorMsg);
                locateFailed();
            }
        });
    }

    /**
     * 定位失败或者不提供定位权限
     */
    private void locateFailed() {
        // Clearing mLatLng also drops a position from an earlier successful fix. The redraw
        // removes the blue point and fits the camera to the stations alone.
        mLatLng = null;
        drawMarkers(mStationList, null);
    }

    private void setAndShowNoDataView() {
        // Calls made while the dialog is up are ignored, so a repeated empty response does not
        // open a second dialog.
        if (!mShowNoResultDialog) {
            mShowNoResultDialog = true;
            // Emptying the list here keeps later redraws, marker taps and list clicks from using
            // stale stations.
            mStationList.clear();
            mBinding.rootLayout.showState(StatefulLayoutState.NO_RESULT);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(mContext.getString(R.string.city_channel_no_station_tips));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mShowNoResultDialog = false;
                }
            });
            builder.setPositiveButton(R.string.city_channel_no_station_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HotelHomeActivity.startActivity(mContext);
                    finish();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // The dialog cannot be cancelled, so neither back nor an outside tap closes it. Both
            // buttons close the screen; the positive one first opens the hotel home screen.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Full redraw. It clears the map, recycles the previous bitmaps, adds one marker per located
     * station with the focused one last, adds the user's point, then fits the camera. With an
     * empty station list it stops after clearing, leaving no user point and the camera where it
     * was.
     */
    private void drawMarkers(@NonNull List<StationItem> stationList, @Nullable LatLng myLocation) {
        // 清除所有的标注图层
        mAMap.clear();

        // 清除图像资源
        for (BitmapDescriptor bd : bdList) {
            // Recycling happens after mAMap.clear has removed the markers that display these
            // bitmaps.
            if (bd != null) {
                bd.recycle();
            }
        }
        bdList.clear();
        if (stationList.size() == 0) {
            return;
        }

        // 设置标注，选中的站点最后绘制
        List<StationItem> sortedStation = new ArrayList<>(stationList);
        // The comparator puts unfocused stations before focused ones, so the focused marker is
        // added last. Collections.sort is stable, so unfocused stations keep server order: [A
        // focused, B, C] becomes [B, C, A].
        Collections.sort(sortedStation, new Comparator() {
            @Override
            public int compare(@NonNull Object o1, @NonNull Object o2) {
                StationItem stationItem1 = (StationItem) o1;
                StationItem stationItem2 = (StationItem) o2;
                return compareByFocus(stationItem1, stationItem2);
            }

            public int compareByFocus(@NonNull StationItem stationItem1, @NonNull StationItem stationItem2) {
                return stationItem1.focused == stationItem2.focused ? 0 : !stationItem1.focused ? -1 : 1;
            }
        });
        for (StationItem station : sortedStation) {
            // A station without coordinates returns null and gets no marker, so nothing is stored
            // for it.
            BitmapDescriptor bd = station.createMarker(mAMap, getLayoutInflater());
            if (bd != null) {
                bdList.add(bd);
            }
        }
        // 标记自己的位置
        if (mBluePointMarker != null) {
            mBluePointMarker.remove();
        }
        if (myLocation != null) {
            // The position comes from mLatLng. Every caller passes either mLatLng or null, so it
            // equals myLocation whenever this branch runs.
            MarkerOptions markerOptions = new MarkerOptions().position(mLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromView(getLayoutInflater()
                    .inflate(R.layout.view_buslist_map_my_location, null, false)));
            markerOptions.draggable(false);
            mBluePointMarker = mAMap.addMarker(markerOptions);
            // Made unclickable so a tap on the user's point does not reach the marker click
            // listener.
            mBluePointMarker.setClickable(false);
        }

        // 计算地图范围
        List<LatLng> markerLatLngList = new ArrayList<>();
        // Bounds use the same zero test as StationItem.hasLocation, so only stations that have a
        // marker count.
        for (StationItem stationItem : stationList) {
            if (stationItem.lat != 0 && stationItem.lon != 0) {
                markerLatLngList.add(new LatLng(stationItem.lat, stationItem.lon));
            }
        }
        if (myLocation != null) {
            markerLatLngList.add(myLocation);
        }
        // With two or more points, the camera fits them all with 5 px padding, then zooms out 0.8
        // levels past that fit. With exactly one point, such as a single located station and no
        // fix, it centres there at zoom 14. With no points the camera stays as it is.
        if (markerLatLngList.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : markerLatLngList) {
                builder.include(latLng);
            }
            // 缩放地图居中
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 5);
            mAMap.moveCamera(mCameraUpdate);

            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomBy(-0.8f);
            mAMap.moveCamera(cameraUpdate);
        } else if (markerLatLngList.size() == 1) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(markerLatLngList.get(0), 14);
            mAMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * 获取选中的站点信息对应下面浮动窗的title
     */
    private void setFocusedStation(@Nullable final StationItem station) {
        // A null station, as from a marker tap whose poiId matched nothing, changes nothing.
        // Otherwise focus flags are set by poiId across the whole list, so only items with that id
        // are focused.
        if (station != null) {
            for (int i = 0; i < mStationList.size(); i++) {
                StationItem stationItem = mStationList.get(i);
                stationItem.focused = stationItem.poiId.equals(station.poiId);
            }
            // The first focus since the screen opened redraws everything. A later change of
            // station recreates only two markers, the old one in normal style and the new one in
            // focused style, each replacing its own previous marker. Choosing the station that is
            // already focused changes no markers.
            if (mOldStation == null) {
                // 开始对第一个点标记状态
                drawMarkers(mStationList, mLatLng);
            } else if (!mOldStation.poiId.equals(station.poiId)) {
                // 修改选中站点
                mOldStation.focused = false;
                BitmapDescriptor oldBd = mOldStation.createMarker(mAMap, getLayoutInflater());// 恢复成没选中状态的mark
                // The new bitmaps join bdList, so the next full drawMarkers call recycles them.
                if (oldBd != null) {
                    bdList.add(oldBd);
                }
                BitmapDescriptor bd = station.createMarker(mAMap, getLayoutInflater());// 设置选中mark
                if (bd != null) {
                    bdList.add(bd);
                }
            }
            mOldStation = station;

            // A null or empty name shows as an empty title.
            String title = TextUtils.isEmpty(station.name) ? "" : station.name;
            mBinding.stationNameText.setText(title);

            // The panel's buttons are rebound on each focus change and capture this station, so
            // they act on the current selection.
            mBinding.gotoHotelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hotel list opens with the station as its keyword. Its id, category,
                    // name, coordinates, province, city and section are copied, and the star and
                    // price filters are built fresh from mContext.
                    HotelListActivity.IntentParams intentParams = new HotelListActivity.IntentParams();
                    intentParams.cityId = station.cityId;
                    intentParams.starAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(mContext);
                    intentParams.keyWordParams = new KeyWordItem();
                    intentParams.keyWordParams.bizTypeId = station.categoryId;
                    intentParams.keyWordParams.resourceId = station.poiId;
                    intentParams.keyWordParams.name = station.name;
                    intentParams.keyWordParams.lat = station.lat;
                    intentParams.keyWordParams.lon = station.lon;
                    intentParams.keyWordParams.provinceId = station.provinceId;
                    intentParams.keyWordParams.provinceName = station.provinceName;
                    intentParams.keyWordParams.cityId = station.cityId;
                    intentParams.keyWordParams.cityName = station.cityName;
                    intentParams.keyWordParams.sectionId = station.sectionId;
                    intentParams.keyWordParams.sectionName = station.sectionName;

                    HotelListActivity.startActivity(mContext, intentParams);
                    Tracker.trackEvent(mContext, EVENT_TAG, "chakanfujinhotel");
                }
            });

            mBinding.redPacketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startGetHotelRedPacket(GET_HOTEL_ACTIVITY_RED_PACKAGE);
                    Tracker.trackEvent(mContext, EVENT_TAG, "lingjiudianhongbao");
                }
            });
        }
    }

    /**
     * 领取酒店红包
     */
    private void startGetHotelRedPacket(String value) {
        // The server looks up the dictionary code. The first value of a non-empty result is used
        // as the web page address; a null body or an empty list shows a toast instead. There is no
        // onError override, so a failed request gets only HttpTask's default handling.
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = value;
        new HttpTask<GetDictionaryValue.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetDictionaryValue.ResBody> result) {
                super.onSuccess(result);
                GetDictionaryValue.ResBody resBody = result.getResponse().getBody();
                if (resBody != null && resBody.dictionaryList.size() > 0) {
                    String webHotelUrl = resBody.dictionaryList.get(0).value;
                    CommonStartParams params = new CommonStartParams(new HotelProject());
                    params.source = webHotelUrl;
                    WebViewActivity.startActivity(NearStationHotelMapActivity.this.getContext(), params);
                } else {
                    UiUtils.showToast(NearStationHotelMapActivity.this.mContext, R.string.bus_station_map_active_not_start_tips);
                }
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    /**
     * The drawables get explicit bounds because setCompoundDrawables draws them at their bounds.
     * The arrow points down while the list is open and up while it is closed.
     */
    private void showStationListLayout(boolean showList) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_local_near_station_list);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable arrowUp = ContextCompat.getDrawable(mContext, R.drawable.arrow_local_nearstationhotel_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());

        Drawable arrowDown = ContextCompat.getDrawable(mContext, R.drawable.arrow_local_nearstationhotel_down);
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());

        if (showList) {
            mBinding.stationListText.setCompoundDrawables(drawable, null, arrowDown, null);
            mBinding.listLayout.setVisibility(View.VISIBLE);
            // Scrolling waits 100 ms after the list becomes visible. It runs only when
            // mCurPosition is inside the adapter's data; for example, position 0 on an empty list
            // is skipped.
            UiUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 滚动到选中的item
                    if (mCurPosition < mAdapter.getDataSize()) {
                        mBinding.freeRecyclerView.scrollToPosition(mCurPosition);
                    }
                }
            }, 100);
            // Only opening the list is tracked.
            Tracker.trackEvent(mContext, EVENT_TAG, "chezhanliebiao");
        } else {
            mBinding.stationListText.setCompoundDrawables(drawable, null, arrowUp, null);
            mBinding.listLayout.setVisibility(View.GONE);
        }
    }
}
