/*
 * Lets the user pick a departure city and returns its name to the calling fragment. The selection
 * comes in as a CityFilter from saved state or the launching Intent and configures the indexed
 * list. loadCities fetches every city, stores hot city names and writes city rows in a background
 * task, then locates the device and marks whether the located city is in those rows before
 * refreshing. A list row, a grid cell or the located city all end in setResult(String), which
 * records history and returns the name under "params". Loading reruns on page reload and when the
 * network reconnects.
 */
package com.gartetec.bus.airportbus.taketo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;
import app.database.DbManager;
import history.HistoryCityStore;
import entity.AirportStartCityRecord;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.CityFilter;
import com.gartetec.common.indexedlist.IndexedArgument;
import com.gartetec.projectcommon.locate.CityNameResolver;
import com.gartetec.projectcommon.locate.LocateCallback;
import com.gartetec.projectcommon.locate.Location;
import com.gartetec.projectcommon.locate.LocationHelper;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 车站-去机场 列表页
 */
@ActivityDesc(pageId = "机场巴士", pageName = "出发城市列表页")
public class AirportStartCityListActivity extends BaseIndexedListActivity {

    /**
     * Hot city names only, filled by resetHotCities and handed to the base list through
     * getHotCities.
     */
    private ArrayList<String> mHotCities = new ArrayList<>();
    private DbUtils mDbUtils = DbManager.getDbUtils();

    public static void startActivityForResult(Fragment fragment, String selectedCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirportStartCityListActivity.class);
        // onCreate reads the CityFilter back from "params" and uses its cityName.
        intent.putExtra("params", new CityFilter(selectedCity, selectedCity, false));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.airport_bus_depart_city);
        // 取IntentParams
        if (savedInstanceState != null) {
            // A recreated activity takes the filter from the saved Bundle instead of the Intent.
            mIndexedParams = (CityFilter) savedInstanceState.getSerializable("params");
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                mIndexedParams = (CityFilter) intent.getSerializableExtra("params");
            }
        }
        // Built before loadCities, which later fetches this same argument back to set located-city
        // support.
        IndexedArgument argument = new IndexedArgument();
        argument.itemClass = AirportStartCityRecord.class;
        if (mIndexedParams != null) {
            argument.selectedCity = mIndexedParams.cityName;
        }
        argument.showLetterIndex = false;
        argument.searchHint = getString(R.string.airport_bus_city_search_hint);
        argument.showSearch = true;
        setArgument(argument);

        // The no-result text names the selected city only when one was given.
        if (mIndexedParams != null && !TextUtils.isEmpty(mIndexedParams.cityName)) {
            getStatefulLayout().getNoResultText().setText(getString(R.string.address_no_start_station, mIndexedParams.cityName));
        }
        loadCities();
    }

    @Override
    protected void onPageReload() {
        loadCities();
    }

    @Override
    protected void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // Reloading on reconnect covers a first load that failed while offline.
        if (connected) {
            // 重新加载需要加载数据
            loadCities();
        }
    }

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    public ArrayList<String> getHotCities() {
        return mHotCities;
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        // Uses the same 5 and false as the store built in setResult, so cities saved there come
        // back here.
        return HistoryCityStore.load(mDbUtils, 5, false);
    }

    @Override
    public void onListItemChosen(long itemRecordId) {
        // Looks up the tapped row by id and returns that record's name.
        AirportStartCityRecord cityRecord = mDbUtils.findById(AirportStartCityRecord.class, itemRecordId);
        setResult(cityRecord.name);
    }

    @Override
    public void onGridItemChosen(String cityName) {
        setResult(cityName);
    }

    @Override
    public void onLocatedChosen(String cityName) {
        setResult(cityName);
    }

    /**
     * 处理返回选中数据的结果
     *
     * @param cityName 被选中的城市
     */
    private void setResult(String cityName) {
        // History is saved before the result is set and the activity finishes.
        HistoryCityStore store = new HistoryCityStore(5, false, cityName);
        HistoryCityStore.save(mDbUtils, store);
        Intent data = new Intent();
        data.putExtra("params", cityName);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // Always asks for all cities, whatever the selected city is.
        reqBody.queryType = "all";
        reqBody.lineType = "3";
        HttpTask<GetAirportDptArrCitys.ResBody> httpTask = new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAirportDptArrCitys.ResBody> responseContent) {
                final GetAirportDptArrCitys.ResBody resBody = responseContent.getResponse().getBody();
                if (resBody == null) {
                    return;
                }
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        resetHotCities(resBody);
                        batchSaveCities(resBody);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void nothing) {
                        // Location is requested only after the rows are written, so
                        // isCitySupported queries fresh data.
                        LocationHelper.get(mContext).locate(new LocateCallback() {
                            @Override
                            public void onSuccess(Location location) {
                                IndexedArgument args = getIndexedListArguments();
                                // 转换定位得到的城市名
                                String abbreviatedCityName = CityNameResolver.resolve(mContext, location.getCity());
                                args.locatedCitySupported = isCitySupported(abbreviatedCityName);
                                setArgument(args);
                                refreshList();
                                handlerSuccessManually();
                                checkEmpty(resBody.airportCityList);
                                if (resBody.airportCityList == null || resBody.airportCityList.size() == 0) {
                                    ToastUtils.show(mContext, R.string.airport_bus_no_start_place_tips);
                                }
                            }

                            @Override
                            public void onError(int errType, String errMsg) {
                                super.onError(errType, errMsg);
                                IndexedArgument args = getIndexedListArguments();
                                args.locatedCitySupported = false;
                                setArgument(args);
                                refreshList();
                                handlerSuccessManually();
                                checkEmpty(resBody.airportCityList);
                                if (resBody.airportCityList == null || resBody.airportCityList.size() == 0) {
                                    ToastUtils.show(mContext, R.string.airport_bus_no_start_place_tips);
                                }
                            }
                        });
                    }
                }.execute();
            }
        };
        httpTask.appendUIEffect(StatefulLayoutConfig.build());
        httpTask.startRequest();
    }

    private boolean isCitySupported(String cityName) {
        // A city counts as supported when at least one row has that exact city_name.
        return mDbUtils.count(AirportStartCityRecord.class, "city_name=?", new String[]{cityName}) > 0;
    }

    private void resetHotCities(GetAirportDptArrCitys.ResBody response) {
        // Reads hotCityList and keeps only the names; a null or empty list keeps the old hot
        // cities.
        List<GetAirportDptArrCitys.HotCity> hotCityList = response.hotCityList;
        if (hotCityList != null && hotCityList.size() > 0) {
            mHotCities.clear();
            for (GetAirportDptArrCitys.HotCity hotCity : hotCityList) {
                mHotCities.add(hotCity.name);
            }
        }
    }

    /**
     * 批量保存城市列表数据
     *
     * @param response 从后台获取的数据
     */
    private void batchSaveCities(GetAirportDptArrCitys.ResBody response) {
        // An empty response returns before the table is touched, so cached rows survive.
        if (response.airportCityList == null || response.airportCityList.size() <= 0) {
            return;
        }

        List<AirportStartCityRecord> cityEntities = new ArrayList<>();
        List<String> prefixLetterList = new ArrayList<>();
        for (GetAirportDptArrCitys.AirportCity airportCity : response.airportCityList) {
            // 过滤掉空数据
            if (TextUtils.isEmpty(airportCity.prefixLetter)
                    || TextUtils.isEmpty(airportCity.enName) || TextUtils.isEmpty(airportCity.shortEnName)) {
                continue;
            }

            // Adds one header record per distinct prefix letter before that letter's first city.
            // For A1, A2, B1 the list is header A, A1, A2, header B, B1.
            if (!prefixLetterList.contains(airportCity.prefixLetter)) {
                prefixLetterList.add(airportCity.prefixLetter);
                AirportStartCityRecord record = new AirportStartCityRecord();
                record.prefixLetter = airportCity.prefixLetter;
                record.itemType = 0;
                cityEntities.add(record);
            }
            // 保存AirportStartCityRecord实体
            AirportStartCityRecord record = new AirportStartCityRecord();
            record.prefixLetter = airportCity.prefixLetter;
            record.name = airportCity.name;
            record.enName = airportCity.enName;
            record.shortEnName = airportCity.shortEnName;
            record.itemType = 4;
            cityEntities.add(record);
            if (cityEntities.size() > 0) {
                mDbUtils.clearTable(AirportStartCityRecord.class);
                mDbUtils.insertAll(cityEntities);
            }
        }
    }
}
