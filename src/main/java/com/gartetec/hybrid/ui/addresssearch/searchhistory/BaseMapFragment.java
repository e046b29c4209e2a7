/*
 * Base fragment that ties a MapView supplied by a subclass to the fragment lifecycle and offers
 * map helpers. onViewCreated takes the view from getMapView, forwards the saved state to it and
 * caches its AMap, so aMap and the drawing helpers work only after that call. Resume, pause, save
 * and destroy events are forwarded to the view while it is non-null. The other helpers start
 * asynchronous geocoding, reverse geocoding, POI searches and a permission-gated location request
 * whose results arrive through the passed listeners, and they fit the camera, draw outline
 * polygons or wrap text.
 */
package com.gartetec.hybrid.ui.addresssearch.searchhistory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.RuntimeRemoteException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;

import app.permission.LocationPermissionHelper;

import java.util.List;

/**
 * 封装高德地图相关的方法 1 在 onViewCreated 中完成 map 初始化 2 建立 {@link #getMapView()}
 * 和{@link #aMap} 的关系 3 声明 map 生命周期相关方法 4 集成高德的逆地址解析，地址搜索等 5 提供 moveCamera 的方法
 */
@SaveInstanceNotRequired
public abstract class BaseMapFragment extends BaseFragment {

    /**
     * Set in onViewCreated and null before it, so drawPolygon must not be called earlier.
     */
    public AMap aMap;
    protected MapView mapView;
    protected static final int DEFAULT_ZOOM_LEVEL = 13;

    public abstract MapView getMapView();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = getMapView();
        // A subclass that returns null fails here at once instead of later in the lifecycle
        // callbacks.
        if (mapView == null) {
            throw new RuntimeRemoteException("no map view found in AMap Activity");
        }
        // onCreate receives the saved state before the map is read, pairing with the state written
        // in onSaveInstanceState below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
            // Clearing the field makes the later onDestroy skip its own destroy call, so the view
            // is destroyed once; the null checks also stop later callbacks from touching it.
            mapView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only reached when onDestroyView has not already cleared the view.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 逆地址解析
     *
     * @param latLng   需要解析的点
     * @param listener 回调
     */
    protected void reverseGeocode(@NonNull LatLng latLng, GeocodeSearch.OnGeocodeSearchListener listener) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // A new GeocodeSearch is created per call, so each request reports only to its own
        // listener.
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(listener);
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200, "autonavi"));
    }

    /**
     * @param cityName    城市名
     * @param address     需要解析的地址
     * @param listener    回调
     */
    protected void geocode(String cityName, String address, final GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(listener);
        // 第一个参数表示地址，第二个参数表示查询城市
        GeocodeQuery query = new GeocodeQuery(address, cityName);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 搜索 POI，只返回第一项内容。
     *
     * @param keyword  要搜索的关键字
     * @param callback 回调接口
     */
    protected void searchPoi(@NonNull final String keyword, @NonNull final PoiResultCallback callback) {
        // The keyword is used both as the search city and, with "人民政府" appended, as the query
        // text: for keyword K the request searches "K人民政府" limited to city K.
        String address = keyword + "人民政府";
        searchPoiAsync(mActivity, keyword, address, new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(@Nullable PoiResult result, int rCode) {
                boolean isParkFound = false;
                // A result counts only when rCode is 1000, the result and its query exist, and the
                // query string contains the keyword; then the first POI's coordinates go to
                // onFound.
                if (rCode == 1000 && result != null && result.getQuery() != null) {
                    if (!result.getQuery().getQueryString().contains(keyword)) {
                        // 搜到的结果不包含关键字
                    } else {
                        List<PoiItem> poiItems = result.getPois();
                        if (poiItems != null && poiItems.size() > 0) {
                            PoiItem poiItem = poiItems.get(0);
                            LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(),
                                    poiItem.getLatLonPoint().getLongitude());
                            isParkFound = true;
                            callback.onFound(latLng);
                        }
                    }
                }
                // Every other outcome, including an empty or missing POI list, ends in onNotFound,
                // whose default does nothing.
                if (!isParkFound) {
                    callback.onNotFound();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    public abstract class PoiResultCallback {
        public abstract void onFound(LatLng parkLatLng);

        /**
         * Package-private with an empty body, so subclasses may ignore the not-found case.
         */
        void onNotFound() {
        }
    }

    /**
     * 异步搜索 POI
     *
     * @param address  需要搜索的地址
     * @param listener 回调接口
     */
    protected void searchPoiAsync(Context context, final String cityName, String address,
                                  PoiSearch.OnPoiSearchListener listener) {
        int currentPage = 0;
        // Only the first page of up to 10 results is requested, with an empty type filter, and
        // results are limited to the given city.
        PoiSearch.Query query = new PoiSearch.Query(address, "", cityName);
        int pageSize = 10;
        query.setPageSize(pageSize);
        query.setPageNum(currentPage);
        // 是否限制在当前城市
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 先请求定位权限，再请求高德定位
     */
    protected void requestLocation(final Context context, final LocateCallback callback) {
        // The locator starts only after the permission is granted; on denial the callback is never
        // invoked.
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                AMapLocator.getInstance(context).locate(callback);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 把镜头移到恰当的位置
     *
     * @param aMap avaible {@link #aMap}
     * @param latLngList 要移动到中间的点
     */
    protected void moveCameraToBounds(@NonNull AMap aMap, @NonNull List<LatLng> latLngList) {
        // Fewer than two points leave the camera unchanged, since an empty or one-point list gives
        // no span to fit.
        if (latLngList.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
        }
    }

    protected Polygon drawPolygon(@NonNull List<LatLng> pointsList) {
        return drawPolygon(pointsList, Color.RED);
    }

    protected Polygon drawPolygon(@NonNull List<LatLng> pointsList, int color) {
        // Outline only: the fill is transparent and the stroke is 5 wide in the given color, red
        // by default.
        return aMap.addPolygon(new PolygonOptions()
                .addAll(pointsList)
                .fillColor(Color.TRANSPARENT)
                .strokeColor(color)
                .strokeWidth(5));
    }

    protected boolean containsPoint(@NonNull Polygon polygon, LatLng latLng) {
        return polygon.contains(latLng);
    }

    /**
     * 自动换行，每 10 个字符换一行。
     *
     * @param text text
     * @return 换行
     */
    public static String wrapText(String text) {
        String wrapText;
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(text)) {
            wrapText = "";
        } else {
            StringBuilder sb = new StringBuilder();
            int wrapLength = 10;
            // Cuts 10 characters per pass: a 23-character text becomes 10, newline, 10, newline,
            // 3, and a text of exactly 10 or 20 characters gets no trailing newline because the
            // loop needs more than 10 left.
            while (text.length() > wrapLength) {
                sb.append(text.substring(0, wrapLength)).append("\n");
                // 利用循环达到切短的目的
                text = text.substring(wrapLength);
            }
            sb.append(text);
            wrapText = sb.toString();
        }
        return wrapText;
    }

}
