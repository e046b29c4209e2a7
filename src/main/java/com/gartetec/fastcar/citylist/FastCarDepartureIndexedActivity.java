/*
 * Lets the user pick a departure city from an indexed, searchable list and returns the choice to
 * the calling fragment. The static launcher puts the current city and project type into the
 * intent, and onCreate reads them back and then starts the departure-city request. batchSaveCities
 * turns a response into FastCarDepartureCity rows, the same entity class that onLoadArguments
 * hands to the list. Tapping a named city wraps it in a DepartureResult under "params" and
 * finishes, and getActivityResult unpacks it on the caller's side.
 */
package com.gartetec.fastcar.citylist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;

import com.gartetec.database.entity.FastCarDepartureCity;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.CityListParams;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.airportcarhandler.GetDepartCitys;
import city.CityItem;
import app.database.DbManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 出发城市列表
 */
public class FastCarDepartureIndexedActivity extends BaseIndexedListActivity {
    /**
     * Key for the project type extra; the selected city and the result both use the separate
     * "params" key.
     */
    private static final String EXTRA_PROJECT_TYPE = "extra_project_type";
    /**
     * Database helper used to replace the stored departure rows.
     */
    private DbUtils mDbUtils = DbManager.getDbUtils();

    /**
     * City passed in by the caller; it is null when the intent has no extras or none was given.
     */
    private CityItem mSelectedCity;
    /**
     * Sent as the project type of the city request; it stays null if the intent had no extras.
     */
    private String mProjectType;

    /**
     * @param fragment
     * @param selectedCity 已选城市
     * @param projectType 项目类型
     * @param requestCode requestCode
     */
    public static void startActivityForResult(Fragment fragment, CityItem selectedCity, String projectType, int requestCode) {
        // The selected city may be null, and onCreate then reads null back.
        Intent intent = new Intent(fragment.getContext(), FastCarDepartureIndexedActivity.class);
        intent.putExtra("params", selectedCity);
        intent.putExtra(EXTRA_PROJECT_TYPE, projectType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no result intent or it has no extras.
     */
    public static DepartureResult getActivityResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        // The cast relies on onLetterItemChosen having written a DepartureResult under "params".
        return (DepartureResult) data.getSerializableExtra("params");
    }

    /**
     * Serializable so the chosen city can travel back in the result intent.
     */
    public static class DepartureResult implements Serializable {
        public CityItem city; // 出发地
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.airport_bus_depart_city);

        Intent intent = getIntent();
        // Fields are read only when extras exist, so a bare launch leaves both null.
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = (CityItem) intent.getSerializableExtra("params");
            mProjectType = intent.getStringExtra(EXTRA_PROJECT_TYPE);
        }
        setNeedLocationItem(false);
        // Runs after the fields are filled, so the request body carries the passed project type.
        loadCities();
    }

    @Override
    protected void onLetterItemChosen(CityItem city) {
        // Entries with an empty name are ignored and the screen stays open.
        if (TextUtils.isEmpty(city.name)) {
            return;
        }

        DepartureResult result = new DepartureResult();
        result.city = city;
        Intent data = new Intent();
        data.putExtra("params", result);
        // RESULT_OK with the "params" extra is what getActivityResult expects.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected CityListParams onLoadArguments() {
        CityListParams params = new CityListParams();
        // 设置DB实体类
        params.setDbEntityClass(FastCarDepartureCity.class);
        if (null != mSelectedCity) {
            params.setSelectedCity(mSelectedCity);
        }
        // The destination list passes 14 and 15 to the same two setters.
        params.setListTypeId(12);
        params.setSearchTypeId(13);
        params.setSearchHint(getString(R.string.bus_home_city_search_hint));
        return params;
    }

    /**
     * 机场接送站出发城市列表
     */
    private void loadCities() {
        GetDepartCitys.ReqBody reqBody = new GetDepartCitys.ReqBody();
        reqBody.projectType = mProjectType;

        // The loading progress flag is on for this request.
        new DepartureCitiesRequest(this, this, new GetDepartCitys(), reqBody).withLoadingProgress(true).startRequest();
    }

    /**
     * 批量保存出发地城市到数据库
     */
    final void batchSaveCities(GetDepartCitys.ResBody resBody) {
        // A missing or empty list returns before any delete, so the rows stored earlier stay.
        if (resBody.departureList == null || resBody.departureList.size() <= 0) {
            return;
        }

        List<FastCarDepartureCity> cityList = new ArrayList<>();
        for (GetDepartCitys.DepartureList departure : resBody.departureList) {
            // A group with an empty prefix is skipped whole, including all its cities.
            if (TextUtils.isEmpty(departure.prefix)) {
                continue;
            }
            // tempIndex is reset for each group, so a group gets at most one header row, placed
            // before its first valid city. For cities [invalid, X, Y] the group gives header, X,
            // Y, and the header's title comes from X's prefixLetter.
            int tempIndex = 0;
            for (GetDepartCitys.City city : departure.cities) {
                if (TextUtils.isEmpty(city.prefixLetter) || TextUtils.isEmpty(city.enName) || TextUtils.isEmpty(city.shortEnName)) {
                    continue;
                }
                if (tempIndex == 0) {
                    FastCarDepartureCity indexedDbCity = new FastCarDepartureCity();
                    indexedDbCity.sectionTitle = city.prefixLetter;
                    // A viewType 0 row carries only the section title; the viewType 4 rows below
                    // carry the city data.
                    indexedDbCity.viewType = 0;
                    cityList.add(indexedDbCity);
                    tempIndex++;
                }

                FastCarDepartureCity indexedDbCity = new FastCarDepartureCity();
                indexedDbCity.sectionTitle = city.prefixLetter;
                indexedDbCity.cityName = city.name;
                indexedDbCity.pinyin = city.enName;
                indexedDbCity.shortEnName = city.shortEnName;
                indexedDbCity.viewType = 4;
                cityList.add(indexedDbCity);
            }
        }
        // Old rows are deleted only when at least one new row was built, so a response of only
        // invalid cities keeps the previous list.
        if (cityList.size() > 0) {
            mDbUtils.deleteAll(FastCarDepartureCity.class);
            mDbUtils.saveAll(cityList);
        }

    }

    private String getEventId() {
        if (9 == JsonUtils.parseInt(mProjectType)) {
        }
        return "";
    }
}
