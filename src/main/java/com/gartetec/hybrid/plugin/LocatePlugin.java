/*
 * Exposes location, address and city pickers, fee-zone checks, driving routes, keyword place
 * search and coordinate conversion to the WebView's JavaScript. Each entry point parses the event
 * JSON and returns quietly when parsing yields null. Most entry points reply through callback2js
 * with a new AsyncEntity that carries the request's call id, so the page can match replies to its
 * requests. Some replies are sent at once. Others arrive later from activity results, AMap search
 * listeners or the locator callback. startLocate runs two permission steps, ending in
 * requestLocate, before the locator starts.
 */
package com.gartetec.hybrid.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.servicetype.JsonUtils;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.UiUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.amap.locate.PermissionCallback;
import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.hybrid.entity.CalculateFeeEntity;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.base.EmptyEntity;
import com.gartetec.hybrid.entity.base.SyncEntity;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.entity.locate.CachedLocationEntity;
import com.gartetec.hybrid.entity.locate.LatLngEntity;
import com.gartetec.hybrid.entity.locate.OpenCityListEntity;
import com.gartetec.hybrid.entity.locate.RoutePlathSearchEntity;
import com.gartetec.hybrid.entity.locate.SearchKeywordEntity;
import com.gartetec.hybrid.entity.locate.StartLocateEntity;
import com.gartetec.hybrid.entity.navi.ShowDriverLocationEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchActivity;
import com.gartetec.hybrid.ui.addresssearch.CityListActivity;
import com.gartetec.hybrid.ui.addresssearch.searchcost.ExtraCostActivity;
import com.gartetec.hybrid.ui.driver.ShowDriverLocationActivity;

import java.util.List;

/**
 * 定位组件
 */
public class LocatePlugin extends BasePlugin {

    public LocatePlugin(WebViewActivity activity) {
        super(activity);
    }

    /**
     * 读取当前的缓存定位数据
     */
    @JavascriptInterface
    public void getStoredLocation(String eventJsonData) {
        // Replies at once with whatever location the locator last kept. No new fix is started and
        // no permission is checked, so the reply can be older than a startLocate result.
        AsyncEntity<EmptyEntity> reqEntity = getAsyncParams(EmptyEntity.class, eventJsonData);
        if (reqEntity != null) {
            AsyncEntity<CachedLocationEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
            CachedLocationEntity.ResParams resParams = new CachedLocationEntity.ResParams();
            AMapLocation aMapLocation = AMapLocator.getInstance(mActivity).getLastLocation();
            resParams.locationInfo = new StartLocateEntity.LocationInfo(mActivity, aMapLocation);
            resEntity.setParams(resParams);
            callback2js(resEntity);
        }
    }

    /**
     * 定位
     * @param eventJsonData 请求参数
     */
    @JavascriptInterface
    public void startLocate(String eventJsonData) {
        // reqEntity is final because the permission callbacks below use it long after this method
        // returns. Their reply must still carry this request's call id.
        final AsyncEntity<StartLocateEntity.ReqParams> reqEntity = getAsyncParams(StartLocateEntity.ReqParams.class, eventJsonData);
        if (reqEntity != null) {
            // JavascriptInterface methods run on a WebView background thread, so the permission
            // flow, which can open an activity, is moved to the UI thread.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Both outcomes lead to requestLocate. If the helper asks to open an intent,
                    // the code continues when that activity returns. If it answers directly, it
                    // continues from there. The granted flag and the result code are ignored, and
                    // the runtime check in requestLocate makes the final decision.
                    LocationUtils.requestLocationPermission(mActivity, new PermissionCallback() {
                        @Override
                        public void onRequest(Intent intent) {
                            mActivity.startActivityForResult(intent, new ResultCallback() {
                                @Override
                                public void onResult(int resultCode, Intent data) {
                                    requestLocate(reqEntity);
                                }
                            });
                        }

                        @Override
                        public void onResult(boolean granted) {
                            requestLocate(reqEntity);
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void addressSearch(String eventJsonData) {
        // Opens the address search page with the request parameters. The reply to JavaScript is
        // sent only when the user picks an address.
        final AsyncEntity<AddressSearchEntity.ReqParams> reqEntity = getAsyncParams(AddressSearchEntity.ReqParams.class, eventJsonData);
        if (reqEntity != null) {
            AddressSearchEntity.ReqParams reqParams = reqEntity.getParams();
            Intent intent = new Intent(mActivity, AddressSearchActivity.class);
            intent.putExtra("params", reqParams);
            mActivity.startActivityForResult(intent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    // A result with no data Intent sends nothing back, not even the
                    // history-cleared notice.
                    if (data == null) {
                        return;
                    }
                    // 是否清除历史记录
                    boolean isClearHistory = data.getBooleanExtra("addressHistoryCleared", false);
                    // This check runs before the result code is tested, so the web fragment learns
                    // that history was cleared even when the user leaves with the back key.
                    if (isClearHistory) {
                        mActivity.getWebViewFragment().onAddressHistoryCleared();
                    }
                    if (resultCode == Activity.RESULT_CANCELED) {
                        // 用户点击后退键
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        // 用户选择地址
                        AddressSearchEntity.AddressData addressData = (AddressSearchEntity.AddressData) data.getSerializableExtra("params");

                        // When the network is unavailable, this entity is never sent. The user
                        // sees only a toast, and JavaScript gets no reply for this call id.
                        AsyncEntity<AddressSearchEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
                        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                            UiUtils.showToast(mActivity, R.string.http_service_network_is_not_available);
                            return;
                        }

                        // Copies the chosen address field by field, including the two fee values
                        // that the address page attached to it.
                        AddressSearchEntity.ResParams resParams = new AddressSearchEntity.ResParams();
                        resParams.city = addressData.city;
                        resParams.district = addressData.district;
                        resParams.province = addressData.province;
                        resParams.addressName = addressData.addressName;
                        resParams.addressDetail = addressData.addressDetail;
                        resParams.lat = addressData.lat;
                        resParams.lng = addressData.lng;
                        resParams.carAddFee = addressData.carAddFee;
                        resParams.carPoolAddFee = addressData.carPoolAddFee;
                        resEntity.setParams(resParams);
                        callback2js(resEntity);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void selectCity(String eventJsonData) {
        // Unlike the other entry points, this one uses an early return on a parse failure. The
        // effect is the same: no reply is sent.
        final AsyncEntity<OpenCityListEntity.ReqParams> reqEntity = getAsyncParams(OpenCityListEntity.ReqParams.class, eventJsonData);
        if (reqEntity == null) {
            return;
        }
        OpenCityListEntity.ReqParams reqParams = reqEntity.getParams();
        // 转换成 AddressSearchEntity.ReqParams 类型后交给城市列表页面
        AddressSearchEntity.ReqParams params = new AddressSearchEntity.ReqParams();
        params.cityHistories = reqParams.cityHistories;
        params.cityList = reqParams.cityList;
        params.cityListTitle = reqParams.cityListTitle;
        // Set to "1" whatever the request says. The other fields are copied unchanged from the
        // city-list request.
        params.enableChooseCity = "1";
        params.selectedCity = reqParams.selectedCity;
        params.hotCityList = reqParams.hotCityList;
        params.eventId = reqParams.eventId;
        params.departure = reqParams.departure;
        Intent intent = new Intent(mActivity, CityListActivity.class);
        intent.putExtra("params", params);
        mActivity.startActivityForResult(intent, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Only RESULT_OK produces a reply. Any other result code leaves this call id
                // unanswered.
                if (resultCode == Activity.RESULT_OK) {
                    OpenCityListEntity.ResParams resParams = new OpenCityListEntity.ResParams();
                    // The chosen city is decoded from the result Intent by CityListActivity
                    // itself, so the extra's key stays private to that page.
                    resParams.selectedCity = CityListActivity.getActivityResult(data);
                    AsyncEntity<OpenCityListEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
                    resEntity.setParams(resParams);
                    callback2js(resEntity);
                }
            }
        });
    }

    /**
     * 显示加价说明
     */
    @JavascriptInterface
    public void showAddFeeDesc(String eventJsonData) {
        // Only opens the fee description page with the request parameters. No callback2js is made
        // for this call id.
        AsyncEntity<AddressSearchEntity.ReqParams> reqEntity = getAsyncParams(AddressSearchEntity.ReqParams.class, eventJsonData);
        if (reqEntity != null) {
            AddressSearchEntity.ReqParams reqParams = reqEntity.getParams();
            ExtraCostActivity.startActivity(mActivity, reqParams);
        }
    }

    /**
     * 计算拼车/快车加价
     */
    @JavascriptInterface
    public void calculateAddFee(String eventJsonData) {
        AsyncEntity<CalculateFeeEntity.ReqParams> reqEntity = getAsyncParams(CalculateFeeEntity.ReqParams.class, eventJsonData);
        if (reqEntity != null) {
            // This single reply object is sent on every path. The loop below overwrites its fields
            // only when a matching area is found.
            AsyncEntity<CalculateFeeEntity.ResParams> resEntityDefault = new AsyncEntity<>(reqEntity.getCallId());
            CalculateFeeEntity.ResParams resParamsDefault = new CalculateFeeEntity.ResParams();
            /** 默认返回加价 0，计算成功后再根据服务区域返回加价信息 */
            resParamsDefault.carAddFee = "0";
            resParamsDefault.carPoolAddFee = "0";
            // 是否在加价区域，1在区域内，0在区域外
            resParamsDefault.isInAreas = "0";
            resEntityDefault.setParams(resParamsDefault);
            if (reqEntity.getParams().serviceAreaList.size() == 0) {
                // 没有服务区域则直接返回默认值
                callback2js(resEntityDefault);
            } else {
                // The first area whose polygon contains the selected point wins, and later areas
                // are not checked. For example, if areas A then B both contain the point, A's
                // carAddFee and carPoolAddFee are returned with isInAreas "1". If no area matches,
                // the reply keeps "0", "0", "0".
                for (CalculateFeeEntity.ReqParams.ServiceAreas serviceArea : reqEntity.getParams().serviceAreaList) {
                    // Each area's boundary is turned into a list of AMap coordinates, and the
                    // selected lat/lng is tested against that polygon.
                    if (CoordinateConverter.isInsideRegion(serviceArea.toGDLatLngList(),
                            reqEntity.getParams().selectedLat, reqEntity.getParams().selectedLng)) {
                        // 遍历有所在服务区域，加价为该区域加价，否则为 0
                        resParamsDefault.carAddFee = serviceArea.carAddFee;
                        resParamsDefault.carPoolAddFee = serviceArea.carPoolAddFee;
                        resParamsDefault.isInAreas = "1";
                        break;
                    }
                }
                callback2js(resEntityDefault);
            }
        }
    }

    @JavascriptInterface
    public void routePathSearch(String eventJsonData) {
        // The query is sent asynchronously. The reply goes out later from onDriveRouteSearched, on
        // the listener set below.
        final AsyncEntity<RoutePlathSearchEntity.ReqParams> reqEntity = getAsyncParams(RoutePlathSearchEntity.ReqParams.class, eventJsonData);
        if (reqEntity != null) {
            RoutePlathSearchEntity.ReqParams reqParams = reqEntity.getParams();
            // A new RouteSearch is built for every call, so each listener serves only this
            // request's call id. Only the driving callback does anything, because only a driving
            // query is issued.
            RouteSearch routeSearch = new RouteSearch(mActivity);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                }

                @Override
                public void onDriveRouteSearched (@NonNull DriveRouteResult driveRouteResult,int errorCode) {
                    // On failure, this entity is sent with no params set. JavaScript should treat
                    // a reply with no params as "no route".
                    AsyncEntity<RoutePlathSearchEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
                    if (errorCode != AMapException.CODE_AMAP_SUCCESS || driveRouteResult == null
                            || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()) {
                        // 规划失败或没有路径时返回空的结果参数
                        callback2js(resEntity);
                        return;
                    }
                    // Only the first planned path is reported.
                    DrivePath path = driveRouteResult.getPaths().get(0);
                    // getDistance returns a float in meters and is cut to an int. For example,
                    // 1234.7 becomes 1234.
                    RoutePlathSearchEntity.ResParams resParams = new RoutePlathSearchEntity.ResParams();
                    // 路程，单位：米
                    resParams.distance = (int) path.getDistance();
                    // 车程，单位：秒
                    resParams.duration = path.getDuration();
                    resEntity.setParams(resParams);
                    callback2js(resEntity);
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                }
            });
            // Both points are built in (lat, lng) order from the request's start and end
            // coordinates.
            LatLonPoint startPoint = new LatLonPoint(reqParams.startLatLng.lat,reqParams.startLatLng.lng);
            LatLonPoint endPoint = new LatLonPoint(reqParams.endLatLng.lat,reqParams.endLatLng.lng);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,endPoint);

            // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,0,null,null,"");
            // Returns without waiting. The result or error code arrives through
            // onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    @JavascriptInterface
    public void trackCarLocation(String eventJsonData) {
        // Uses synchronous parameters and only opens the driver-location page. Nothing is sent
        // back through callback2js.
        SyncEntity<ShowDriverLocationEntity> reqEntity = getSyncParams(ShowDriverLocationEntity.class, eventJsonData);
        if (reqEntity != null) {
            ShowDriverLocationActivity.startActivity(mActivity, reqEntity.getParams());
        }
    }

    @JavascriptInterface
    public void searchKeyword(String eventJsonData){
        AsyncEntity<SearchKeywordEntity.ReqParams> reqEntity = getAsyncParams(SearchKeywordEntity.ReqParams.class, eventJsonData);
        if(reqEntity != null){
            // resEntity is created before validation and shared with the listener. On every path,
            // the reply that is sent is this one object.
            final AsyncEntity<SearchKeywordEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
            final SearchKeywordEntity.ReqParams reqParams = reqEntity.getParams();
            // JavaScript counts pages from 1, and one is subtracted before the value is given to
            // the query. For example, pageIndex "1" gives 0 and "3" gives 2, while "0" gives -1
            // and is rejected below.
            int currentPage = JsonUtils.parseInt(reqParams.pageIndex) - 1;
            int pageSize = JsonUtils.parseInt(reqParams.pageSize);
            // A missing city or keyword, or a page below zero, gets an immediate reply with no
            // params. No search is started.
            if (TextUtils.isEmpty(reqParams.city)
                    || TextUtils.isEmpty(reqParams.keyword)
                    || currentPage < 0) {
                callback2js(resEntity);
                return;
            }
            PoiSearch.Query query = new PoiSearch.Query(reqParams.keyword, "", reqParams.city);
            // A pageSize that parses to 0 falls back to 10 results per page. For example, "20"
            // stays 20.
            query.setPageSize(pageSize == 0 ? 10 : pageSize);
            query.setPageNum(currentPage);
            // Limits results to the requested city instead of letting the search spread to other
            // cities.
            query.setCityLimit(true);
            PoiSearch poiSearch = new PoiSearch(mActivity, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(@Nullable PoiResult poiResult, int rCode) {
                    // A non-success code skips all of this, and the entity is sent with no params.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        SearchKeywordEntity.ResParams resParams = new SearchKeywordEntity.ResParams();
                        if (poiResult == null || poiResult.getQuery() == null) {
                            // 没有查询结果时返回空的结果参数
                            resEntity.setParams(resParams);
                        } else if (poiResult.getQuery().getCity().contains(reqParams.city)) {
                            List<PoiItem> poiItems = poiResult.getPois(); // 取得当前页的 poiItem 数据
                            if (poiItems == null || poiItems.size() == 0) {
                                resEntity.setParams(resParams);
                            } else {
                                // Each POI becomes one result with its title, snippet, city,
                                // district and coordinates, in the order the search returned them.
                                for (PoiItem poiItem : poiItems) {
                                    SearchKeywordEntity.SearchResult searchResult = new SearchKeywordEntity.SearchResult();
                                    searchResult.addressName = poiItem.getTitle();
                                    searchResult.addressDetail = poiItem.getSnippet();
                                    searchResult.city = poiItem.getCityName();
                                    searchResult.lat = poiItem.getLatLonPoint().getLatitude();
                                    searchResult.lng = poiItem.getLatLonPoint().getLongitude();
                                    searchResult.district = poiItem.getAdName();
                                    resParams.results.add(searchResult);
                                }
                                // pageCount comes from the search result and is sent as a string
                                // alongside this page's results.
                                resParams.pageCount = String.valueOf(poiResult.getPageCount());
                                resEntity.setParams(resParams);
                            }
                        }
                    }
                    // Sent once on every path through onPoiSearched, with or without params.
                    callback2js(resEntity);
                }
            
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    // The single-item callback replies with the shared entity as it stands and
                    // does not add the item.
                    callback2js(resEntity);
                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 百度坐标转高德坐标
     */
    @JavascriptInterface
    public void baiduToGaode(String eventJsonData) {
        AsyncEntity<LatLngEntity> reqEntity = getAsyncParams(LatLngEntity.class, eventJsonData);
        if (reqEntity != null) {
            // Converts the request's Baidu BD-09 point to GCJ-02, the coordinates used by AMap.
            // The reply uses the same call id and the same LatLngEntity shape.
            com.amap.api.maps.model.LatLng gaodeLatLng = CoordinateConverter.toGcj02(reqEntity.getParams().lat, reqEntity.getParams().lng);
            LatLngEntity resLatLngEntity = new LatLngEntity();
            resLatLngEntity.lat = gaodeLatLng.latitude;
            resLatLngEntity.lng = gaodeLatLng.longitude;
            AsyncEntity<LatLngEntity> resEntity = new AsyncEntity<>(reqEntity.getCallId());
            resEntity.setParams(resLatLngEntity);
            callback2js(resEntity);
        }
    }

    /**
     * 高德坐标转百度坐标
     */
    @JavascriptInterface
    public void gaodeToBaidu(String eventJsonData) {
        AsyncEntity<LatLngEntity> reqEntity = getAsyncParams(LatLngEntity.class, eventJsonData);
        if (reqEntity != null) {
            double gaodeLat = reqEntity.getParams().lat;
            double gaodeLng = reqEntity.getParams().lng;
            // The request's lat/lng is wrapped in an AMap LatLng because toBd09 takes that type.
            // toGcj02 above takes the raw doubles instead.
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(gaodeLat, gaodeLng);
            com.amap.api.maps.model.LatLng baiduLatLng = CoordinateConverter.toBd09(latLng);
            LatLngEntity resLatLngEntity = new LatLngEntity();
            resLatLngEntity.lat = baiduLatLng.latitude;
            resLatLngEntity.lng = baiduLatLng.longitude;
            AsyncEntity<LatLngEntity> resEntity = new AsyncEntity<>(reqEntity.getCallId());
            resEntity.setParams(resLatLngEntity);
            callback2js(resEntity);
        }
    }

    /**
     * Second stage of startLocate. It asks for fine location permission at runtime and, if
     * granted, starts the locator. Every outcome sends one reply carrying the request's call id.
     */
    private void requestLocate(AsyncEntity<StartLocateEntity.ReqParams> reqEntity) {
        final LocateCallback listener = new LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation aMapLocation) {
                // On success, the reply holds full location info built from the fix and no
                // errorType.
                AsyncEntity<StartLocateEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
                StartLocateEntity.ResParams resParams = new StartLocateEntity.ResParams();
                resParams.locationInfo = new StartLocateEntity.LocationInfo(mActivity, aMapLocation);
                resEntity.setParams(resParams);
                callback2js(resEntity);
            }

            @Override
            public void onError(int errorType, String errorInfo) {
                // Keeps LocateCallback's own error handling before replying to JavaScript.
                super.onError(errorType, errorInfo);
                AsyncEntity<StartLocateEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
                StartLocateEntity.ResParams resParams = new StartLocateEntity.ResParams();
                // The error reply carries only the locator's errorType and no location info.
                // JavaScript tells these apart from a permission denial by the errorType value.
                resParams.errorType = errorType;
                resEntity.setParams(resParams);
                callback2js(resEntity);
            }
        };
        final StartLocateEntity.ReqParams reqParams = reqEntity.getParams();
        // The activity's runtime permission request for ACCESS_FINE_LOCATION decides between
        // locating and replying with a denial.
        mActivity.requestPermissions(new permission.PermissionListener() {
            @Override
            public void onGranted(List<String> permissions) {
                // Only a useCache value of exactly 1 allows a cached location. Any other value, 0
                // included, asks for a fresh fix.
                boolean useCache = reqParams.useCache == 1;
                AMapLocator.getInstance(mActivity).locateWithCache(useCache, listener);
            }

            @Override
            public void onDenied(List<String> permissions) {
                AsyncEntity<StartLocateEntity.ResParams> resEntity = new AsyncEntity<>(reqEntity.getCallId());
                StartLocateEntity.ResParams resParams = new StartLocateEntity.ResParams();
                // 定位权限被拒绝
                resParams.errorType = 3;
                resEntity.setParams(resParams);
                callback2js(resEntity);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

}
