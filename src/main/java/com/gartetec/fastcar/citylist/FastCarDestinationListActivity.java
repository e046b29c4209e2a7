/*
 * Lets the user pick a destination city for a given departure city and project type from an
 * indexed, searchable list, and returns the choice to the calling fragment. The static launcher
 * puts the current city, the departure city and the project type into the intent. onCreate reads
 * them back and requests the matching destinations. batchSaveCities replaces the stored
 * FastCarDestinationCity rows, the entity class that onLoadArguments gives the list. Tapping a
 * named city wraps it in a DestinationResult under "params" and finishes, and getActivityResult
 * reads it back.
 */
package com.gartetec.fastcar.citylist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;

import com.gartetec.database.entity.FastCarDestinationCity;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.CityListParams;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.airportcarhandler.GetArrCitys;
import city.CityItem;
import app.database.DbManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目的地城市列表
 */
public class FastCarDestinationListActivity extends BaseIndexedListActivity {
    /**
     * Key for the departure city name that limits which destinations are requested.
     */
    private static final String EXTRA_DEPARTURE_CITY = "extra_departure_city";
    private static final String EXTRA_PROJECT_TYPE = "extra_project_type";
    /**
     * Database helper whose destination table is cleared and refilled on each save.
     */
    private DbUtils mDbUtils = DbManager.getDbUtils();

    /**
     * City passed in by the caller, used as the list's current selection when not null.
     */
    private CityItem mSelectedCity;
    /**
     * Sent as the request's departure; it stays null when the intent has no extras.
     */
    private String mDepartureCity;
    /**
     * Sent as the request's project type; it stays null when the intent has no extras.
     */
    private String mProjectType;

    /**
     * @param fragment
     * @param selectedCity 已选城市
     * @param departureCity 出发城市
     * @param projectType 项目类型
     * @param requestCode requestCode
     */
    public static void startActivityForResult(Fragment fragment, CityItem selectedCity, String departureCity, String projectType,
            int requestCode) {
        Intent intent = new Intent(fragment.getContext(), FastCarDestinationListActivity.class);
        // selectedCity may be null; onCreate then reads null back.
        intent.putExtra("params", selectedCity);
        intent.putExtra(EXTRA_DEPARTURE_CITY, departureCity);
        intent.putExtra(EXTRA_PROJECT_TYPE, projectType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no result intent or it has no extras.
     */
    public static DestinationResult getActivityResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        // The cast relies on onLetterItemChosen having stored a DestinationResult.
        return (DestinationResult) data.getSerializableExtra("params");
    }

    /**
     * Serializable so the chosen city can ride back in the result intent.
     */
    public static class DestinationResult implements Serializable {
        public CityItem city; // 目的地
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.airport_bus_arrive_city);

        Intent intent = getIntent();
        // Both strings are read only when extras exist, so loadCities may send nulls.
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = (CityItem) intent.getSerializableExtra("params");
            mDepartureCity = intent.getStringExtra(EXTRA_DEPARTURE_CITY);
            mProjectType = intent.getStringExtra(EXTRA_PROJECT_TYPE);
        }
        setNeedLocationItem(false);
        // Called after the fields are read so the request carries the passed departure and project
        // type.
        loadCities();
    }

    @Override
    protected void onLetterItemChosen(CityItem city) {
        // Entries with an empty name are ignored and the screen stays open.
        if (TextUtils.isEmpty(city.name)) {
            return;
        }

        DestinationResult result = new DestinationResult();
        result.city = city;
        Intent data = new Intent();
        data.putExtra("params", result);
        // RESULT_OK together with the "params" extra is what getActivityResult unpacks.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected CityListParams onLoadArguments() {
        CityListParams params = new CityListParams();
        // 设置DB实体类
        params.setDbEntityClass(FastCarDestinationCity.class);
        if (null != mSelectedCity) {
            params.setSelectedCity(mSelectedCity);
        }
        // The departure list uses 12 and 13 in the same two calls.
        params.setListTypeId(14);
        params.setSearchTypeId(15);
        params.setSearchHint(getString(R.string.bus_home_city_search_hint));
        return params;
    }

    /**
     * 机场接送站目的地城市列表
     */
    private void loadCities() {
        GetArrCitys.ReqBody reqBody = new GetArrCitys.ReqBody();
        reqBody.projectType = mProjectType;
        reqBody.departure = mDepartureCity;
        // The loading progress flag is on for this request.
        new DestinationCitiesRequest(this, this, new GetArrCitys(), reqBody).withLoadingProgress(true).startRequest();
    }

    /**
     * 批量保存到数据库
     */
    final void batchSaveCities(GetArrCitys.ResBody resBody) {
        // Earlier destinations are cleared first, so a missing or empty list leaves none of another
        // departure city.
        mDbUtils.deleteAll(FastCarDestinationCity.class);
        if (resBody.departureList == null || resBody.departureList.size() <= 0) {
            return;
        }

        List<FastCarDestinationCity> cityList = new ArrayList<>();
        for (GetArrCitys.DepartureList departure : resBody.departureList) {
            // tempIndex is reset for each group, so a group gets one header row before its first
            // valid city only. For cities [X, invalid, Y] the rows are header, X, Y, titled by X's
            // prefixLetter. Unlike the departure list, groups are not skipped for an empty prefix.
            int tempIndex = 0;
            for (GetArrCitys.City city : departure.cities) {
                // Cities lacking prefixLetter, enName or shortEnName are dropped; an empty name
                // alone does not drop one.
                if (TextUtils.isEmpty(city.prefixLetter) || TextUtils.isEmpty(city.enName) || TextUtils.isEmpty(city.shortEnName)) {
                    continue;
                }
                if (tempIndex == 0) {
                    FastCarDestinationCity indexedDbCity = new FastCarDestinationCity();
                    indexedDbCity.sectionTitle = city.prefixLetter;
                    // A viewType 0 row holds only the section title; the viewType 4 rows hold the
                    // city fields.
                    indexedDbCity.viewType = 0;
                    cityList.add(indexedDbCity);
                    tempIndex++;
                }

                FastCarDestinationCity indexedDbCity = new FastCarDestinationCity();
                indexedDbCity.sectionTitle = city.prefixLetter;
                indexedDbCity.cityName = city.name;
                indexedDbCity.pinyin = city.enName;
                indexedDbCity.shortEnName = city.shortEnName;
                indexedDbCity.viewType = 4;
                cityList.add(indexedDbCity);
            }
        }
        // Rows are saved only when at least one was built.
        if (cityList.size() > 0) {
            mDbUtils.saveAll(cityList);
        }
    }

    private String getEventId() {
        if (9 == JsonUtils.parseInt(mProjectType)) {
        }
        return "";
    }
}
