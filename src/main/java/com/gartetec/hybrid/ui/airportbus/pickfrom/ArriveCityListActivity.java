/*
 * Lets the user pick an arrival city for an airport-bus trip from a given departure airport, and
 * returns the chosen city name to the calling fragment under the "params" extra. onCreate restores
 * the departure airport and preselected city, configures the indexed list, and then calls
 * startLocate. Every outcome of startLocate (located, locate error, permission denied) sets
 * showIndex and then calls loadCities. loadCities fetches the cities served from that airport,
 * rewrites the ArriveCityItem table on a background thread and refreshes the list on the main
 * thread. List, grid and located choices all end in setResult, which finishes the activity.
 */
package com.gartetec.hybrid.ui.airportbus.pickfrom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import app.database.DatabaseHelper;
import app.effect.StatefulLayoutListener;
import com.gartetec.database.entity.ArriveCityItem;
import app.http.HttpResult;
import app.http.HttpTask;
import app.permission.LocationPermissionHelper;
import app.database.SqlBatch;
import app.util.UiUtils;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.util.ArrayList;
import java.util.List;

/**
 * 到达城市列表
 */
@ActivityDesc(pageId = "机场巴士", pageLabel = "到达城市列表页", idSuffix = "AirportArriveCityListActivity")
public class ArriveCityListActivity extends BaseIndexedListActivity {

    /**
     * These keys serve both the launch intent and the saved-instance bundle, so onCreate reads the
     * same keys on either path.
     */
    public static final String EXTRA_START_AIRPORT = "departure_airport";
    public static final String EXTRA_START_CITY = "fromCity";

    /**  当前已选择的出发城市 */
    @Nullable
    private String mSelectedCity;
    /** 出发机场 */
    @NonNull
    private AirportSite mDptAirport;

    /**
     * A null departure airport is replaced with an empty AirportSite, so the extra holds an object
     * rather than null when onCreate reads it.
     */
    public static void startActivityForResult(@NonNull Fragment fragment,
                                              @Nullable AirportSite depAirport,
                                              String fromCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ArriveCityListActivity.class);
        if (depAirport == null) {
            depAirport = new AirportSite();
        }
        intent.putExtra(EXTRA_START_AIRPORT, depAirport);
        intent.putExtra(EXTRA_START_CITY, fromCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the city name written by setResult. Returns null when the result intent or its extras
     * are missing, as when the user leaves without choosing.
     */
    @Nullable
    public static String getActivityResult(@Nullable Intent data) {
        if (data != null && data.getExtras() != null) {
            return data.getStringExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.airport_bus_arrive_city);
        // A recreated activity takes the values that onSaveInstanceState stored under the same
        // keys instead of re-reading the launch intent.
        if (savedInstanceState != null) {
            mSelectedCity = savedInstanceState.getString(EXTRA_START_CITY);
            mDptAirport = (AirportSite) savedInstanceState.getSerializable(EXTRA_START_AIRPORT);
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                mSelectedCity = intent.getStringExtra(EXTRA_START_CITY);
                mDptAirport = (AirportSite) intent.getSerializableExtra(EXTRA_START_AIRPORT);
            }
        }
        mQueryView.setVisibility(View.VISIBLE);
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.tableClass = ArriveCityItem.class;
        // defaultText is only set when a city was passed in; otherwise the argument keeps its own
        // default.
        if (mSelectedCity != null) {
            arguments.defaultText = mSelectedCity;
        }
        // departCity carries the airport's display name, and filterByCity is off for this list.
        arguments.departCity = mDptAirport.siteDisplayName;
        arguments.filterByCity = false;
        arguments.hintText = getString(R.string.bus_home_city_search_hint);
        arguments.enableLocate = true;
        setArgument(arguments);
        mIndexedParams = new IndexedParams(mSelectedCity, "", true);
        // The no-result message has two placeholders (airport display name, then city), so it is
        // only replaced when both are non-empty; otherwise the layout keeps its existing text.
        if (!TextUtils.isEmpty(mDptAirport.siteDisplayName) && !TextUtils.isEmpty(mSelectedCity)) {
            getStatefulLayout().getNoResultText()
                    .setText(getString(R.string.hybrid_address_no_such_line, mDptAirport.siteDisplayName, mSelectedCity));
        }
        // Loading is not started directly. startLocate first decides whether the index is shown
        // and then calls loadCities.
        startLocate();
    }

    @Override
    public int getListType() {
        return 2;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_START_CITY, mSelectedCity);
        outState.putSerializable(EXTRA_START_AIRPORT, mDptAirport);
    }

    /**
     * A page reload repeats the whole locate-then-load sequence, so showIndex is recomputed before
     * the list is fetched again.
     */
    @Override
    protected void onPageReload() {
        startLocate();
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Only a regained connection triggers a new locate-and-load; losing the connection is left
        // to the base class.
        if (isConnected) {
            startLocate();
        }
    }

    @Override
    public void onListItemChosen(long itemId) {
        // Looks the row up by its database id. If no row matches, no result is set and the
        // activity stays open.
        ArriveCityItem item = DatabaseHelper.getInstance(mContext).query(ArriveCityItem.class).findById(itemId);
        if (item != null) {
            setResult(item.cityName);
        }
    }

    @Override
    public void onGridItemChosen(String param) {
        setResult(param);
    }

    @Override
    public void onLocatedChosen(String param) {
        setResult(param);
    }

    /**
     * Shared exit for every choice path: it stores the city under "params" (read back by
     * getActivityResult), reports RESULT_OK and finishes.
     */
    private void setResult(String param) {
        Intent intent = new Intent();
        intent.putExtra("params", param);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Each branch writes showIndex back with setArgument before calling loadCities, so the list is
     * loaded with the final flag in place.
     */
    private void startLocate() {
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                AMapLocator.getInstance(mContext).locate(new LocateCallback() {
                    @Override
                    public void onSuccess(@NonNull AMapLocation amapLocation) {
                        IndexedListArguments arguments = getIndexedListArguments();
                        String currentCity = LocationUtils.formatCityName(mContext, amapLocation.getCity());
                        // showIndex is true only when the formatted located city already has a row
                        // in ArriveCityItem. This query runs before loadCities rewrites the table,
                        // so it sees the rows left by an earlier load.
                        arguments.showIndex = isCitySupported(currentCity);
                        setArgument(arguments);
                        loadCities();
                    }

                    @Override
                    public void onError(int errCode, @NonNull String errInfo) {
                        // The callback's inherited error handling runs first; then the index is
                        // hidden and loading continues, so a failed locate still ends in a city
                        // list.
                        super.onError(errCode, errInfo);
                        IndexedListArguments arguments = getIndexedListArguments();
                        arguments.showIndex = false;
                        setArgument(arguments);
                        loadCities();
                    }
                });
            }

            @Override
            public void onDenied() {
                // Denying the permission skips location entirely but still loads the list, with
                // the index hidden.
                IndexedListArguments arguments = getIndexedListArguments();
                arguments.showIndex = false;
                setArgument(arguments);
                loadCities();
            }
        });

    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // queryType carries the airport display name, while cityName and siteName identify the
        // departure site. lineType is fixed at "2".
        reqBody.queryType = mDptAirport.siteDisplayName;
        reqBody.cityName = mDptAirport.city;
        reqBody.siteName = mDptAirport.siteName;
        reqBody.lineType = "2";
        HttpTask<GetAirportDptArrCitys.ResBody> getHotDestination =
                new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {

                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetAirportDptArrCitys.ResBody> result) {
                        final GetAirportDptArrCitys.ResBody resBody = result.getResponse().getBody();
                        if (resBody != null) {
                            // Database writes run in doInBackground. refreshList, the success
                            // state and the empty check run in onPostExecute on the main thread,
                            // only after the table has been written.
                            new AsyncTask<Void, Void, Void>() {
                                @Nullable
                                @Override
                                protected Void doInBackground(Void... params) {
                                    batchSaveCities(resBody);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    refreshList();
                                    handlerSuccessManually();
                                    checkEmpty(resBody.airportCityList);
                                    // An empty city list also shows the no-destination toast.
                                    if (resBody.airportCityList.size() == 0) {
                                        UiUtils.showToast(ArriveCityListActivity.this.mContext, R.string.airport_bus_no_end_city_tips);
                                    }
                                }
                            }.execute();
                        }
                    }
                };
        getHotDestination.appendUIEffect(StatefulLayoutListener.create());
        getHotDestination.startRequest();
    }

    /**
     * Counts rows whose city_name equals the given name exactly. That is why startLocate passes
     * the name through formatCityName before calling this.
     */
    private boolean isCitySupported(String city) {
        return DatabaseHelper.getInstance(mContext).query(ArriveCityItem.class)
                .where("city_name=?", new Object[]{city})
                .count() > 0;
    }

    private void batchSaveCities(@NonNull GetAirportDptArrCitys.ResBody resBody) {
        // Builds rows in display order: one header row titled with the available-cities string,
        // then a letter header each time a new prefix letter appears, followed by that letter's
        // cities. viewType 0 marks headers and 4 marks city rows. Headers follow the response
        // order: letters A, B, A give header A, a city, header B, a city, a city, with no second A
        // header.
        if (resBody.airportCityList.size() > 0) {
            final List<ArriveCityItem> cityItemList = new ArrayList<>();
            final List<String> prefixLetterList = new ArrayList<>();
            String uiHotCities = getString(R.string.airport_bus_arrive_city_available);
            ArriveCityItem sectionItem = new ArriveCityItem();
            sectionItem.sectionTitle = uiHotCities;
            // 借用itemType来区分ui
            sectionItem.viewType = 0;
            cityItemList.add(sectionItem);
            for (GetAirportDptArrCitys.AirportCity cityItem : resBody.airportCityList) {
                // Cities missing a prefix letter, English name or short English name produce no
                // row at all.
                if (!TextUtils.isEmpty(cityItem.prefixLetter) && !TextUtils.isEmpty(cityItem.enName)
                        && !TextUtils.isEmpty(cityItem.shortEnName)) {
                    if (!prefixLetterList.contains(cityItem.prefixLetter)) {
                        prefixLetterList.add(cityItem.prefixLetter);
                        ArriveCityItem letterItem = new ArriveCityItem();
                        letterItem.viewType = 0;
                        letterItem.sectionTitle = cityItem.prefixLetter;
                        cityItemList.add(letterItem);
                    }
                    ArriveCityItem cityListItem = new ArriveCityItem();
                    cityListItem.cityName = cityItem.name;
                    cityListItem.pinyin = cityItem.enName;
                    cityListItem.shortEnName = cityItem.shortEnName;
                    cityListItem.sectionTitle = cityItem.prefixLetter;
                    cityListItem.viewType = 4;
                    cityItemList.add(cityListItem);
                    if (cityItemList.size() > 0) {
                        SqlBatch batch = new SqlBatch();
                        batch.deleteAll(ArriveCityItem.class);
                        batch.addAll(cityItemList);
                        DatabaseHelper.getInstance(mContext).executeBatch(batch);
                    }
                }
            }
        }
    }

}
