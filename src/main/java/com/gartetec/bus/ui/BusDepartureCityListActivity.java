/*
 * Bus departure city picker built on the shared city list screen. On creation it requests the
 * departure list from the server, showing a loading dialog only when the local DepartureCityEntity
 * table is empty. The package-level batchSaveCities and resetHotCities replace the cached rows and
 * refill the hot city list from a response. onLoadArguments gives the base screen its table,
 * columns, hot cities and saved history cities. Choosing a city records it in history and returns
 * a DepartureCityResult under the same "activityResult" key the launcher used to pass the current
 * city in.
 */
package com.gartetec.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.database.entity.DepartureCityEntity;
import com.gartetec.database.entity.HistoryCityEntity;
import com.gartetec.database.CityDbUtilsFactory;
import app.database.DbUtils;
import com.gartetec.common.citylist.BaseCityListActivity;
import com.gartetec.common.citylist.CityListArguments;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.webservice.busqueryhandler.GetBusDepartures;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车出发城市列表
 */

public class BusDepartureCityListActivity extends BaseCityListActivity {

    /**
     * The destination screen sends its back event with the same literal value.
     */
    public static final String EVENT_TAG = "cbd_003";

    /**
     * Current city passed in by the caller, or null when none was supplied.
     */
    private String mSelectedCity;

    /**
     * resetHotCities refills this list in place rather than replacing it, so the reference handed
     * to the arguments stays the one being updated.
     */
    private ArrayList<String> mHotCities = new ArrayList<>();
    private ArrayList<String> mHistoryCitis = new ArrayList<>();

    /**
     * startActivityForResult
     * @param activity Activity
     * @param selectedCity 已选的城市
     * @param requestCode code
     */
    public static void startActivity(Activity activity, String selectedCity, int requestCode) {
        final Intent intent = new Intent(activity, BusDepartureCityListActivity.class);
        // The key "activityResult" carries a String going in, while getActivityResult reads a
        // serialized DepartureCityResult under the same key coming back.
        intent.putExtra("activityResult", selectedCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 处理ActivityResult */
    public static DepartureCityResult getActivityResult(Intent intent) {
        // Returns null when the result intent is missing or has no extras, as when the user leaves
        // with back and no result is set.
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        return (DepartureCityResult) intent.getSerializableExtra("activityResult");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.cbd_bus_departure_city_title);
        // Without extras mSelectedCity stays null and no current city is set on the arguments.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSelectedCity = getIntent().getStringExtra("activityResult");
        }
        loadCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 获取城市列表 */
    private void loadCities() {
        GetBusDepartures.ReqBody req = new GetBusDepartures.ReqBody();
        HttpTask httpTask = new DepartureCityListTask(this, this, new GetBusDepartures(), req);
        // 本地没有保存城市数据时显示加载动画
        final int count = mDbUtils.count(DepartureCityEntity.class);
        if (count == 0) {
            httpTask.withLoadingDialog();
        }
        httpTask.startRequest();
    }

    @Override
    protected CityListArguments onLoadArguments() {
        CityListArguments arguments = new CityListArguments();
        arguments.setTableClass(DepartureCityEntity.class);
        arguments.setNameColumn("name");
        arguments.setEnNameColumn("en_name");
        arguments.setShortEnNameColumn("short_en_name");
        arguments.setOrderBy("en_name ASC");
        arguments.setHotCities(mHotCities);
        arguments.setHistoryCities(mHistoryCitis);
        if (!TextUtils.isEmpty(mSelectedCity)) {
            arguments.setCurrentCity(mSelectedCity);
        }
        // 添加历史记录列表
        final List<HistoryCityEntity> historyCities = mDbUtils.findAll(HistoryCityEntity.class);
        if (historyCities != null && historyCities.size() > 0) {
            for (HistoryCityEntity entity : historyCities) {
                mHistoryCitis.add(entity.name);
            }
            arguments.setHistoryCities(mHistoryCitis);
        }
        arguments.setListMode(0);
        arguments.setSearchMode(1);
        arguments.setSearchHint(getString(R.string.cbd_bus_departure_city_search_hint));
        return arguments;
    }

    @Override
    protected void onLetterItemChosen(String selectedLetter) {
        // An empty selection is ignored and the screen stays open.
        if (!TextUtils.isEmpty(selectedLetter)) {
            // 添加点击历史城市
            HistoryCityEntity.saveHistory(mDbUtils, selectedLetter);
            // 封装选中的城市
            DepartureCityResult result = new DepartureCityResult();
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
        // The event is sent after the superclass has handled back.
        EventTracker.onEvent(mContext, EVENT_TAG, "fanhui");
    }

    @Override
    public DbUtils getDbUtils() {
        return CityDbUtilsFactory.getDbUtils(this);
    }

    /**
     * 保存汽车出发城市
     */
    final void batchSaveCities(GetBusDepartures.ResBody resBody) {
        // 更新城市
        if (resBody.departureList != null && resBody.departureList.size() > 0) {
            // Entities are collected first and the table is written only afterwards, so a response
            // is applied as one replacement.
            final List<DepartureCityEntity> cities = new ArrayList<>();
            for (GetBusDepartures.CityList cityList : resBody.departureList) {
                final String prefix = cityList.prefix;
                // City groups without a prefix are dropped entirely.
                if (!TextUtils.isEmpty(prefix)) {
                    for (GetBusDepartures.City city : cityList.cities) {
                        // A city missing its name, English name or short English name is skipped,
                        // so every saved row has all three name columns.
                        if (TextUtils.isEmpty(city.name) || TextUtils.isEmpty(city.enName)
                            || TextUtils.isEmpty(city.shortEnName)) {
                            continue;
                        }
                        final DepartureCityEntity cityEntity = new DepartureCityEntity();
                        cityEntity.name = city.name;
                        cityEntity.enName = city.enName;
                        cityEntity.shortEnName = city.shortEnName;
                        cityEntity.prefix = prefix;
                        cityEntity.type = city.type;
                        cityEntity.enabled = city.enabled;
                        cities.add(cityEntity);
                    }
                }
            }
            // The old rows are deleted only when at least one valid city was built, so an empty or
            // fully invalid response keeps the previous cache.
            if (cities.size() > 0) {
                mDbUtils.deleteAll(DepartureCityEntity.class);
                mDbUtils.saveAll(cities);
            }
        }
    }

    /**
     * 批量更新热门城市
     */
    final void resetHotCities(GetBusDepartures.ResBody resBody) {
        // 更新城市
        final List<GetBusDepartures.City> cities = resBody.hotCityList;
        // A null or empty hot list leaves the current hot cities unchanged; otherwise the list is
        // cleared and refilled in response order.
        if (cities != null && cities.size() > 0) {
            mHotCities.clear();
            for (GetBusDepartures.City city : cities) {
                mHotCities.add(city.name);
            }
        }
    }
}
