/*
 * Shows the departure cities for airport buses as an indexed, searchable list and returns the name
 * of the picked city. A fragment opens it with startActivityForResult and may pass the current
 * city to mark as selected. On creation it requests every city, keeps the hot city names in memory
 * and writes the full list into the CityEntity table, grouped under first-letter headers. A
 * non-empty pick is returned as a SelectResult under the "params" extra with RESULT_OK.
 */
package com.gartetec.bus.airportbus.airportdestination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.database.DbUtils;
import com.gartetec.database.entity.CityEntity;
import app.database.DbManager;

/**
 * 机场大巴 出发城市列表.
 */
public class AirportStartCityListActivity extends BaseIndexedListActivity {

    private static final String EVENT_ID = "";
    /**
     * Holds only city names, unlike the destination list, which keeps whole HotCity objects.
     */
    private ArrayList<String> mHotCities = new ArrayList<>();
    private DbUtils mDbUtils = DbManager.getDbUtils();
    private String mSelectedCity;//被选择的起始站

    /**
     * The current city goes under the "params" key and is used only to mark the selected item.
     */
    public static void startActivityForResult(Fragment fragment, String selectedCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirportStartCityListActivity.class);
        intent.putExtra("params", selectedCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when no data or extras came back.
     */
    public static SelectResult getActivityResult(Intent data) {
        return data != null && data.getExtras() != null ? (SelectResult) data.getSerializableExtra("params")
                : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventId = EVENT_ID;
        setTitle(R.string.airport_bus_depart_city);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra("params");
        }
        loadCities();
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // The request asks for all cities and does not depend on the selected one. The destination
        // list sends the start city instead.
        reqBody.queryType = "all";
        reqBody.lineType = "3";
        HttpTask task = new AirportStartCityTask(this, this, reqBody);
        task.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout));
        task.startRequest();
    }

    /**
     * A null or empty hot list leaves the previous names in place. Otherwise the list is rebuilt
     * from each hot city's name, in response order.
     */
    final void resetHotCities(GetAirportDptArrCitys.ResBody resBody) {
        List<GetAirportDptArrCitys.HotCity> hotCities = resBody.hotAirportList;
        if (hotCities != null && hotCities.size() > 0) {
            mHotCities.clear();
            for (GetAirportDptArrCitys.HotCity hotCity : hotCities) {
                mHotCities.add(hotCity.name);
            }
        }
    }

    /**
     * Groups the cities by prefixLetter in the order they arrive. For letters B, B, S the rows are
     * a B header, two B cities, an S header and one S city. Headers are type 0 rows and cities are
     * type 4 rows.
     */
    final void batchSaveCities(GetAirportDptArrCitys.ResBody resBody) {
        // 刷新列表数据
        if (resBody.airportCityList != null && resBody.airportCityList.size() > 0) {
            List<CityEntity> items = new ArrayList<>();
            List<String> prefixList = new ArrayList<>();
            for (GetAirportDptArrCitys.AirportCity airportCity : resBody.airportCityList) {
                // A city without a prefix letter, English name or short English name is skipped.
                // An empty name alone does not skip it.
                if (TextUtils.isEmpty(airportCity.prefixLetter) || TextUtils.isEmpty(airportCity.enName) || TextUtils
                        .isEmpty(airportCity.shortEnName)) {
                    continue;
                }
                // prefixList records the letters already given a header, so each letter gets one
                // header, placed before its first city.
                if (!prefixList.contains(airportCity.prefixLetter)) {
                    prefixList.add(airportCity.prefixLetter);
                    CityEntity entity = new CityEntity();
                    entity.sectionTitle = airportCity.prefixLetter;
                    entity.type = 0;
                    items.add(entity);
                }
                CityEntity cityEntity = new CityEntity();
                cityEntity.sectionTitle = airportCity.prefixLetter;
                cityEntity.name = airportCity.name;
                cityEntity.enName = airportCity.enName;
                cityEntity.shortEnName = airportCity.shortEnName;
                cityEntity.type = 4;
                items.add(cityEntity);
                if (items.size() > 0) {
                    mDbUtils.deleteAll(CityEntity.class);
                    mDbUtils.saveAll(items);
                }
            }
        }
    }

    @Override
    protected void onLetterItemChosen(String item) {
        // An empty item is ignored and the screen stays open.
        if (!TextUtils.isEmpty(item)) {
            SelectResult result = new SelectResult();
            result.selectedCity = item;
            Intent intent = new Intent();
            intent.putExtra("params", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected IndexedListArguments onLoadArguments() {
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.setEntityClass(CityEntity.class);
        arguments.setHotCities(mHotCities);
        // Marks the passed city only when one was given. Without it no item is preselected.
        if (mSelectedCity != null) {
            arguments.setSelectedItem(mSelectedCity);
        }
        arguments.setTitleType(0);
        arguments.setDataType(4);
        arguments.setSearchHint(getString(R.string.bus_home_city_search_hint));
        arguments.setSearchEnabled(true);
        return arguments;
    }

    /**
     * Serializable so that it can travel as an extra in the result intent. It holds just the city
     * name.
     */
    public static class SelectResult implements Serializable {
        public String selectedCity;
    }

}
