/*
 * Bus destination city picker built on the shared city list screen and scoped to the departure
 * city given by the caller. On creation it requests destinations for that departure, with a
 * loading dialog when the local DestinationCityEntity table is empty, and it deletes the whole
 * table on destroy so cached destinations do not outlive the screen. batchSaveCities and
 * resetHotCities replace the cached rows and the hot city list from a response. A chosen city is
 * returned as a DestinationCityResult under the "activityResult" key, and unlike the departure
 * picker nothing is written to history.
 */
package com.gartetec.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.database.entity.DestinationCityEntity;
import com.gartetec.database.CityDbUtilsFactory;
import app.database.DbUtils;
import com.gartetec.common.citylist.BaseCityListActivity;
import com.gartetec.common.citylist.CityListArguments;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.webservice.busqueryhandler.GetBusDestinations;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车目的城市列表
 */

public class BusDestinationCityListActivity extends BaseCityListActivity {

    /**
     * Key for the incoming departure city; the result travels under a different key,
     * "activityResult".
     */
    private static final String EXTRA_DEPARTURE_CITY = "departureCity";

    /**
     * Sent in the request and also set as the current city; null when the caller supplied none.
     */
    private String mDepartureCity;

    private ArrayList<String> mHotCities = new ArrayList<>();
    /**
     * Nothing in this class adds to this list, so the arguments receive an empty history list.
     */
    private ArrayList<String> mHistoryCities = new ArrayList<>();

    /**
     * startActivityForResult
     * @param activity Activity
     * @param departureCity 出发城市名称
     * @param requestCode code
     */
    public static void startActivity(Activity activity, String departureCity, int requestCode) {
        final Intent intent = new Intent(activity, BusDestinationCityListActivity.class);
        intent.putExtra(EXTRA_DEPARTURE_CITY, departureCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 处理ActivityResult */
    public static DestinationCityResult getActivityResult(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        return (DestinationCityResult) intent.getSerializableExtra("activityResult");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.cbd_bus_destination_city_title);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mDepartureCity = getIntent().getStringExtra(EXTRA_DEPARTURE_CITY);
        }
        loadCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the table here keeps destinations fetched for one departure from being left
        // behind for the next opening.
        mDbUtils.deleteAll(DestinationCityEntity.class);
    }

    /** 根据出发城市获取城市列表 */
    private void loadCities() {
        GetBusDestinations.ReqBody req = new GetBusDestinations.ReqBody();
        // The request is scoped to the departure city, which is null when none was passed.
        req.departure = mDepartureCity;
        HttpTask httpTask =
            new DestinationCityListTask(this, this, new GetBusDestinations(), req);
        // 本地没有保存城市数据时显示加载动画
        final int count = mDbUtils.count(DestinationCityEntity.class);
        // Since onDestroy empties the table, a fresh opening normally finds count 0 and shows the
        // dialog.
        if (count == 0) {
            httpTask.withLoadingDialog();
        }
        httpTask.startRequest();
    }

    @Override
    protected CityListArguments onLoadArguments() {
        CityListArguments arguments = new CityListArguments();
        arguments.setTableClass(DestinationCityEntity.class);
        arguments.setNameColumn("name");
        arguments.setEnNameColumn("en_name");
        arguments.setShortEnNameColumn("short_en_name");
        arguments.setOrderBy("en_name ASC");
        arguments.setHotCities(mHotCities);
        arguments.setHistoryCities(mHistoryCities);
        // The departure city is what this list shows as its current city.
        if (!TextUtils.isEmpty(mDepartureCity)) {
            arguments.setCurrentCity(mDepartureCity);
        }
        arguments.setListMode(2);
        arguments.setSearchMode(3);
        arguments.setSearchHint(getString(R.string.cbd_bus_destination_city_search_hint));
        return arguments;
    }

    @Override
    protected void onLetterItemChosen(String selectedLetter) {
        // An empty selection is ignored and the screen stays open; no history record is saved
        // here.
        if (!TextUtils.isEmpty(selectedLetter)) {
            // 封装选中的城市
            DestinationCityResult result = new DestinationCityResult();
            result.cityName = selectedLetter;
            // 成功
            final Intent intent = new Intent();
            intent.putExtra("activityResult", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same event id as the departure screen's EVENT_TAG.
        EventTracker.onEvent(mContext, "cbd_003", "fanhui");
    }

    @Override
    public DbUtils getDbUtils() {
        return CityDbUtilsFactory.getDbUtils(this);
    }

    /**
     * 保存汽车目的城市
     */
    final void batchSaveCities(GetBusDestinations.ResBody resBody) {
        // 更新城市
        if (resBody.destinationList != null && resBody.destinationList.size() > 0) {
            final List<DestinationCityEntity> cities = new ArrayList<>();
            for (GetBusDestinations.CityList cityList : resBody.destinationList) {
                final String prefix = cityList.prefix;
                if (!TextUtils.isEmpty(prefix)) {
                    // Same filtering as the departure list: groups without a prefix and cities
                    // missing any of the three names are skipped, and type and enabled are not
                    // copied.
                    for (GetBusDestinations.City city : cityList.cities) {
                        if (TextUtils.isEmpty(city.name) || TextUtils.isEmpty(city.enName)
                                || TextUtils.isEmpty(city.shortEnName)) {
                            continue;
                        }
                        final DestinationCityEntity cityEntity = new DestinationCityEntity();
                        cityEntity.name = city.name;
                        cityEntity.enName = city.enName;
                        cityEntity.shortEnName = city.shortEnName;
                        cityEntity.prefix = prefix;
                        cities.add(cityEntity);
                    }
                }
            }
            // The rows are replaced only when at least one valid city was built, so an empty or
            // fully invalid response keeps what is cached.
            if (cities.size() > 0) {
                mDbUtils.deleteAll(DestinationCityEntity.class);
                mDbUtils.saveAll(cities);
            }
        }
    }

    /**
     * 批量更新热门城市
     */
    final void resetHotCities(GetBusDestinations.ResBody resBody) {
        // 更新城市
        final List<GetBusDestinations.City> cities = resBody.hotCityList;
        // A null or empty hot list leaves mHotCities unchanged; otherwise it is cleared and
        // refilled in place, so the reference passed to the arguments is the one updated.
        if (cities != null && cities.size() > 0) {
            mHotCities.clear();
            for (GetBusDestinations.City city : cities) {
                mHotCities.add(city.name);
            }
        }
    }
}
