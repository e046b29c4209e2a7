/*
 * Shows the arrival airports reachable from a given start city and returns the one the user picks.
 * It is opened with startActivityForResult, which carries the start city and the current place. On
 * creation it requests the destinations for that city and later hands the pick back as a
 * SelectResult under the "params" extra. Response data is handled two ways: hot airports go into
 * an in-memory list passed to the list arguments, and the full airport list goes into the
 * AirportCityEntity table, whose entity class and columns onLoadArguments names for the base list.
 */
package com.gartetec.bus.airportbus.airportdestination;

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
import entity.AirportCityEntity;
import app.database.DbManager;

/**
 * 机场大巴 到达机场.
 */
public class AirportDestinationListActivity extends BaseAirportSelectActivity {

    private static final String EVENT_ID = "cbd_003";
    public static final String EXTRA_CURRENT_PLACE = "currentPlace";

    /**
     * One list instance that is cleared and refilled by resetHotCities and is never reassigned.
     */
    private ArrayList<GetAirportDptArrCitys.HotCity> mHotCities = new ArrayList<>();
    private DbUtils mDbUtils = DbManager.getDbUtils();
    private String mSelectedCity;//被选择的起始站
    private String mCurrentPlace;//当前地理位置

    /**
     * The start city travels under the "params" key, the same key under which the result is
     * returned.
     */
    public static void startActivityForResult(Fragment fragment, String selectedCity, String curPlace, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirportDestinationListActivity.class);
        intent.putExtra("params", selectedCity);
        intent.putExtra(EXTRA_CURRENT_PLACE, curPlace);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when no data or extras came back, such as when the activity ends without a
     * pick.
     */
    public static SelectResult getActivityResult(Intent data) {
        return data != null && data.getExtras() != null ? (SelectResult) data.getSerializableExtra("params")
                : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventId = EVENT_ID;
        setTitle(R.string.airport_bus_arrive_airport);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra("params");
            mCurrentPlace = intent.getStringExtra(EXTRA_CURRENT_PLACE);
        }
        // The letter index bar is turned off. batchSaveCities puts every airport under one section
        // title.
        setNeedIndexBar(false);
        loadCities();
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // The start city is sent as the query. It stays null if the launching intent had no
        // extras.
        reqBody.queryType = mSelectedCity;
        reqBody.lineType = "3";
        HttpTask task = new AirportDestinationListTask(this, this, reqBody);
        // Ties the request's loading, error and empty states to the base class's stateful layout.
        task.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout));
        task.startRequest();
    }

    /**
     * A null or empty hot list in the response keeps the previous hot airports instead of clearing
     * them.
     */
    final void resetHotCities(GetAirportDptArrCitys.ResBody resBody) {
        List<GetAirportDptArrCitys.HotCity> hotCities = resBody.hotAirportList;
        if (hotCities != null && hotCities.size() > 0) {
            mHotCities.clear();
            mHotCities.addAll(hotCities);
        }
    }

    /**
     * Writes one title row of type 0 and then one type 4 row per usable airport, all sharing the
     * same section title. Because the title row is always added, the table is replaced whenever
     * the response holds any airport. If every airport is skipped, only the title row remains.
     */
    final void batchSaveCities(GetAirportDptArrCitys.ResBody resBody) {
        final String useInstruction = getString(R.string.airport_bus_arrive_place_available);
        if (resBody.airportCityList != null && resBody.airportCityList.size() > 0) {
            List<AirportCityEntity> items = new ArrayList<>();
            AirportCityEntity titleEntity = new AirportCityEntity();
            titleEntity.sectionTitle = useInstruction;
            titleEntity.type = 0;
            items.add(titleEntity);

            for (GetAirportDptArrCitys.AirportCity airportCity : resBody.airportCityList) {
                // An airport missing its name, English name or short English name is left out of
                // the table.
                if (TextUtils.isEmpty(airportCity.name) || TextUtils.isEmpty(airportCity.enName) || TextUtils
                        .isEmpty(airportCity.shortEnName)) {
                    continue;
                }
                AirportCityEntity cityEntity = new AirportCityEntity();
                cityEntity.name = airportCity.name;
                cityEntity.enName = airportCity.enName;
                cityEntity.shortEnName = airportCity.shortEnName;
                cityEntity.sectionTitle = useInstruction;
                // The airport's site list is stored as a JSON string in one column.
                cityEntity.sites = JsonUtils.toJson(airportCity.sites);
                cityEntity.type = 4;
                items.add(cityEntity);
            }
            if (items.size() > 0) {
                mDbUtils.deleteAll(AirportCityEntity.class);
                mDbUtils.saveAll(items);
            }
        }
    }

    @Override
    protected void onLetterItemChosen(AirportCity item) {
        Intent intent = new Intent();
        SelectResult selectResult = new SelectResult();
        selectResult.selectedCity = item;
        intent.putExtra("params", selectResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected AirportListArguments onLoadArguments() {
        AirportListArguments arguments = new AirportListArguments();
        arguments.setEntityClass(AirportCityEntity.class);
        arguments.setSectionColumn("section_title");
        arguments.setNameColumn("name");
        arguments.setSitesColumn("column_sites");
        arguments.setHotCities(mHotCities);
        arguments.setCurrentPlace(mCurrentPlace);
        arguments.setDisplayMode(1);
        return arguments;
    }

    /**
     * Serializable so that it can be put into the result intent as an extra.
     */
    public static class SelectResult implements Serializable {
        public AirportCity selectedCity;
    }

}
