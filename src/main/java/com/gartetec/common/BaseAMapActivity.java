/*
 * Base activity that hosts an AMap MapView supplied by the subclass, ties the view to the activity
 * lifecycle, and provides marker helpers. onPostCreate creates the map and registers the marker
 * listeners. onResume, onPause, onSaveInstanceState and onDestroy forward to the MapView.
 * drawMarker adds markers and records their positions in mBounds, showAllMarkersInMap fits the
 * camera to them, and clearMap resets both.
 */
package com.gartetec.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.RuntimeRemoteException;
import com.gartetec.R;
import com.gartetec.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于高德地图的Activity
 *
 */
public abstract class BaseAMapActivity extends BaseActivity
        implements AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener{
    /**
     * Set in onPostCreate, so it is null during the subclass's onCreate.
     */
    protected AMap mAMap;
    protected MapView mAMapView;

    /**
     * Positions of every marker added by drawMarker; cleared along with the map and used to fit
     * the camera.
     */
    @NonNull
    private List<LatLng> mBounds = new ArrayList<>();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // getMapView must return a view by onPostCreate, so subclasses set their content view in
        // onCreate. A null view throws.
        mAMapView = getMapView();
        if (mAMapView == null) {
            throw new RuntimeRemoteException("no map view found in AMap Activity");
        }
        // 此方法必须调用
        mAMapView.onCreate(savedInstanceState);
        // The map object is fetched only after MapView.onCreate has run.
        mAMap = mAMapView.getMap();
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnInfoWindowClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存地图绘制信息
        mAMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 必须调用
        mAMapView.onDestroy();
    }

    /**
     * Toggles the info window. Returning false lets AMap also run its default marker-click
     * handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {

    }

    /**
     * 获取MapView，由子类提供
     */
    public abstract MapView getMapView();


    protected void clearMap() {
        mAMap.clear();
        mBounds.clear();
    }

    /**
     * 添加并显示标记
     *
     * @param name     站点名称
     * @param latLonPoint 经纬度
     */
    protected Marker drawMarker(@NonNull String name, @NonNull LatLng latLonPoint) {
        // Each marker uses the launcher icon, is draggable, and shows its info window at once.
        Marker marker = mAMap.addMarker(new MarkerOptions()
                .position(latLonPoint)
                .title(name)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher))
                .draggable(true));
        // Records the initial position only; dragging the marker later does not update mBounds.
        mBounds.add(latLonPoint);
        marker.showInfoWindow();
        return marker;
    }

    @Override
    public void onMapLoaded() {
        // 调整合适比例
        showAllMarkersInMap();
    }

    protected void showAllMarkersInMap() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng bound : mBounds) {
            builder.include(bound);
        }
        final LatLngBounds bounds = builder.build();
        // The camera move waits 300 ms on a handler bound to the calling thread's looper, then
        // fits the bounds with 10 px padding.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));  //为了保证所有 Marker 显示在视图中,所以缩放地图。
                return false;
            }
        }).sendEmptyMessageDelayed(0, 300);
    }

}
