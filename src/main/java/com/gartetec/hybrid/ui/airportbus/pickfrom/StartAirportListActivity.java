/*
 * Lets the user pick a departure airport for an airport-bus trip and returns it wrapped in an
 * AirportSelection under the "params" extra. onCreate restores the previous site, puts the base
 * activity into departure mode with its event id, and calls loadCities, which requests every
 * departure city. On a background thread the response refills mHotCities and rewrites the
 * AirportCityItem and AirportSiteItem tables; refreshCityList then rebuilds the list on the main
 * thread. onLoadArguments gives the base class the table, column names, hot cities and history.
 * onLetterItemChosen saves the chosen site to history and returns it.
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

import app.database.DatabaseHelper;
import app.effect.StatefulLayoutListener;
import com.gartetec.database.entity.AirportCityItem;
import com.gartetec.database.entity.AirportSiteItem;
import com.gartetec.database.entity.HistoryCity;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.database.SqlBatch;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.hybrid.ui.airportbus.AirportSelectArguments;
import com.gartetec.hybrid.ui.airportbus.BaseAirportSelectActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机场巴士
 * 出发城市以及出发机场列表
 */
@ActivityDesc(pageId = "机场巴士", pageLabel = "出发机场列表页", idSuffix = "StartAirportListActivity")
public class StartAirportListActivity extends BaseAirportSelectActivity {

    /**
     * Handed to the base class through mEventId in onCreate.
     */
    private static final String EVENT_ID = "cbd_003";
    @Nullable
    private AirportSite mDeptSite;

    /**
     * This list object is passed to the arguments built in onLoadArguments and is never reassigned
     * here. resetHotCities changes its contents in place rather than replacing it.
     */
    @NonNull
    private ArrayList<GetAirportDptArrCitys.HotCity> mHotCities = new ArrayList<>();
    /**
     * Refilled from the HistoryCity table each time onLoadArguments runs.
     */
    @NonNull
    private ArrayList<HistoryCity> mHistoryCities = new ArrayList<>();

    /**
     * The site may be null. onCreate only uses it for the no-result text and the default letter.
     */
    public static void startActivityForResult(@NonNull Fragment fragment, AirportSite site, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), StartAirportListActivity.class);
        intent.putExtra("params", site);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the AirportSelection built in onLetterItemChosen, or null when the result intent or
     * its extras are missing.
     */
    @Nullable
    public static AirportSelection getActivityResult(@Nullable Intent data) {
        if (data != null && data.getExtras() != null) {
            return (AirportSelection) data.getSerializableExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent; both use the "params" key written by
        // startActivityForResult and onSaveInstanceState.
        if (savedInstanceState != null) {
            mDeptSite = (AirportSite) savedInstanceState.getSerializable("params");
        } else if (getIntent() != null) {
            mDeptSite = (AirportSite) getIntent().getSerializableExtra("params");
        }
        // These inherited fields are set before loadCities so the base activity runs in departure
        // mode with this event id.
        mEventId = EVENT_ID;
        mIsDeparture = true;
        setTitle(R.string.airport_bus_depart_airport_title);
        // The no-start-station message needs the site's display name for its placeholder, so it is
        // skipped when there is no site or the name is empty.
        if (mDeptSite != null && !TextUtils.isEmpty(mDeptSite.siteDisplayName)) {
            getStatefulLayout().getNoResultText()
                    .setText(getString(R.string.hybrid_address_no_start_station, mDeptSite.siteDisplayName));
        }
        loadCities();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mDeptSite);
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // "all", with no city or site, requests every departure city; the arrival list instead
        // filters by its departure airport.
        reqBody.queryType = "all";
        reqBody.lineType = "2";
        HttpTask<GetAirportDptArrCitys.ResBody> getHotDestination =
                new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {

                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetAirportDptArrCitys.ResBody> result) {
                        final GetAirportDptArrCitys.ResBody resBody = result.getResponse().getBody();
                        if (resBody != null) {
                            new AsyncTask<Void, Void, Void>() {
                                @Nullable
                                @Override
                                protected Void doInBackground(Void... params) {
                                    // Hot cities are updated before the tables are written, and
                                    // both finish before onPostExecute refreshes the list.
                                    resetHotCities(resBody);
                                    batchSaveCities(resBody);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    refreshCityList();
                                    handlerSuccessManually();
                                    checkEmpty(resBody.airportCityList);
                                    // An empty city list also shows the no-start-place toast.
                                    if (resBody.airportCityList.size() == 0) {
                                        UiUtils.showToast(StartAirportListActivity.this.mContext, R.string.airport_bus_no_start_place_tips);
                                    }
                                }
                            }.execute();
                        }
                    }
                };
        getHotDestination.appendUIEffect(StatefulLayoutListener.create());
        getHotDestination.startRequest();
    }

    private void resetHotCities(@NonNull GetAirportDptArrCitys.ResBody resBody) {
        List<GetAirportDptArrCitys.HotCity> data = resBody.hotAirportList;
        // An empty hot list in the response keeps the previous hot cities. Otherwise the contents
        // are replaced in place, so the list already held by the arguments sees the new entries.
        if (data.size() > 0) {
            mHotCities.clear();
            mHotCities.addAll(data);
        }
    }

    /**
     * 保存站点数据库
     */
    private void batchSaveCities(@NonNull GetAirportDptArrCitys.ResBody resBody) {
        // Each city with a name and English name gets one city row, whose sitesJson holds its
        // sites serialized, plus one AirportSiteItem per site. A letter header (viewType 0) is
        // added the first time a prefix letter appears, so groups follow the response order. Each
        // table is wiped and rewritten only when its new list is non-empty, so if every city is
        // skipped the old rows stay.
        if (resBody.airportCityList.size() > 0) {
            final List<AirportCityItem> cityItemList = new ArrayList<>();
            final List<AirportSiteItem> siteItemList = new ArrayList<>();
            final List<String> prefixLetterList = new ArrayList<>();
            for (GetAirportDptArrCitys.AirportCity cityItem : resBody.airportCityList) {
                if (!TextUtils.isEmpty(cityItem.name) && !TextUtils.isEmpty(cityItem.enName)) {
                    // prefixLetter is not checked for emptiness, so all cities without one share a
                    // single header carrying that value.
                    if (!prefixLetterList.contains(cityItem.prefixLetter)) {
                        prefixLetterList.add(cityItem.prefixLetter);
                        AirportCityItem letterItem = new AirportCityItem();
                        letterItem.sectionTitle = cityItem.prefixLetter;
                        letterItem.viewType = 0;
                        cityItemList.add(letterItem);
                    }
                    AirportCityItem cityListItem = new AirportCityItem();
                    cityListItem.cityName = cityItem.name;
                    cityListItem.pinyin = cityItem.enName;
                    cityListItem.shortEnName = cityItem.shortEnName;
                    cityListItem.sectionTitle = cityItem.prefixLetter;
                    cityListItem.viewType = 4;
                    List<GetAirportDptArrCitys.Site> sites = cityItem.sites;
                    cityListItem.sitesJson = JsonUtils.toJson(sites);
                    cityListItem.viewType = 4;
                    cityItemList.add(cityListItem);

                    for (GetAirportDptArrCitys.Site airportItem : sites) {
                        AirportSiteItem item = new AirportSiteItem();
                        item.city = airportItem.cityName;
                        item.siteName = airportItem.siteName;
                        item.siteDisplayName = airportItem.siteDisplayName;
                        item.siteCode = airportItem.siteCode;
                        siteItemList.add(item);
                    }
                }
            }
            if (siteItemList.size() > 0) {
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(AirportSiteItem.class);
                batch.addAll(siteItemList);
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
            }
            if (cityItemList.size() > 0) {
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(AirportCityItem.class);
                batch.addAll(cityItemList);
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
            }
        }
    }

    @Override
    protected void onLetterItemChosen(AirportSite site) {
        // Saving to history first lets this site appear among the history cities the next time
        // onLoadArguments reads the HistoryCity table.
        HistoryCity.saveHistory(mContext, site);
        Intent intent = new Intent();
        AirportSelection airportSelection = new AirportSelection();
        airportSelection.site = site;
        intent.putExtra("params", airportSelection);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @NonNull
    @Override
    protected AirportSelectArguments onLoadArguments() {
        // History is attached only when the HistoryCity table has rows. mHotCities is passed even
        // when empty, so later refills show through the same list. The default letter falls back
        // to an empty string when no site was passed.
        AirportSelectArguments arguments = new AirportSelectArguments();
        arguments.setTableClass(AirportCityItem.class);
        arguments.setTitle("section_title");
        arguments.setDepartureCity("city_name");
        arguments.setCityListSource("column_sites");
        arguments.setQueryEnabled(true);
        List history = DatabaseHelper.getInstance(mContext).query(HistoryCity.class).findAll();
        if (history != null && history.size() > 0) {
            mHistoryCities.clear();
            mHistoryCities.addAll(history);
            arguments.setHistoryCities(mHistoryCities);
        }
        arguments.setHotCities(mHotCities);
        arguments.setQueryHint(getString(R.string.airport_bus_station_search_hint));
        arguments.setDefaultLetter(mDeptSite == null ? "" : mDeptSite.siteDisplayName);
        arguments.setListLoaderId(2);
        arguments.setQueryLoaderId(5);
        return arguments;
    }

    /**
     * Wraps the chosen site so it travels as a single Serializable "params" extra in the result
     * intent.
     */
    public static class AirportSelection implements Serializable {
        public AirportSite site;
    }
}
