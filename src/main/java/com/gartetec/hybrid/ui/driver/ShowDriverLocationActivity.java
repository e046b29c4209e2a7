/*
 * Shows a driver's car moving on a map, along with the user's own position, the pickup and
 * drop-off points and an optional route. onCreate restores the entity, and onPostCreate then draws
 * the route or markers, fills in the driver details, starts own-location updates and starts
 * polling. Each poll fetches the driver positions reported since the last timestamp and merges
 * them with the marker's current spot through PathComposer. The car is then animated along the
 * result, and its info window shows the straight-line distance in km to the selected pickup point.
 * While sharing is on, each own-location fix is posted to the server; a debug menu item replays a
 * path from a file instead.
 */
package com.gartetec.hybrid.ui.driver;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ShowDriverLocationBinding;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import overlay.DrivingRouteOverlay;
import app.util.Logger;
import app.util.UiUtils;
import app.util.SystemUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.gartetec.R;
import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseAMapActivity;
import com.gartetec.common.EmptyRouteSearchListener;
import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.entity.navi.ShowDriverLocationEntity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.buspositionhandler.GetDriverLocation;
import com.gartetec.webservice.buspositionhandler.MemberPosition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@ActivityDesc(pageId = "混合", pageLabel = "追踪司机移动页面")
public class ShowDriverLocationActivity extends BaseAMapActivity implements AMapLocationListener, LocationSource {
    public static final String TAG = ShowDriverLocationActivity.class.getSimpleName();

    /**
     * Event id passed to Tracker each time the share button is tapped.
     */
    public static final String EVENT_TAG = "cbd_176";
    /**
     * Set by the first non-empty move, so the camera zooms to the driver only once and later
     * updates keep the user's view.
     */
    private boolean mZoomed;
    /**
     * Built in addUpDownMarkers right before the loops that call addOverlay, which reads this
     * field and mDownBd.
     */
    private BitmapDescriptor mUpBd;
    private BitmapDescriptor mDownBd;
    private ShowDriverLocationBinding mBinding;
    /**
     * Created in onPostCreate before polling starts, because poll callbacks read its position.
     */
    private SmoothMoveMarker mSmoothMoveMarker;
    @Nullable
    private CountDownTimer mTimer;
    @Nullable
    private CountDownTimer mSimulateTimer;
    @Nullable
    private LocationSource.OnLocationChangedListener mListener;
    @Nullable
    private AMapLocationClient mLocationClient;
    @NonNull
    private ShowDriverLocationEntity mEntity = new ShowDriverLocationEntity();
    @NonNull
    private PathComposer mPathComposer = new PathComposer();
    @NonNull
    private String mTextMenu = "模拟驾驶";
    @NonNull
    private String mTimeStamp = "";
    /**
     * Distance label inside the info window; it stays null until getInfoWindowView inflates the
     * layout, and refreshInfoWindow retries until it exists.
     */
    private TextView mDistance;
    /**
     * Changed only through switchShareLocation; while true, every successful own-location fix is
     * uploaded.
     */
    private boolean mIsSharingLocation;// 是否在共享位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_show_driver_location);
        // The saved bundle is checked first so a recreated activity keeps the entity it was
        // started with.
        if (savedInstanceState != null) {
            mEntity = (ShowDriverLocationEntity) savedInstanceState.getSerializable("params");
        } else {
            //noinspection ConstantConditions
            mEntity = (ShowDriverLocationEntity) getIntent().getSerializableExtra("params");
        }
        setTitle(mEntity.title);
        mBinding.mobileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.dialPhone(mContext, mEntity.mobileNo);
            }
        });
        mBinding.switchLocationShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchShareLocation();
            }
        });
    }

    /**
     * Map setup runs here, after onCreate has loaded mEntity, because the markers, route and
     * driver details all read from it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setInfoWindowAdapter(mInfoWindowAdapter);
        mSmoothMoveMarker = new SmoothMoveMarker(mAMap);
        mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_car));
        // Both lists must be non-empty, because startRouteSearch reads the first pickup point and
        // the last drop-off point.
        if ((mEntity.pickPointList.size() > 0) && (mEntity.deliverPointList.size() > 0)) {
            // With a route, the markers are added from the route-search callback only when a path
            // comes back; without one, they are added straight away.
            if (JsonUtils.isTrueString(mEntity.needDrawLine)) {
                startRouteSearch();
            } else {
                addUpDownMarkers();
            }
        }
        setDriverInfo();
        showCurrentLocation();
        showDriverLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // The replay item is offered only when debug is enabled, and its title comes from
        // mTextMenu.
        if (DebugConfig.enabled) {
            getToolbarMenuHelper().addTitleMenuItem(menu, mTextMenu, new Runnable() {
                @Override
                public void run() {
                    simulateDriving();
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 显示司机信息
     */
    private void setDriverInfo() {
        // 车辆信息
        StringBuilder carInfo = new StringBuilder();
        // The car text is "color·model" when both are set, either one alone otherwise, and the
        // view is hidden when both are empty.
        if (!TextUtils.isEmpty(mEntity.carColor) && !TextUtils.isEmpty(mEntity.carBrandModel)) {
            carInfo.append(mEntity.carColor);
            carInfo.append("·");
            carInfo.append(mEntity.carBrandModel);
        } else if (!TextUtils.isEmpty(mEntity.carColor)) {
            carInfo.append(mEntity.carColor);
        } else if (!TextUtils.isEmpty(mEntity.carBrandModel)) {
            carInfo.append(mEntity.carBrandModel);
        }
        if (!TextUtils.isEmpty(carInfo)) {
            mBinding.carInfo.setText(carInfo);
            mBinding.carInfo.setVisibility(View.VISIBLE);
        } else {
            // 不显示
            mBinding.carInfo.setVisibility(View.GONE);
        }
        // 司机姓名
        if (!TextUtils.isEmpty(mEntity.driverName)) {
            mBinding.driverName.setText(mEntity.driverName);
            mBinding.driverName.setVisibility(View.VISIBLE);
        } else {
            // 不显示
            mBinding.driverName.setVisibility(View.GONE);
        }
        // 车牌号码
        if (!TextUtils.isEmpty(mEntity.carNo)) {
            mBinding.license.setText(mEntity.carNo);
            mBinding.license.setVisibility(View.VISIBLE);
        } else {
            // 不显示
            mBinding.license.setVisibility(View.GONE);
        }
        // 司机性别
        if (JsonUtils.isTrueString(mEntity.gender)) {
            mBinding.driverAvatar.setImageResource(R.drawable.ic_driver_avatar_male);
        } else {
            mBinding.driverAvatar.setImageResource(R.drawable.ic_driver_avatar_female);
        }
        // 位置共享
        if (JsonUtils.isTrueString(mEntity.needShareLocation)) {
            mBinding.switchLocationShare.setVisibility(View.VISIBLE);
        } else {
            //不显示
            mBinding.switchLocationShare.setVisibility(View.GONE);
        }
    }

    /**
     * 切换位置共享状态
     */
    private void switchShareLocation() {
        // Starting to share requires a login first; the login result comes back through
        // onActivityResult, which calls this method again. Stopping skips the login check
        // entirely.
        Tracker.trackEvent(mContext, EVENT_TAG, "weizhigongxiang");
        //未登录且未开启共享时，先登录
        if (!LoginActivity.isLogin(mContext) && !mIsSharingLocation) {
            LoginActivity.startActivityForResult(ShowDriverLocationActivity.this, REQUEST_CODE_LOGIN);
        } else {
            // Flips the state and restyles the button: while sharing, it offers "stop" in the
            // disabled color; otherwise it offers "start" in blue.
            mIsSharingLocation = !mIsSharingLocation;
            mBinding.switchLocationShare.setText(mIsSharingLocation ? R.string.stop_share_location : R.string.start_share_location);
            mBinding.switchLocationShare.setTextColor(ContextCompat.getColor(ShowDriverLocationActivity.this, mIsSharingLocation ? R.color.disabled : R.color.blue));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful login re-enters switchShareLocation, which now turns sharing on; any
            // other result closes the page.
            case REQUEST_CODE_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    switchShareLocation();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public MapView getMapView() {
        return mBinding.mapView;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key that onCreate reads back on recreation.
        outState.putSerializable("params", mEntity);
    }

    /**
     * Entry point for this page; the entity travels as a Serializable extra under "params".
     */
    public static void startActivity(@NonNull Activity context, ShowDriverLocationEntity entity) {
        Intent intent = new Intent(context, ShowDriverLocationActivity.class);
        intent.putExtra("params", entity);
        context.startActivity(intent);
    }

    // 显示当前定位
    private void showCurrentLocation() {
        setupLocationStyle();
        // Makes this activity the map's location source, so enabling the location layer leads the
        // map to call activate.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
    }

    // 设置定位样式
    private void setupLocationStyle() {
        // Fully transparent colors and a zero stroke width hide the accuracy circle, leaving only
        // the GPS icon visible.
        int fillColor = Color.argb(0, 0, 0, 0);
        int strokeColor = Color.argb(0, 0, 0, 0);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_point));
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(strokeColor);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(fillColor);// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once per activation; fixes then arrive in onLocationChanged
        // about every 2000 ms in high-accuracy mode.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);// 设置定位回调监听
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            aMapLocationClientOption.setInterval(2000);
            mLocationClient.setLocationOption(aMapLocationClientOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // The client is stopped and destroyed before the field is cleared, so no fixes reach a
        // listener that has been dropped.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(@Nullable AMapLocation amapLocation) {
        if ((mListener != null) && (amapLocation != null)) {
            // An error code of 0 is the location SDK's success value; only successful fixes move
            // the location dot or get uploaded, and failures are just logged.
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                if (mIsSharingLocation) {
                    MemberPosition.ReqBody body = new MemberPosition.ReqBody();
                    body.lat = amapLocation.getLatitude();
                    body.lng = amapLocation.getLongitude();
                    body.memberId = AppPreferences.getMemberId(mContext);
                    // The upload carries the fix's latitude, longitude and the stored member id;
                    // request errors are ignored, so a failed upload does not stop sharing.
                    new HttpTask<Object>(ShowDriverLocationActivity.this, body)
                            .ignoreError()
                            .startRequest();
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Logger.error("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    private void startRouteSearch() {
        // The route runs from the first pickup point to the last drop-off point. A list with more
        // than one point adds all of its points as waypoints, endpoints included. For example,
        // pickups [P1,P2] and drop-offs [D1] give a route from P1 to D1 through P1 and P2.
        CbdLatLng startCbdLatLng = mEntity.pickPointList.get(0);
        LatLng startLatLng = new LatLng(startCbdLatLng.lat, startCbdLatLng.lng);
        CbdLatLng endCbdLatLng = mEntity.deliverPointList.get(mEntity.deliverPointList.size() - 1);
        LatLng endLatLng = new LatLng(endCbdLatLng.lat, endCbdLatLng.lng);
        List<LatLonPoint> passedByPoints = new ArrayList<>();
        //把上客点加入途经点
        if (mEntity.pickPointList.size() > 1) {
            for (CbdLatLng entityPickPoint : mEntity.pickPointList) {
                passedByPoints.add(new LatLonPoint(entityPickPoint.lat, entityPickPoint.lng));
            }
        }
        //把下客点加入途经点
        if (mEntity.deliverPointList.size() > 1) {
            for (CbdLatLng entityDeliverPoint : mEntity.deliverPointList) {
                passedByPoints.add(new LatLonPoint(entityDeliverPoint.lat, entityDeliverPoint.lng));
            }
        }
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new EmptyRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(@Nullable DriveRouteResult driveRouteResult, int errorCode) {
                // Only the success code 1000 with at least one path draws anything; just the first
                // path is used, and other codes appear as a toast.
                if (errorCode == 1000) {
                    if ((driveRouteResult != null) && (driveRouteResult.getPaths() != null)) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mContext, mAMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);
                            drivingRouteOverlay.addToMap();// 添加驾车路线添加到地图上显示
                            drivingRouteOverlay.zoomToSpan();
                            // The overlay's own start and end markers are hidden, and
                            // addUpDownMarkers draws the page's pickup and drop-off markers
                            // instead.
                            drivingRouteOverlay.hideStartAndEndMarkers();
                            addUpDownMarkers();
                        }
                    }
                } else {
                    // 查询失败
                    UiUtils.showToast(mContext, String.valueOf(errorCode));
                }
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLatLng.latitude, startLatLng.longitude), new LatLonPoint(endLatLng.latitude, endLatLng.longitude));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, "");// 第一个参数表示路径规划的起点和终点，第三个参数表示途经点
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 添加上下车点标记
     */
    private void addUpDownMarkers() {
        // 当需要划线时，需要把上下答起点和终点去掉
        int pointListOffset = 0;
        // When a route is drawn, its start (the first pickup) and end (the last drop-off) get no
        // marker. For example, pickups [P1,P2,P3] and drop-offs [D1,D2] give up markers at P2 and
        // P3 and a down marker only at D1.
        if (JsonUtils.isTrueString(mEntity.needDrawLine)) {
            pointListOffset = 1;
        }
        if (mEntity.pickPointList.size() > pointListOffset) {
            ImageView upImageView = new ImageView(this);
            upImageView.setBackgroundResource(R.drawable.ic_marker_up);
            // The descriptor must be set before the loop, because addOverlay reads mUpBd or
            // mDownBd.
            mUpBd = BitmapDescriptorFactory.fromView(upImageView);
            // 添加上客点标记（去掉起点）
            for (int i = pointListOffset; i < mEntity.pickPointList.size(); i++) {
                addOverlay(mEntity.pickPointList.get(i), true);
            }
        }
        if (mEntity.deliverPointList.size() > pointListOffset) {
            ImageView downImageView = new ImageView(this);
            downImageView.setBackgroundResource(R.drawable.ic_marker_down);
            mDownBd = BitmapDescriptorFactory.fromView(downImageView);
            // 添加下客点标记（去掉终点）
            for (int i = 0; i < mEntity.deliverPointList.size() - pointListOffset; i++) {
                addOverlay(mEntity.deliverPointList.get(i), false);
            }
        }
        // The camera bounds include every point, even those skipped for markers.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CbdLatLng latLng : mEntity.pickPointList) {
            builder.include(new LatLng(latLng.lat, latLng.lng));
        }
        for (CbdLatLng latLng : mEntity.deliverPointList) {
            builder.include(new LatLng(latLng.lat, latLng.lng));
        }
        // The bounds are applied with zero padding, and zooming out by 0.8 then leaves a margin
        // around the points.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        mAMap.moveCamera(CameraUpdateFactory.zoomBy(-0.8f));
    }

    // 添加指定位置的marker
    private void addOverlay(@NonNull CbdLatLng latLng, boolean upMarker) {
        // Draws a fixed marker using whichever descriptor the flag selects, so it must only be
        // called after that descriptor is built.
        LatLng newLatLng = new LatLng(latLng.lat, latLng.lng);
        MarkerOptions option = new MarkerOptions().position(newLatLng);
        option.icon(upMarker ? mUpBd : mDownBd);
        option.draggable(false);
        mAMap.addMarker(option);
    }

    /**
     * 显示业务司机位置
     */
    private void showDriverLocation() {
        // Toggles polling. A 86400000 ms countdown with 5000 ms ticks polls the driver every five
        // seconds for up to a day.
        if (mTimer == null) {
            mTimer = new CountDownTimer(86400000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getDriverLocation();
                }

                @Override
                public void onFinish() {
                }
            }.start();
        } else {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 获取司机的位置
     */
    private void getDriverLocation() {
        GetDriverLocation.ReqBody body = new GetDriverLocation.ReqBody();
        // Sends the driver id and the last timestamp. On success with positions, it stores the new
        // timestamp, merges the positions into the path and schedules a move 2000 ms later on the
        // main handler. An empty list changes nothing, and request errors are ignored.
        body.driverId = mEntity.driverId;
        body.timeStamp = mTimeStamp;
        new HttpTask<GetDriverLocation.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetDriverLocation.ResBody> result) {
                super.onSuccess(result);
                GetDriverLocation.ResBody resBody = result.getResponse().getBody();
                if (resBody.positionList.size() > 0) {
                    mTimeStamp = resBody.timeStamp;
                    // The marker's position is passed as the current spot; before the first move
                    // there is none yet, so the composer just appends the positions.
                    mPathComposer.update(transform(resBody.positionList), mSmoothMoveMarker.getPosition());

                    Handler mainHandler = UiUtils.getMainHandler();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            move(mPathComposer.getPoints());
                        }
                    }, 2000);
                }
            }
        }
                .ignoreError()
                .startRequest();
    }

    @NonNull
    private List<LatLng> transform(@NonNull List<CbdLatLng> cbdList) {
        // Copies each coordinate pair unchanged into a map LatLng.
        List<LatLng> result = new ArrayList<>();
        for (CbdLatLng item : cbdList) {
            result.add(new LatLng(item.lat, item.lng));
        }
        return result;
    }

    /**
     * 沿轨迹平滑移动司机标记
     */
    public void move(@NonNull List<LatLng> list) {
        // An empty path is ignored. The first real path zooms the camera to its first point at
        // level 16 and opens the info window. Every call replaces the marker's points and restarts
        // the animation with a total duration of 10.
        if (list.size() == 0) {
            return;
        }
        if (!mZoomed) {
            refreshInfoWindow(list.get(0));
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(0), 16f));
            mZoomed = true;
        }
        mSmoothMoveMarker.setPoints(list);
        mSmoothMoveMarker.setTotalDuration(10);
        mSmoothMoveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(double v) {
                // Each animation step refreshes the distance through runOnUiThread, because that
                // refresh touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshInfoWindow(mSmoothMoveMarker.getPosition());
                    }
                });
            }
        });
        mSmoothMoveMarker.startSmoothMove();
    }

    @NonNull
    private AMap.InfoWindowAdapter mInfoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker arg0) {
            return getInfoWindowView();
        }

        @Override
        public View getInfoContents(Marker arg0) {
            return getInfoWindowView();
        }
    };

    private void refreshInfoWindow(LatLng position) {
        Marker marker = mSmoothMoveMarker.getMarker();
        // Opening the info window makes the map ask the adapter for its view, which inflates the
        // layout and sets mDistance.
        if ((marker != null) && !marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
        if (mDistance != null) {
            // The distance in meters is divided by 1000 and shown with one decimal; for example,
            // 2345.6 m is shown as "2.3".
            double distance = AMapUtils.calculateLineDistance(position, new LatLng(mEntity.selectedPickLat, mEntity.selectedPickLng));
            mDistance.setText(String.format(Locale.getDefault(), "%.1f", distance / 1000));
        } else {
            // If the view is not inflated yet, the same position is retried every 100 ms until
            // mDistance exists.
            Handler mainHandler = UiUtils.getMainHandler();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshInfoWindow(position);
                }
            }, 100);
        }
    }

    private LinearLayout mInfoWindowLayout;

    private View getInfoWindowView() {
        // The layout is inflated once and cached, together with its distance label.
        if (mInfoWindowLayout == null) {
            mInfoWindowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_driver_location_infowindow, null);
            mDistance = mInfoWindowLayout.findViewById(R.id.distance);
        }
        return mInfoWindowLayout;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground turns sharing off; since sharing is on at this point,
        // switchShareLocation only toggles and never asks for a login.
        if (mIsSharingLocation) {
            switchShareLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation, both timers and the location client. It then clears every pending
        // callback on the shared main handler, so delayed moves and info-window retries do not run
        // after destroy.
        if (mSmoothMoveMarker != null) {
            mSmoothMoveMarker.stopMove();// 停止平滑移动
            mSmoothMoveMarker.destroy();// 移除平滑移动的marker
        }
        if (mTimer != null) {
            mTimer.cancel();// 取消轮询计时器
            mTimer = null;
        }
        if (mSimulateTimer != null) {
            mSimulateTimer.cancel();
            mSimulateTimer = null;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();// 销毁定位客户端，同时销毁本地定位服务。
        }
        UiUtils.getMainHandler().removeCallbacksAndMessages(null);// 清除所有的消息
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sharing is turned off on back as well before the page finishes.
        if (mIsSharingLocation) {
            switchShareLocation();
        }
        finish();
    }

    private void simulateDriving() {
        // Debug toggle that replays a path. Every 5000 ms it feeds the next five points into the
        // composer and moves the car along the result. With 12 points, ticks feed [0,5), [5,10)
        // and [10,12), and the last tick cancels the timer. Calling it again while running stops
        // the replay and restores the menu label.
        if (mSimulateTimer == null) {
            // 修改菜单内容
            mTextMenu = "驾驶中";
            invalidateOptionsMenu();

            mSimulateTimer = new CountDownTimer(3600000, 5000) {
                int index = 0;
                @NonNull
                ArrayList<LatLng> points = getDataFromFile();

                @Override
                public void onTick(long millisUntilFinished) {
                    int start = index++ * 5;
                    int end;
                    // When fewer than five points remain, this tick takes the rest and stops the
                    // timer. If the size is an exact multiple of five, the final slice is empty.
                    if (start + 5 > points.size()) {
                        end = points.size();
                        mSimulateTimer.cancel();
                        mSimulateTimer = null;
                    } else {
                        end = start + 5;
                    }

                    List<LatLng> subList = points.subList(start, end);
                    // The marker's current spot lets the composer drop the part of the path
                    // already travelled.
                    LatLng currentLocation = mSmoothMoveMarker.getPosition();// 之前移动到的点
                    mPathComposer.update(subList, currentLocation);
                    move(mPathComposer.getPoints());
                }

                @Override
                public void onFinish() {
                }
            }.start();
        } else {
            mSimulateTimer.cancel();
            mSimulateTimer = null;

            // 修改菜单内容
            mTextMenu = "模拟驾驶";
            invalidateOptionsMenu();
        }
    }

    @NonNull
    private ArrayList<LatLng> getDataFromFile() {
        Type type = new TypeToken<ArrayList<CbdLatLng>>() {
        }.getType();
        // The file is read as a JSON array of latitude/longitude pairs from download/path.txt on
        // external storage.
        String result = TextFileReader.readFile(Environment.getExternalStorageDirectory().getPath() + "/download/path.txt");
        ArrayList<CbdLatLng> list = new Gson().fromJson(result, type);

        ArrayList<LatLng> latLngs = new ArrayList<>();
        if (list != null) {
            for (CbdLatLng item : list) {
                // Each point goes through CoordinateConverter.toGcj02 before use; a null parse
                // result leaves the list empty.
                latLngs.add(CoordinateConverter.toGcj02(item.lat, item.lng));
            }
        }
        return latLngs;
    }
}
