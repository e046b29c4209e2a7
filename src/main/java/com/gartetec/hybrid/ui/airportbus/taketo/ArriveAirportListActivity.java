/*
 * Lets the user pick an arrival airport site for the airport bus and returns the pick to the
 * fragment that started it. startActivityForResult passes a departure city and an earlier chosen
 * site. onCreate takes both back from saved state or the intent and calls loadCities, which
 * requests the cities reachable from that departure city. On success a background task rewrites
 * the local city and site tables, and then the main thread resets the hot cities and refreshes the
 * list. A chosen site goes back as ResultParams under "params", which callers read with
 * getActivityResult. onLoadArguments tells the base class which table, columns and hot list to
 * use.
 */
package com.gartetec.hybrid.ui.airportbus.taketo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gartetec.database.entity.AirportCityItem;
import com.gartetec.database.entity.AirportSiteItem;

import com.gartetec.R;
import app.database.SqlBatch;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.UiUtils;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.hybrid.ui.airportbus.AirportSelectArguments;
import com.gartetec.hybrid.ui.airportbus.BaseAirportSelectActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;

/**
 * 到达机场列表页
 */
@ActivityDesc(pageId = "\u673a\u573a\u5df4\u58eb",
        pageLabel = "\u5230\u8fbe\u673a\u573a\u5217\u8868\u9875",
        idSuffix = "AirportDestinationListActivity")
public class ArriveAirportListActivity extends BaseAirportSelectActivity {

    /**
     * Event id handed to the base class through mEventId in onCreate.
     */
    private static final String EVENT_ID = "cbd_003";

    /**
     * These keys serve both as intent extras and as saved-state keys, so onCreate reads either
     * source the same way.
     */
    public static final String EXTRA_SELECTED_AIRPORT = "selected_airport";
    public static final String EXTRA_SELECTED_CITY = "selected_city";

    /**
     * Site chosen on an earlier visit; when present, its siteDisplayName becomes the default
     * letter in onLoadArguments.
     */
    @Nullable
    private AirportSite mDestSite;
    /**
     * Departure city from the caller, sent as queryType in loadCities, so the arrival list depends
     * on it; stays null if the intent carries no extras.
     */
    @Nullable
    private String mSelectedCity;
    /**
     * Never reassigned: resetHotCities clears and refills this same instance, which is the one
     * passed to setHotCities in onLoadArguments.
     */
    @NonNull
    private ArrayList<GetAirportDptArrCitys.HotCity> mHotCities
            = new ArrayList<GetAirportDptArrCitys.HotCity>();

    /**
     * Launching through the fragment delivers the result to that fragment's onActivityResult under
     * requestCode; destSite may be null when nothing was chosen before.
     */
    public static void startActivityForResult(@NonNull Fragment fragment,
                                              String fromCity,
                                              AirportSite destSite,
                                              int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ArriveAirportListActivity.class);
        intent.putExtra(EXTRA_SELECTED_AIRPORT, destSite);
        intent.putExtra(EXTRA_SELECTED_CITY, fromCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no intent or it has no extras, as when the user backs out;
     * otherwise reads the "params" extra written by onLetterItemChosen.
     */
    @Nullable
    public static ResultParams getActivityResult(@Nullable Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        } else {
            return (ResultParams) data.getSerializableExtra("params");
        }
    }

    /**
     * 页面返回结果
     */
    public static class ResultParams implements Serializable {
        /**
         * Set only by onLetterItemChosen before the activity finishes.
         */
        public AirportSite airportSite;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class fields are set before loadCities starts any loading.
        mEventId = EVENT_ID;
        mIsDeparture = false;
        setTitle(R.string.airport_bus_arrive_airport);
        // Saved state wins over the intent so a recreated activity keeps its values; if the intent
        // has no extras, both fields stay null.
        if (savedInstanceState != null) {
            mDestSite = (AirportSite) savedInstanceState.getSerializable(EXTRA_SELECTED_AIRPORT);
            mSelectedCity = savedInstanceState.getString(EXTRA_SELECTED_CITY);
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                mDestSite = (AirportSite) intent.getSerializableExtra(EXTRA_SELECTED_AIRPORT);
                mSelectedCity = intent.getStringExtra(EXTRA_SELECTED_CITY);
            }
        }
        // Runs on every create, including recreation, so the city list is always requested again.
        loadCities();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_SELECTED_AIRPORT, mDestSite);
        outState.putString(EXTRA_SELECTED_CITY, mSelectedCity);
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        reqBody.queryType = mSelectedCity;
        // Both activities send the same lineType with this request.
        reqBody.lineType = "3";
        HttpTask<GetAirportDptArrCitys.ResBody> httpTask =
                new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetAirportDptArrCitys.ResBody> result) {
                        // A null body ends the callback silently: no table is written and the list
                        // is not refreshed.
                        final GetAirportDptArrCitys.ResBody body = result.getResponse().getBody();
                        if (body == null) {
                            return;
                        }
                        // Database writes run off the main thread; onPostExecute runs only after
                        // batchSaveCities returns, so the refreshed list reads the new rows.
                        new AsyncTask<Void, Void, Void>() {
                            @Nullable
                            @Override
                            protected Void doInBackground(Void... params) {
                                batchSaveCities(body);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                // Runs on the main thread, so mHotCities is only changed there.
                                resetHotCities(body);
                                refreshCityList();
                                handlerSuccessManually();
                                checkEmpty(body.airportCityList);
                                // An empty city list shows a toast. batchSaveCities clears the
                                // tables in that case, so no rows from an earlier load remain.
                                if (body.airportCityList.size() == 0) {
                                    UiUtils.showToast(mContext, R.string.airport_bus_no_end_airport_tips);
                                }
                            }
                        }.execute();
                    }
                };
        // The stateful-layout effect is attached before startRequest so it is in place for the
        // whole request.
        httpTask.appendUIEffect(StatefulLayoutListener.create());
        httpTask.startRequest();
    }

    private void resetHotCities(@NonNull GetAirportDptArrCitys.ResBody body) {
        List<GetAirportDptArrCitys.HotCity> hotCities = body.hotAirportList;
        // The hot cities from the previous load are replaced, even by an empty hot list.
        mHotCities.clear();
        if (hotCities.size() > 0) {
            mHotCities.addAll(hotCities);
        }
    }

    /**
     * Runs on the background thread and flattens the cities into rows: a section-title row
     * (viewType 0) the first time a prefix letter appears, then one city row (viewType 4). For
     * cities A1 "A", B1 "B", B2 "B", the rows are [A title, A1, B title, B1, B2]. Titles follow
     * the order of first appearance and are not sorted, so each letter gets one title even if its
     * cities are not adjacent.
     */
    private void batchSaveCities(@NonNull GetAirportDptArrCitys.ResBody body) {
        if (body.airportCityList.size() > 0) {
            List<AirportCityItem> cityItems = new ArrayList<AirportCityItem>();
            List<AirportSiteItem> sites = new ArrayList<>();
            List<String> prefixLetterList = new ArrayList<>();
            for (GetAirportDptArrCitys.AirportCity city : body.airportCityList) {
                // A city without name or enName is dropped together with all its sites.
                if (TextUtils.isEmpty(city.name) || TextUtils.isEmpty(city.enName)) {
                    continue;
                }
                if (!prefixLetterList.contains(city.prefixLetter)) {
                    prefixLetterList.add(city.prefixLetter);
                    AirportCityItem sectionTitle = new AirportCityItem();
                    sectionTitle.sectionTitle = city.prefixLetter;
                    sectionTitle.viewType = 0;
                    cityItems.add(sectionTitle);
                }
                AirportCityItem data = new AirportCityItem();
                data.cityName = city.name;
                data.pinyin = city.enName;
                data.shortEnName = city.shortEnName;
                data.sectionTitle = city.prefixLetter;
                data.viewType = 4;
                List<GetAirportDptArrCitys.Site> itemSites = city.sites;
                // The sites are kept twice: as JSON inside the city row and as separate
                // AirportSiteItem rows below.
                data.sitesJson = JsonUtils.toJson(itemSites);
                data.viewType = 4;
                cityItems.add(data);

                for (GetAirportDptArrCitys.Site site : itemSites) {
                    AirportSiteItem siteItem = new AirportSiteItem();
                    siteItem.city = site.cityName;
                    siteItem.siteName = site.siteName;
                    siteItem.siteDisplayName = site.siteDisplayName;
                    siteItem.siteCode = site.siteCode;
                    sites.add(siteItem);
                }
            }
            // Each table is replaced only when new rows for it exist. If every city was skipped,
            // both old tables stay; if cities exist but have no sites, the old site rows stay
            // while the city rows are replaced.
            if (sites.size() > 0) {
                SqlBatch batch = new SqlBatch();
                // The delete and the inserts go in one batch, so the table is replaced in a single
                // executeBatch call.
                batch.deleteAll(AirportSiteItem.class);
                batch.addAll(sites);
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
            }
            if (cityItems.size() > 0) {
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(AirportCityItem.class);
                batch.addAll(cityItems);
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
            }
        } else {
            // An empty city list empties both tables in one batch.
            SqlBatch batch = new SqlBatch();
            batch.deleteAll(AirportSiteItem.class);
            batch.deleteAll(AirportCityItem.class);
            DatabaseHelper.getInstance(mContext).executeBatch(batch);
        }
    }

    /**
     * Wraps the chosen site in ResultParams under "params", the key getActivityResult reads, then
     * finishes with RESULT_OK.
     */
    @Override
    protected void onLetterItemChosen(AirportSite airportSite) {
        Intent intent = new Intent();
        ResultParams params = new ResultParams();
        params.airportSite = airportSite;
        intent.putExtra("params", params);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @NonNull
    @Override
    protected AirportSelectArguments onLoadArguments() {
        AirportSelectArguments arguments = new AirportSelectArguments();
        // The column names below refer to columns of this AirportCityItem table.
        arguments.setTableClass(AirportCityItem.class);
        arguments.setTitle("section_title");
        arguments.setDepartureCity("city_name");
        arguments.setCityListSource("column_sites");
        arguments.setQueryEnabled(true);
        arguments.setHotCities(mHotCities);
        // With no earlier site, the default letter is an empty string.
        arguments.setDefaultLetter(mDestSite == null ? "" : mDestSite.siteDisplayName);
        arguments.setQueryHint(getString(R.string.airport_bus_station_search_hint));
        // The list and query loaders get different ids.
        arguments.setListLoaderId(1);
        arguments.setQueryLoaderId(6);
        return arguments;
    }
}
