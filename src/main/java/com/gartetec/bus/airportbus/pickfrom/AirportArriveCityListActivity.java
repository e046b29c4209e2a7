/*
 * Lets the user pick an arrival city for an airport bus trip from a given departure airport, and
 * returns the chosen city name to the caller in the "params" string extra. The caller's airport
 * and current city come in as intent extras, or from saved state, and set up the indexed list's
 * arguments and filter. They also drive a request for the cities served from that airport. On
 * success the city list is written into the local CityItem table on a background thread, then a
 * location lookup sets whether the device's city is in that table before the list is refreshed and
 * its empty state checked.
 */
package com.gartetec.bus.airportbus.pickfrom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.bus.airportbus.airportlist.AirportInfo;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.CityFilter;
import com.gartetec.common.indexedlist.IndexedArgument;
import com.gartetec.projectcommon.locate.CityNameResolver;
import com.gartetec.projectcommon.locate.Location;
import com.gartetec.projectcommon.locate.LocateCallback;
import com.gartetec.projectcommon.locate.LocationHelper;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import app.database.DbUtils;
import app.database.DbManager;
import cityentity.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场巴士，到达城市选择页面
 */
@ActivityDesc(pageId = "机场巴士", pageName = "到达城市列表页")
public class AirportArriveCityListActivity extends BaseIndexedListActivity {

    /**
     * These two keys serve both as intent extras and as saved-state keys, so onCreate reads the
     * same names from either source.
     */
    private static final String EXTRA_START_AIRPORT = "departure_airport";
    private static final String EXTRA_START_CITY = "fromCity";

    /**
     * The CityItem table is the list's backing store: batchSaveCities writes it, while
     * onListItemChosen and isCitySupported read it.
     */
    private DbUtils mDbUtils = DbManager.getDbUtils();
    private String mSelectedCity;
    private AirportInfo mdptAirport;

    /**
     * A null airport is replaced by an empty AirportInfo, so onCreate finds an airport object in
     * the extras when launched this way; fromCity may still be null.
     */
    public static void startActivityForResult(Fragment fragment, AirportInfo airport, String fromCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirportArriveCityListActivity.class);
        if (airport == null) {
            airport = new AirportInfo();
        }
        intent.putExtra(EXTRA_START_AIRPORT, airport);
        intent.putExtra(EXTRA_START_CITY, fromCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no intent or no extras, for example when the user left without
     * choosing; otherwise it returns the string that setResult stored under "params".
     */
    public static String getActivityResult(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        return intent.getStringExtra("params");
    }

    @Override
    public void onListItemChosen(long id) {
        // The list hands back a row id, so the name is looked up again in the CityItem table.
        CityItem cityItem = mDbUtils.findById(CityItem.class, id);
        setResult(cityItem.name);
    }

    @Override
    public void onGridItemChosen(String params) {
        // Grid and located choices already carry the city name, so they are returned as is.
        setResult(params);
    }

    @Override
    public void onLocatedChosen(String params) {
        setResult(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.airport_bus_arrive_city);
        // Saved state takes precedence over the intent, so a recreated screen keeps the values it
        // saved rather than re-reading the launch extras.
        if (savedInstanceState != null) {
            mSelectedCity = savedInstanceState.getString(EXTRA_START_CITY);
            mdptAirport = (AirportInfo) savedInstanceState.getSerializable(EXTRA_START_AIRPORT);
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                mSelectedCity = intent.getStringExtra(EXTRA_START_CITY);
                mdptAirport = (AirportInfo) intent.getSerializableExtra(EXTRA_START_AIRPORT);
            }
        }
        mQueryView.setVisibility(View.VISIBLE);

        IndexedArgument indexedListArguments = new IndexedArgument();
        indexedListArguments.itemClass = CityItem.class;
        // selectedCity is only overwritten when a city was given, leaving the argument's own
        // default otherwise.
        if (mSelectedCity != null) {
            indexedListArguments.selectedCity = mSelectedCity;
        }
        indexedListArguments.airportName = mdptAirport.siteDisplayName;
        // The base list's locate entry is turned off; location is still looked up after loading,
        // but only to set citySupported.
        indexedListArguments.locateEnabled = false;
        indexedListArguments.searchHint = getString(R.string.bus_home_city_search_hint);
        indexedListArguments.showLetterIndex = true;
        setArgument(indexedListArguments);

        mIndexedParams = new CityFilter(mSelectedCity, "", true);
        // The no-result message is only customised when both the airport display name and the city
        // are present; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(mdptAirport.siteDisplayName) && !TextUtils.isEmpty(mSelectedCity)) {
            getStatefulLayout().getNoResultText().setText(getString(R.string.address_no_such_line, mdptAirport.siteDisplayName, mSelectedCity));
        }
        // First load; the same request is repeated by onPageReload and when the network comes
        // back.
        loadCities();
    }

    @Override
    public int getListType() {
        return 2;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the keys that onCreate reads on recreation.
        outState.putString(EXTRA_START_CITY, mSelectedCity);
        outState.putSerializable(EXTRA_START_AIRPORT, mdptAirport);
    }

    @Override
    protected void onPageReload() {
        loadCities();
    }

    @Override
    protected void onNetworkStateChanged(boolean networkOn) {
        super.onNetworkStateChanged(networkOn);
        // Only a reconnect triggers a reload; losing the network does nothing here.
        if (networkOn) {
            loadCities();
        }
    }

    /**
     * Overloads Activity.setResult: wraps the city in the "params" extra with RESULT_OK and
     * finishes, so every selection callback closes the screen at once.
     */
    private void setResult(String arriveCity) {
        Intent data = new Intent();
        data.putExtra("params", arriveCity);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** 获取到达城市 */
    private void loadCities() {
        // The request is built entirely from the departure airport; its display name goes into
        // queryType.
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        reqBody.queryType = mdptAirport.siteDisplayName;
        reqBody.cityName = mdptAirport.cityName;
        reqBody.siteName = mdptAirport.siteName;
        reqBody.lineType = "2";
        HttpTask<GetAirportDptArrCitys.ResBody> resBodyHttpTask = new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAirportDptArrCitys.ResBody> responseContent) {
                final GetAirportDptArrCitys.ResBody citysResponse = responseContent.getResponse().getBody();
                // With a null body nothing further runs in this callback, so the list is not
                // refreshed.
                if (citysResponse != null) {
                    // Rows are saved off the UI thread; onPostExecute runs back on the UI thread
                    // after the save, so refreshList sees the new rows.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            batchSaveCities(citysResponse);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void locatedCity) {
                            locateAndRefresh(locatedCity);
                        }

                        protected void locateAndRefresh(final Void aVoid) {
                            // Both callbacks run the same refresh steps and differ only in
                            // citySupported: on success the resolved city is checked against the
                            // table, on error it is set to false.
                            LocationHelper.getInstance(AirportArriveCityListActivity.this.mContext).locate(new LocateCallback() {
                                @Override
                                public void onSuccess(Location location) {
                                    IndexedArgument indexedListArguments = getIndexedListArguments();
                                    String cityName = CityNameResolver.resolve(AirportArriveCityListActivity.this.mContext, location.getCity());
                                    indexedListArguments.citySupported = isCitySupported(cityName);
                                    setArgument(indexedListArguments);
                                    refreshList();
                                    handlerSuccessManually();
                                    checkEmpty(citysResponse.airportCityList);
                                    // Besides checkEmpty, an empty or null server list also shows
                                    // a toast.
                                    if (citysResponse.airportCityList == null || citysResponse.airportCityList.size() == 0) {
                                        ToastUtils.showToast(AirportArriveCityListActivity.this.mContext, R.string.airport_bus_no_end_city_tips);
                                    }
                                }

                                @Override
                                public void onError(int errorType, String errorMessage) {
                                    super.onError(errorType, errorMessage);
                                    IndexedArgument indexedListArguments = getIndexedListArguments();
                                    indexedListArguments.citySupported = false;
                                    setArgument(indexedListArguments);
                                    refreshList();
                                    handlerSuccessManually();
                                    checkEmpty(citysResponse.airportCityList);
                                    if (citysResponse.airportCityList == null || citysResponse.airportCityList.size() == 0) {
                                        ToastUtils.showToast(AirportArriveCityListActivity.this.mContext, R.string.airport_bus_no_end_city_tips);
                                    }
                                }
                            });
                        }
                    }.execute();
                }
            }
        };
        resBodyHttpTask.appendUIEffect(StatefulLayoutConfig.build());
        resBodyHttpTask.startRequest();
    }

    /**
     * Counts rows whose city_name column equals the given name; true when at least one exists.
     */
    private boolean isCitySupported(String cityName) {
        int count = mDbUtils.count(CityItem.class, "city_name=?", new String[]{cityName});
        return count > 0;
    }

    /** 批量保存城市到数据库 */
    private void batchSaveCities(GetAirportDptArrCitys.ResBody citysQueryRes) {
        // A null or empty list returns without touching the table, so the rows from an earlier
        // load remain.
        if (citysQueryRes.airportCityList == null || citysQueryRes.airportCityList.size() <= 0) {
            return;
        }

        List<CityItem> cities = new ArrayList<>();
        List<String> prefixLetters = new ArrayList<>();

        // The first row is a header (itemType 0) that uses the "available" string as its prefix,
        // placed ahead of every letter group.
        String hotCity = getString(R.string.airport_bus_arrive_city_available);
        CityItem hotCityItem = new CityItem();
        hotCityItem.prefix = hotCity;
        hotCityItem.itemType = 0;
        cities.add(hotCityItem);

        for (GetAirportDptArrCitys.AirportCity city : citysQueryRes.airportCityList) {
            // A city lacking a prefix letter, English name or short English name is skipped
            // entirely and creates no letter header.
            if (TextUtils.isEmpty(city.prefixLetter) || TextUtils.isEmpty(city.enName) || TextUtils.isEmpty(city.shortEnName)) {
                continue;
            }
            // A header is added the first time each letter appears, in server order, with no
            // sorting; for example, prefixes B, A, B give rows: header, header B, B city, header
            // A, A city, B city.
            if (!prefixLetters.contains(city.prefixLetter)) {
                prefixLetters.add(city.prefixLetter);

                // 添加字母标题
                CityItem cityItem = new CityItem();
                cityItem.itemType = 0;
                cityItem.prefix = city.prefixLetter;
                cities.add(cityItem);
            }

            // 添加子项
            CityItem cityItem = new CityItem();
            cityItem.name = city.name;
            cityItem.enName = city.enName;
            cityItem.shortEnName = city.shortEnName;
            cityItem.prefix = city.prefixLetter;
            // itemType 4 marks city rows, as opposed to the 0 used for header rows.
            cityItem.itemType = 4;
            cities.add(cityItem);

            // This runs inside the loop: each kept city clears the CityItem table and rewrites
            // every row gathered so far, so the table ends up holding the full list as of the last
            // kept city.
            if (cities.size() > 0) {
                mDbUtils.deleteAll(CityItem.class);
                mDbUtils.saveAll(cities);
            }
        }
    }
}
