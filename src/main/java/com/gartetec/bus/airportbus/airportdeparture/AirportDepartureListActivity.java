/*
 * Lets the user pick a departure airport from a list split by first letter, plus hot cities, and
 * returns it to the caller. onCreate reads the currently chosen AirportCity from the intent and
 * starts loadCities, whose DepartureCitiesTask asks for all locations while progress shows on the
 * stateful layout. resetHotCities and batchSaveCities take a response and refresh the hot list and
 * the DepartureCityEntity table. onLoadArguments points the base screen at that table, its
 * columns, the hot list and the current selection. Choosing an entry wraps it in a DepartureResult
 * under "params" and finishes with RESULT_OK.
 */
package com.gartetec.bus.airportbus.airportdeparture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.bus.airportbus.airportlist.AirportCity;
import com.gartetec.bus.airportbus.airportlist.AirportListArguments;
import com.gartetec.bus.airportbus.airportlist.BaseAirportSelectActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.database.DbUtils;
import entity.DepartureCityEntity;
import app.database.DbManager;

/**
 * 出发机场选择
 */
public class AirportDepartureListActivity extends BaseAirportSelectActivity {
    private static final String EVENT_ID = "cbd_003";

    public static void startActivityForResult(Fragment fragment, AirportCity departureSite, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirportDepartureListActivity.class);
        // The current site, possibly null, is stored under "params" and becomes mDeptSite in
        // onCreate.
        intent.putExtra("params", departureSite);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static DepartureResult getActivityResult(Intent result) {
        DepartureResult departureResult = null;
        // Null when there is no result intent or it has no extras.
        if (result != null && result.getExtras() != null) {
            departureResult = (DepartureResult) result.getSerializableExtra("params");
        }
        return departureResult;
    }

    /**
     * Refilled in place by resetHotCities, never reassigned, and handed over in onLoadArguments.
     */
    private ArrayList<GetAirportDptArrCitys.HotCity> mHotCities = new ArrayList<>();
    private DbUtils mDbUtils = DbManager.getDbUtils();
    private AirportCity mDeptSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mDeptSite = (AirportCity) getIntent().getSerializableExtra("params");
        }
        mEventId = EVENT_ID;
        setTitle(R.string.airport_bus_depart_airport_title);
        loadCities();
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody requestBody = new GetAirportDptArrCitys.ReqBody();
        requestBody.queryType = "all";//all表示查询所有地点
        requestBody.lineType = "2";
        HttpTask task = new DepartureCitiesTask(this, this, requestBody);
        task.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout));
        task.startRequest();
    }

    final void resetHotCities(GetAirportDptArrCitys.ResBody responseBody) {
        List<GetAirportDptArrCitys.HotCity> hotCities = responseBody.hotAirportList;
        // An empty or missing hot list keeps the previous entries instead of clearing them.
        if (hotCities != null && hotCities.size() > 0) {
            mHotCities.clear();
            mHotCities.addAll(hotCities);
        }
    }

    final void batchSaveCities(GetAirportDptArrCitys.ResBody resBody) {
        if (resBody.airportCityList==null || resBody.airportCityList.size()<=0)
            return;
        List<DepartureCityEntity> toSave = new ArrayList<>();
        List<String> prefixLetters = new ArrayList<>();
        for (GetAirportDptArrCitys.AirportCity city : resBody.airportCityList) {
            // Entries without a name or an English name are dropped before any header is added for
            // them.
            if (TextUtils.isEmpty(city.name) || TextUtils.isEmpty(city.enName)) {
                continue;
            }
            // A header row is inserted the first time each prefix letter appears, so input order
            // matters: cities A1, B1, A2 give header A, A1, header B, B1, A2.
            if (!prefixLetters.contains(city.prefixLetter)) {
                prefixLetters.add(city.prefixLetter);
                {
                    DepartureCityEntity item = new DepartureCityEntity();
                    item.sectionTitle = city.prefixLetter;
                    item.itemType = 0;
                    toSave.add(item);
                }
            }
            DepartureCityEntity item = new DepartureCityEntity();
            item.name = city.name;
            item.enName = city.enName;
            item.shortEnName = city.shortEnName;
            item.sectionTitle = city.prefixLetter;
            item.itemType = 4;
            // Sites are stored as a JSON string, built from an empty list when the city has none.
            item.sitesJson = JsonUtils.toJson(city.sites == null ? new ArrayList() : city.sites);
            item.itemType = 4;
            toSave.add(item);
        }
        // The table is replaced in one step after the loop, and left untouched when nothing got
        // past the filter.
        if (toSave.size() > 0) {
            mDbUtils.deleteAll(DepartureCityEntity.class);
            mDbUtils.saveAll(toSave);
        }
    }

    @Override
    protected void onLetterItemChosen(AirportCity site) {
        Intent result = new Intent();
        AirportDepartureListActivity.DepartureResult dptCity = new AirportDepartureListActivity.DepartureResult();
        dptCity.departureSite = site;
        result.putExtra("params", dptCity);
        setResult(Activity.RESULT_OK, result);
        finish();

    }

    @Override
    protected AirportListArguments onLoadArguments() {
        AirportListArguments args = new AirportListArguments();
        args.setEntityClass(DepartureCityEntity.class);
        args.setSectionColumn("section_title");
        args.setNameColumn("name");
        args.setSitesColumn("column_sites");
        args.setHotCities(mHotCities);
        // Uses an empty name when no site was passed in.
        args.setSelectedName(mDeptSite == null ? "" : mDeptSite.name);
        args.setHeaderType(2);
        return args;
    }

    /** 出发机场参数类. */
    public static class DepartureResult implements Serializable {
        /** 起飞机场 */
        public AirportCity departureSite;
    }
}
