/*
 * Lets the user pick a bus departure city or station from an indexed list and hands the choice
 * back to the calling fragment. A fragment calls startActivityForResult with IndexedParams under
 * the key "params". onCreate configures the base list through an IndexedListArgument, then calls
 * loadCities once the location permission request is answered. loadCities fetches departures over
 * HTTP, rewrites the DepartureCity table in the background, and refreshes the list on the main
 * thread. Picking an entry records it in history, keeps it in the static mCityStation, and returns
 * a CityStation under the same "params" key that getActivityResult reads.
 */
package com.gartetec.bus.home;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.database.entity.CityHistory;
import com.gartetec.database.entity.DepartureCity;
import com.gartetec.R;
import permission.PermissionCallback;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArgument;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetBusDepartures;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票出发城市列表页面
 */
@ActivityDesc(pageId = "汽车票", pageName = "出发城市列表页")
public class BusDepartureIndexedListActivity extends BaseIndexedListActivity {

    /**
     * The result comes back to the fragment's onActivityResult with this requestCode, where
     * getActivityResult can decode it.
     */
    public static void startActivityForResult(Fragment fragment, IndexedParams params, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BusDepartureIndexedListActivity.class);
        intent.putExtra("params", params);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the intent or its extras are missing, for example when the page was closed
     * without a choice. Otherwise it reads the CityStation that onLetterItemChosen stored under
     * "params".
     */
    public static CityStation getActivityResult(Intent intent) {
        return intent != null && intent.getExtras() != null
                ? (CityStation) intent.getSerializableExtra("params") : null;
    }

    private DbUtils mDbUtils = DbManager.getDbUtils();
    /**
     * Public and static, so the last chosen departure stays readable after the activity finishes,
     * without going through the result intent.
     */
    public static CityStation mCityStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bus_home_city_list_start_city);
        // A non-null saved state is read under the same "params" key as the launch extra and takes
        // precedence over the intent.
        if (savedInstanceState != null) {
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }
        IndexedListArgument argument = new IndexedListArgument();
        argument.eventId = "cbd_003";
        argument.entityClass = DepartureCity.class;
        argument.cityName = mIndexedParams.cityName;
        argument.isDeparture = true;
        argument.showHotCities = true;
        argument.startCity = mIndexedParams.startCity;
        argument.searchHint = getString(R.string.bus_home_city_search_hint);
        argument.showHistoryCities = true;
        setArgument(argument);
        // Both the granted and the denied callback call loadCities, so the permission answer only
        // decides when loading starts, never whether it starts.
        requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionCallback() {
            @Override public void onGranted(List<String> permissions) { loadCities(); }

            @Override public void onDenied(List<String> permissions) { loadCities(); }
        });
        // Uses the requested city name in the empty-result message, and only when that name is
        // non-empty.
        if (mIndexedParams != null && !TextUtils.isEmpty(mIndexedParams.cityName)) {
            getStatefulLayout().getNoResultText().setText(getString(R.string.address_no_start_station, mIndexedParams.cityName));
        }
    }

    @Override
    protected void onLetterItemChosen(String key, String text) {
        if (!TextUtils.isEmpty(key)) {
            // History entries are keyed by the pair (1, true). getHistoryCities reads with the
            // same pair, so the two must stay in step.
            CityHistory.save(mContext, new CityHistory(1, true, key, text));
            Intent intent = new Intent();
            intent.putExtra("params", new CityStation(key, text));
            mCityStation = new CityStation(key, text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A reconnect triggers a fresh fetch, on top of what the base class does.
     */
    @Override protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        if (isConnected) {
            loadCities();
        }
    }

    @Override protected void onPageReload() {
        loadCities();
    }

    @Override public int getNoResultIcon() {
        return R.drawable.ic_no_traffic_line;
    }

    @Override public ArrayList<String> getHotCities() {
        // The filter is null here, so departure hot cities are not narrowed by a start city,
        // unlike on the destination page.
        return searchHotCities(DepartureCity.class, null);
    }

    @Override public ArrayList<String> getHistoryCities() {
        return CityHistory.getCities(mContext, 1, true);
    }

    private void loadCities() {
        GetBusDepartures.ReqBody reqBody = new GetBusDepartures.ReqBody();
        // The StatefulLayoutConfig effect drives the page states while the request runs. The
        // database write runs on an AsyncTask so it stays off the main thread. Only after that
        // write finishes does onPostExecute refresh the list and leave the progress state.
        new HttpTask<GetBusDepartures.ResBody>(this, reqBody) {
            @Override protected void onSuccess(SuccessContent<GetBusDepartures.ResBody> successContent) {
                final GetBusDepartures.ResBody bookingResBody =
                        (GetBusDepartures.ResBody) successContent.getResponse().getBody();
                new AsyncTask<Void, Void, Void>() {
                    @Override protected Void doInBackground(Void... params) {
                        batchSaveCities(bookingResBody);
                        return null;
                    }

                    @Override protected void onPostExecute(Void result) {
                        refreshList();
                        /** 联网成功, 改变展示状态 */
                        handlerSuccessManually();
                    }
                }.execute();
            }
        }.appendUIEffect(StatefulLayoutConfig.build()).startRequest();

    }

    /**
     * Flattens the response into table rows. For each group that has a prefix, it adds a header
     * row (viewType 0), then city and station rows (viewType 4). Example: a group "B" with one
     * city that has two stations yields four rows: the header, the city, and two stations. A null
     * or empty departureList returns early and leaves the existing rows in place.
     */
    private void batchSaveCities(GetBusDepartures.ResBody bookingResBody) {
        List<GetBusDepartures.CityList> cityLists = bookingResBody.departureList;
        if (cityLists == null || cityLists.size() <= 0) {
            return;
        }
        ArrayList<String> hotCityNames = new ArrayList<>();
        // Hot city names are collected first so each city row below can be flagged by matching its
        // name.
        if (bookingResBody.hotCityList != null && bookingResBody.hotCityList.size() > 0) {
            for (GetBusDepartures.City city : bookingResBody.hotCityList) {
                hotCityNames.add(city.name);
            }
        }

        List<DepartureCity> cities = new ArrayList<>();
        for (GetBusDepartures.CityList cityList : cityLists) {
            String cityListKey = cityList.prefix;
            // A group without a prefix is skipped together with all of its cities and stations.
            if (TextUtils.isEmpty(cityListKey)) {
                continue;
            }
            DepartureCity headerRow = new DepartureCity();
            headerRow.viewType = 0;
            headerRow.prefix = cityListKey;
            cities.add(headerRow);

            List<GetBusDepartures.City> groupCities = cityList.cities;
            for (int i = 0; i < groupCities.size(); i++) {
                GetBusDepartures.City city = groupCities.get(i);
                // A city row is written only when all three names are present. The station rows
                // after it are added whether or not the city row was added.
                if (!TextUtils.isEmpty(city.name) && !TextUtils.isEmpty(city.enName) && !TextUtils.isEmpty(city.shortEnName)) {
                    DepartureCity cityRow = new DepartureCity();
                    cityRow.cityName = city.name;
                    cityRow.pinyin = city.enName;
                    cityRow.shortEnName = city.shortEnName;
                    cityRow.viewType = 4;
                    cityRow.prefix = cityListKey;
                    cityRow.isStation = false;
                    cityRow.isHot = hotCityNames.contains(city.name);
                    cities.add(cityRow);
                }
                List<GetBusDepartures.Station> stationList = city.stationList;
                for (GetBusDepartures.Station station : stationList) {
                    DepartureCity stationRow = new DepartureCity();
                    stationRow.cityName = city.name;
                    stationRow.pinyin = city.enName;
                    stationRow.shortEnName = city.shortEnName;
                    stationRow.viewType = 4;
                    stationRow.prefix = cityListKey;
                    // Station rows repeat the city's names and prefix, so they sort and search
                    // under the same index letter as their city.
                    stationRow.stationName = station.stationName;//插入子站名
                    stationRow.isStation = true;
                    cities.add(stationRow);
                }
            }
        }
        // The table is cleared before saving, so it holds only the latest response. cities is
        // empty only when every group lacked a prefix; in that case the old rows are kept.
        if (cities.size() > 0) {
            mDbUtils.deleteAll(DepartureCity.class);
            mDbUtils.saveAll(cities);
        }
    }
}
