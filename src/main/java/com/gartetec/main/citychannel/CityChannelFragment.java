/*
 * City channel page. It finds the user's city by location, after service and permission checks, or
 * from a picked city, keeps it in the CityChannelState singleton, and loads weather plus several
 * service sections for it. The flow runs onActivityCreated → ensureLocationEnabled →
 * requestLocationPermission → locateCurrentCity → switchCityIfChanged → loadChannelData. Each
 * failure on that path ends in showLocationFailed, which shows the stateful layout with an error
 * text. Sections load in a chain, where each DataLoadedListener callback starts the next section
 * by service type. Retry and network recovery re-enter the flow and reuse the stored city when
 * there is one.
 */
package com.gartetec.main.citychannel;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import city.CityChannel;
import com.gartetec.database.entity.CityQuery;
import app.databinding.FragmentCityChannelBinding;
import app.params.CommonStartParams;
import permission.PermissionCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.citychannel.hotscenery.HotSceneryListActivity;
import com.gartetec.main.citychannel.nearstationhotel.NearStationHotelMapActivity;
import com.gartetec.main.citychannel.weather.SelectCityActivity;
import com.gartetec.main.citychannel.weather.WeatherView;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市频道
 */
@SaveInstanceNotRequired
public class CityChannelFragment extends BaseFragment {

    /**
     * Request code for SelectCityActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_CITY = 1;

    @NonNull
    public static CityChannelFragment newInstance() {
        return new CityChannelFragment();
    }

    private FragmentCityChannelBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container receives the returned root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_city_channel, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry with no stored city restarts the whole location flow. Otherwise it reloads the
        // data for the stored name and code without locating again.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试
                CityChannelState cityChannelState = CityChannelState.getInstance();
                if (!cityChannelState.hasCityInfo()) {
                    ensureLocationEnabled();
                } else {
                    loadChannelData(cityChannelState.cityName, cityChannelState.cityCode);
                }
            }
        });
        mBinding.content.weatherView.setOnCityClickedListener(new WeatherView.OnCityClickListener() {
            @Override
            public void onRefreshClicked() {
                // Opens the city picker; the chosen city comes back through onActivityResult.
                SelectCityActivity.startActivityForResult(CityChannelFragment.this, REQUEST_SELECT_CITY);
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "qiehuanchengshi");
            }

            @Override
            public void onLocateClicked() {
                ensureLocationEnabled();
            }

            @Override
            public void onDetailClicked() {
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "tianqi");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so mBinding already exists when the location callbacks update
        // the views.
        ensureLocationEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            // The picker returns a CityQuery under "params". The state is cleared first so the old
            // city's cached sections are dropped, then the new name and code are stored. Because
            // the stored code then equals the passed code, loadChannelData does not clear a second
            // time.
            CityQuery cityQuery = (CityQuery) data.getSerializableExtra("params");
            // 清除选择的城市信息
            clearCityState();
            CityChannelState cityChannelState = CityChannelState.getInstance();
            cityChannelState.cityName = cityQuery.cityName;
            cityChannelState.cityCode = cityQuery.cityCode;
            loadChannelData(cityChannelState.cityName, cityChannelState.cityCode);
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isNetworkAvailable) {
        super.onNetworkStateChanged(isNetworkAvailable);
        // Only regaining the network triggers a reload; losing it does nothing here.
        if (isNetworkAvailable) {
            CityChannelState cityChannelState = CityChannelState.getInstance();
            if (!cityChannelState.hasCityInfo()) {
                ensureLocationEnabled();
            } else {
                loadChannelData(cityChannelState.cityName, cityChannelState.cityCode);
            }
        }

    }

    /**
     * 确保定位服务可用
     */
    private void ensureLocationEnabled() {
        // If LocationUtils calls onRequest, its intent is started for a result, and on return the
        // flow continues only if the location service is now enabled, whatever the result code. If
        // it calls onResult, the granted flag decides directly.
        LocationUtils.requestLocationPermission(mActivity, new com.gartetec.amap.locate.PermissionCallback() {
            @Override
            public void onRequest(Intent intent) {
                startActivityForResult(intent, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (LocationUtils.isLocationServiceEnabled(mActivity)) {
                            requestLocationPermission();
                        } else {
                            showLocationFailed();
                        }
                    }
                });
            }

            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    requestLocationPermission();
                } else {
                    showLocationFailed();
                }
            }
        });
    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission() {
        // Only a grant of ACCESS_FINE_LOCATION leads to locating; a denial shows the failure
        // state.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(List<String> successPermissions) {
                locateCurrentCity();
            }

            @Override
            public void onDenied(List<String> failPermissions) {
                showLocationFailed();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 定位当前城市
     */
    private void locateCurrentCity() {
        // 没有城市信息时才显示定位中状态
        CityChannelState state = CityChannelState.getInstance();
        // The locating and progress states are shown only when no city is stored. A returning user
        // keeps seeing the stored city's content while a new fix is taken.
        if (!state.hasCityInfo()) {
            mBinding.content.weatherView.showState(WeatherView.WeatherState.STATE_LOCATING);
            mBinding.statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
        }
        AMapLocationClientOption options = AMapLocator.createDefaultOption();
        // The location cache is turned off, so the city comes from a fresh fix rather than a
        // cached one.
        options.setLocationCacheEnable(false);
        AMapLocator.getInstance(mActivity).startContinuousLocation(options, new LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation location) {
                String provinceName = location.getProvince();
                String cityName = location.getCity();
                // Maps the province and city names to a CityChannel; a null result is treated as a
                // failed location.
                CityChannel cityChannel = CityChannelHelper.createChannel(mActivity, provinceName, cityName);
                if (cityChannel != null) {
                    // cityId is turned into a string so it can be compared with the stored
                    // cityCode.
                    switchCityIfChanged(cityChannel.cityName, String.valueOf(cityChannel.cityId));
                } else {
                    showLocationFailed();
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                super.onError(errorCode, errorMsg);
                showLocationFailed();
            }
        });
    }

    /**
     * 获取定位城市信息成功时：如果与之前定位的不一样时，弹出提示框，让用户选择是否切换城市
     *
     * @param locateCity 当前定位的城市
     */
    private void switchCityIfChanged(@NonNull final String locateCity, @NonNull final String cityCode) {
        final CityChannelState cityChannelState = CityChannelState.getInstance();
        // With no stored code, or a stored code equal to the located one, data loads at once with
        // no dialog. Only a different stored code asks whether to switch. For example, stored ""
        // loads directly, while a stored code unlike the located one shows the dialog.
        if (TextUtils.isEmpty(cityChannelState.cityCode) || cityCode.equals(cityChannelState.cityCode)) {
            loadChannelData(locateCity, cityCode);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(getString(R.string.city_channel_alert_message_change_city_location, locateCity));
        // The dialog cannot be cancelled, so exactly one of the two buttons decides which city
        // loads.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming clears the old city's caches before storing the located city.
                clearCityState();
                cityChannelState.cityCode = cityCode;
                cityChannelState.cityName = locateCity;
                loadChannelData(cityChannelState.cityName, cityChannelState.cityCode);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining keeps the stored city and reloads it; the located city is dropped.
                loadChannelData(cityChannelState.cityName, cityChannelState.cityCode);
            }
        });
        builder.show();
    }

    /**
     * 获取指定城市的各模块数据
     *
     * @param locateCityName 定位的城市名
     */
    private void loadChannelData(@NonNull final String locateCityName, final String cityCode) {
        // A passed code that differs from the stored one clears every cached section and the name,
        // then stores the new code. For example, stored "1" and passed "2" gives cityCode "2" and
        // an empty cityName, which the next step fills.
        final CityChannelState cityChannelState = CityChannelState.getInstance();
        // 判断上次定位的城市和当前定位的城市是否一样
        if (!cityChannelState.cityCode.equals(cityCode)) { // 不一样则清除旧数据
            clearCityState();
            cityChannelState.cityCode = cityCode;
        }
        // 没有缓存城市名时才保存
        if (TextUtils.isEmpty(cityChannelState.cityName)) {
            cityChannelState.cityName = LocationUtils.formatCityName(mActivity, locateCityName);
        }
        // 请求天气
        mBinding.content.weatherView.loadWeather(locateCityName, cityCode);
        // 加载数据
        mBinding.content.busStationView.loadBusStations(locateCityName, this, new DataLoadedListener() {
            @Override
            public void onDataLoaded(ServiceType serviceType, boolean inProgress) {
                showContent(false);
                if (serviceType == ServiceType.BusStation) {
                    mBinding.content.hotelView.loadHotelBooking(this);
                } else if (serviceType == ServiceType.AirportBus) {
                    mBinding.content.hotResourceView.loadHotResource(cityCode, this);
                } else if (serviceType == ServiceType.HotelBooking) {
                    mBinding.content.airportBusView.loadAirportBus(locateCityName, this);
                }
                // 延迟滚动回顶部
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        mBinding.content.scrollView.scrollTo(0, 0);
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 500);
            }
        });
        // The entry listeners are replaced on every load, so each one captures the current
        // cityCode and locateCityName.
        mBinding.content.entranceBar.nearStationHotelEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 车站附近酒店
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "chezhanfujinjiudian");
                NearStationHotelMapActivity.startActivity(getActivity(), cityCode);
            }
        });
        mBinding.content.entranceBar.hotSceneryEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 推荐景点
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "tuijianjingqu");
                HotSceneryListActivity.startActivity(getActivity(), cityCode);
            }
        });
        mBinding.content.entranceBar.airportBusEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 接送机（入口）
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "jiesongjirukou");
                AirportBusProject project = new AirportBusProject();
                project.pageIndex = AirportBusProject.PageIndex.HOME;
                // Opens the airport-bus home page on tab "0", with the located city as the start
                // city.
                project.pageParams.put("tabIndex", "0");
                project.pageParams.put("startCity", locateCityName);
                WebViewActivity.startActivity(getContext(), new CommonStartParams(project));

            }
        });
        mBinding.content.entranceBar.shuttleBusEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 专线班车（入口）
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "dingzhibashirukou");
                ShuttleBusProject project = new ShuttleBusProject();
                Map<String, String> params = new HashMap<>();
                params.put("startCity", locateCityName);
                project.openProjectHome(getContext(), params);
            }
        });
    }

    /**
     * Reports which section finished loading; loadChannelData uses the type to choose the next
     * section to load.
     */
    public interface DataLoadedListener {
        void onDataLoaded(ServiceType serviceType, boolean isLoadCompleted);
    }

    /**
     * 各服务类型
     */
    public enum ServiceType {
        /**
         * Only BusStation, HotelBooking and AirportBus start another load in loadChannelData; the
         * other values only show the content.
         */
        BusStation, // 汽车票
        HotLine, // 热点线路
        HotScenery, // 热门景区
        SpecialtyProduct, // 特色产品
        AirportBus, // 接送机
        HotelBooking,// 酒店预订
        HotResource//热度资源
    }

    /**
     * 显示主界面
     */
    private void showContent(boolean isError) {
        // Shows either the stateful layout or the content layout, never both.
        mBinding.statefulLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
        mBinding.content.contentLayout.setVisibility(!isError ? View.VISIBLE : View.GONE);
    }

    /**
     * 清除选择的城市的缓存信息
     */
    private void clearCityState() {
        // Clears the city fields, region fields and all cached sections of the singleton, and
        // hides the airport-bus view.
        CityChannelState.getInstance().clear();
        mBinding.content.airportBusView.setVisibility(View.GONE);
    }

    private void showLocationFailed() {
        showContent(true);
        // 定位失败.
        mBinding.content.weatherView.showState(WeatherView.WeatherState.STATE_LOCATION_FAILED);
        mBinding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
        // The no-result button is hidden, so only the error text is shown.
        mBinding.statefulLayout.getNoResultButton().setVisibility(View.GONE);
        mBinding.statefulLayout.getNoResultText().setText(R.string.city_channel_get_city_location_error);
    }

    /**
     * Page id passed to every trackEvent call in this fragment.
     */
    public static final String TRACK_PAGE_ID = "cbd_125";

}
