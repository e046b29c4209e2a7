/*
 * Lists the arrival cities for one departure airport as a single list, with search view and index
 * bar hidden, and returns the tapped city to the caller. onCreate reads the airport and the
 * previously chosen city from the launch intent. loadCities then sends a request keyed by that
 * airport through ArriveCityTask, with progress shown on the stateful layout. batchSaveCities
 * turns a response into ArriveCityEntity rows in the database, and onLoadArguments names that
 * entity class for the base list. Choosing a non-empty city wraps it in an ArriveCityResult under
 * "params" and finishes with RESULT_OK.
 */
package com.gartetec.bus.airportbus.airportdeparture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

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
import entity.ArriveCityEntity;
import app.database.DbManager;

/**
 * 机场大巴返程，按出发机场查询到达城市
 */
public class AirportArriveCityListActivity extends BaseIndexedListActivity {
    private DbUtils mDbUtils = DbManager.getDbUtils();
    /** 已选择的到达城市 */
    private String mSelectedCity;
    /** 出发机场 */
    private String mdptAirport;
    private static final String EVENT_ID = "";
    private static final String EXTRA_START_CITY = "fromCity";
    private static final String EXTRA_START_AIRPORT = "departure_airport";
    /**
     * The arrive city goes under the "fromCity" key and the airport under its own key; onCreate
     * reads them back into mSelectedCity and mdptAirport.
     */
    public static void startActivityForResult(Fragment fragment, String departureAirport, String arriveCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirportArriveCityListActivity.class);
        intent.putExtra(EXTRA_START_AIRPORT, departureAirport);
        intent.putExtra(EXTRA_START_CITY, arriveCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static ArriveCityResult getActivityResult(Intent result) {
        ArriveCityResult aricity = null;
        // Returns null when there is no result intent or it has no extras.
        if (result != null && result.getExtras() != null) {
            aricity = (ArriveCityResult) result.getSerializableExtra("params");
        }
        return aricity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mEventId = EVENT_ID;
        setTitle(R.string.airport_bus_arrive_city);
		Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra(EXTRA_START_CITY);
            mdptAirport = intent.getStringExtra(EXTRA_START_AIRPORT);
        }
        mQueryView.setVisibility(View.GONE);//不需要显示搜索
        setNeedIndexBar(false);
        loadCities();
    }

    @Override
    protected void onLetterItemChosen(String to) {
        // An empty name leaves the screen open without setting a result.
        if (!TextUtils.isEmpty(to)) {
            ArriveCityResult result = new ArriveCityResult();
            result.cityName = to;
            Intent intent = new Intent();
            intent.putExtra("params", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected IndexedListArguments onLoadArguments() {
        IndexedListArguments args = new IndexedListArguments();
        args.setEntityClass(ArriveCityEntity.class);
        // Marks the previous choice only when one was passed in.
        if (mSelectedCity!=null){
            args.setSelectedItem(mSelectedCity);
        }
        args.setHeaderType(0);
		args.setSearchHint(getString(R.string.bus_home_city_search_hint));
        args.setSearchEnabled(true);
        return args;
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody requestBody = new GetAirportDptArrCitys.ReqBody();
        // Sends the airport name read from the intent as queryType; it is null when the launch
        // carried no extras.
        requestBody.queryType = mdptAirport;
        requestBody.lineType = "2";
        HttpTask task = new ArriveCityTask(this, this, requestBody);
        task.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout));
        task.startRequest();
    }

    final void batchSaveCities(GetAirportDptArrCitys.ResBody resBody) {
        // A missing or empty list leaves the stored cities untouched.
        if (resBody.airportCityList==null || resBody.airportCityList.size()<=0)
            return;
        List<ArriveCityEntity> toSave = new ArrayList<>();

            String avail = getString(R.string.airport_bus_arrive_city_available);
            ArriveCityEntity itemTitle = new ArriveCityEntity();
            itemTitle.sectionTitle = avail;
            // Header entity that carries only the available-cities title as its sectionTitle.
            itemTitle.itemType = 0;
            toSave.add(itemTitle);


        for (GetAirportDptArrCitys.AirportCity city : resBody.airportCityList) {
            // Cities that lack a prefix letter, an English name or a short English name are
            // skipped.
            if (TextUtils.isEmpty(city.prefixLetter)
                    || TextUtils.isEmpty(city.enName)
                    || TextUtils.isEmpty(city.shortEnName)) {
                continue;
            }
            ArriveCityEntity item = new ArriveCityEntity();
            item.sectionTitle = avail;
            item.name = city.name;
            item.enName = city.enName;
            item.shortEnName = city.shortEnName;
            // This later assignment replaces avail, so each city row's sectionTitle ends up as its
            // prefix letter.
            item.sectionTitle = city.prefixLetter;
            item.itemType = 4;
            toSave.add(item);
            if (toSave.size() > 0) {
                // This sits inside the loop. After each accepted city the table is cleared and the
                // list so far is saved again, so it ends as the header plus every accepted city.
                // If every city is skipped, nothing is written.
                mDbUtils.deleteAll(ArriveCityEntity.class);
                mDbUtils.saveAll(toSave);
            }
        }
    }

    /** 到达站查询，出参数据类 */
    public static class ArriveCityResult implements Serializable {
      public String cityName;
    }


}
