/*
 * Lets the user pick a departure airport site for the airport bus and returns it to the fragment
 * that opened it. The caller starts it with the current site through startActivityForResult, and
 * the picked site comes back as a DepartureSiteResult under the "params" extra. On create it
 * requests the full city list from the service. On success it replaces the hot-city list and
 * rewrites the city and site tables on a background thread, then calls refreshCityList on the UI
 * thread. The base class gets its configuration from onLoadArguments, and picking an item records
 * a history city before the result is returned.
 */
package com.gartetec.bus.airportbus.pickfrom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;
import app.database.DbManager;
import airportdb.AirportCityRecord;
import airportdb.AirportSiteRecord;
import airportdb.CityHistoryRecord;
import airportdb.HistoryCityItem;

import com.gartetec.R;
import com.gartetec.bus.airportbus.airportlist.AirportInfo;
import com.gartetec.bus.airportbus.airportlist.AirportListArguments;
import com.gartetec.bus.airportbus.airportlist.BaseAirportSelectActivity;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机场巴士：出发机场选择列表页
 */
@ActivityDesc(pageId = "机场巴士", pageName = "出发机场列表页")
public class AirportDepartureListActivity extends BaseAirportSelectActivity {

    /**
     * Handed to the base class through mEventId in onCreate.
     */
    private static final String EVENT_ID = "cbd_003";

    /**
     * Comes from the launching intent or from saved state, is written back in onSaveInstanceState,
     * and feeds the no-result text and the default city.
     */
    private AirportInfo mDeptSite;
    /**
     * The same list instance is passed to setHotList, so clearing and refilling it in
     * resetHotCities changes what that argument holds rather than swapping in a new list.
     */
    private ArrayList<GetAirportDptArrCitys.HotCity> mHotCities = new ArrayList<>();
    /**
     * Cleared and refilled from CityHistoryRecord rows each time onLoadArguments runs and the
     * table has rows.
     */
    private ArrayList<HistoryCityItem> mHistoryCities = new ArrayList<>();

    private DbUtils mDbUtils = DbManager.getDbUtils();

    /**
     * 出发机场选择结果
     */
    public static class DepartureSiteResult implements Serializable {
        public AirportInfo site;
    }

    /**
     * Goes through the fragment's own startActivityForResult, so the result is delivered to that
     * fragment's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Fragment context, AirportInfo deptSite, int requestCode) {
        Intent intent = new Intent(context.getContext(), AirportDepartureListActivity.class);
        intent.putExtra("params", deptSite);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no intent or it has no extras; the cast expects the "params"
     * extra written by onLetterItemChosen.
     */
    public static DepartureSiteResult getActivityResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            return (DepartureSiteResult) data.getSerializableExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the launching intent, so a recreated activity keeps the site it
        // was saved with.
        if (savedInstanceState != null) {
            mDeptSite = (AirportInfo) savedInstanceState.getSerializable("params");
        } else if (getIntent() != null) {
            mDeptSite = (AirportInfo) getIntent().getSerializableExtra("params");
        }
        mEventId = EVENT_ID;
        mIsDeparture = true;

        setTitle(R.string.airport_bus_depart_airport_title);
        // The empty-state text names the site only when it has a display name; otherwise the
        // layout's existing text stays.
        if (mDeptSite != null && !TextUtils.isEmpty(mDeptSite.siteDisplayName)) {
            getStatefulLayout().getNoResultText().setText(getString(R.string.address_no_start_station, mDeptSite.siteDisplayName));
        }

        loadCities();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mDeptSite);
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        reqBody.queryType = "all";
        reqBody.lineType = "2";
        HttpTask<GetAirportDptArrCitys.ResBody> httpTask = new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAirportDptArrCitys.ResBody> successContent) {
                final GetAirportDptArrCitys.ResBody resBody = successContent.getResponse().getBody();
                // With a null body nothing below runs: no database write, no refresh and no
                // handlerSuccessManually call.
                if (resBody == null) {
                    return;
                }
                // 请求成功后异步保存数据
                new AsyncTask<Void, Void, Void>() {
                    // Both steps run off the UI thread, and onPostExecute runs only after they
                    // finish, so refreshCityList sees the rewritten tables.
                    @Override
                    protected Void doInBackground(Void... params) {
                        // 重置热门城市
                        resetHotCities(resBody);
                        // 保存到数据库
                        batchSaveCities(resBody);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void o) {
                        refreshCityList();
                        // 显示UI
                        handlerSuccessManually();
                        // checkEmpty gets the raw response list, not the filtered records; the
                        // toast below fires only for a null or empty list.
                        checkEmpty(resBody.airportCityList);
                        if (resBody.airportCityList == null || resBody.airportCityList.size() == 0) {
                            // 城市列表为空时提示
                            ToastUtils.showToast(AirportDepartureListActivity.this.mContext,
                                    R.string.airport_bus_no_start_place_tips);
                        }
                    }
                }.execute();
            }
        };
        // The stateful-layout effect is attached before startRequest so it applies to this
        // request.
        httpTask.appendUIEffect(StatefulLayoutConfig.build());
        httpTask.startRequest();
    }

    /**
     * 重新载入热门城市
     */
    private void resetHotCities(GetAirportDptArrCitys.ResBody resBody) {
        List<GetAirportDptArrCitys.HotCity> hotCities = resBody.hotAirportList;
        // A null or empty hot list leaves the previous hot cities in place instead of clearing
        // them.
        if (hotCities != null && hotCities.size() > 0) {
            mHotCities.clear();
            mHotCities.addAll(hotCities);
        }
    }

    /**
     * 批量保存城市和站点
     */
    private void batchSaveCities(GetAirportDptArrCitys.ResBody resBody) {
        // Builds one flat list in response order where a section-title record (itemType 0) comes
        // before the first city with a new prefix letter, followed by city records (itemType 4).
        // For example, cities b1(B), b2(B), c1(C) give [B title, b1, b2, C title, c1]. Because
        // headers only grows, a letter that reappears later gets no second title: B, C, B gives [B
        // title, b1, C title, c1, b2].
        List<GetAirportDptArrCitys.AirportCity> cities = resBody.airportCityList;
        if (cities != null && cities.size() > 0) {
            List<AirportCityRecord> airportCities = new ArrayList<>();
            List<AirportSiteRecord> airportSites = new ArrayList<>();
            List<String> headers = new ArrayList<>();
            for (GetAirportDptArrCitys.AirportCity airportCity : cities) {
                // A city without name or enName is skipped together with all its sites.
                if (TextUtils.isEmpty(airportCity.name) || TextUtils.isEmpty(airportCity.enName)) {
                    continue;
                }
                if (!headers.contains(airportCity.prefixLetter)) {
                    headers.add(airportCity.prefixLetter);
                    AirportCityRecord sectionTitle = new AirportCityRecord();
                    sectionTitle.prefixLetter = airportCity.prefixLetter;
                    sectionTitle.itemType = 0;
                    airportCities.add(sectionTitle);
                }
                AirportCityRecord airportCityRecord = new AirportCityRecord();
                airportCityRecord.cityName = airportCity.name;
                airportCityRecord.enName = airportCity.enName;
                airportCityRecord.shortEnName = airportCity.shortEnName;
                airportCityRecord.prefixLetter = airportCity.prefixLetter;
                airportCityRecord.itemType = 4;

                List<GetAirportDptArrCitys.Site> sites;
                // A null site list becomes an empty one, so sitesJson is built from an empty list
                // and the site loop simply does nothing.
                if (airportCity.sites == null) {
                    sites = new ArrayList<>();
                } else {
                    sites = airportCity.sites;
                }
                airportCityRecord.sitesJson = JsonUtils.toJson(sites);

                airportCityRecord.itemType = 4;
                airportCities.add(airportCityRecord);

                // 站点
                for (GetAirportDptArrCitys.Site site : sites) {
                    AirportSiteRecord siteRecord = new AirportSiteRecord();
                    siteRecord.cityName = site.cityName;
                    siteRecord.siteName = site.siteName;
                    siteRecord.siteDisplayName = site.siteDisplayName;
                    siteRecord.siteCode = site.siteCode;
                    airportSites.add(siteRecord);
                }
            }

            // 保存城市和站点
            if (airportSites.size() > 0) {
                // Each table is wiped and rewritten only when there is something to save, so if
                // every city was skipped the old rows stay. Sites and cities are replaced
                // independently of each other.
                mDbUtils.deleteAll(AirportSiteRecord.class);
                mDbUtils.saveAll(airportSites);
            }
            if (airportCities.size() > 0) {
                mDbUtils.deleteAll(AirportCityRecord.class);
                mDbUtils.saveAll(airportCities);
            }
        }
    }

    /**
     * The pick is saved as history first, then returned as RESULT_OK and the activity finishes.
     */
    @Override
    protected void onLetterItemChosen(AirportInfo chosenSite) {
        // 保存历史城市
        CityHistoryRecord.save(mDbUtils, chosenSite);

        // 设置返回值
        Intent intent = new Intent();
        DepartureSiteResult result = new DepartureSiteResult();
        result.site = chosenSite;
        intent.putExtra("params", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected AirportListArguments onLoadArguments() {
        AirportListArguments arguments = new AirportListArguments();
        arguments.setRecordClass(AirportCityRecord.class);
        arguments.setSectionKey("section_title");
        arguments.setNameKey("city_name");
        arguments.setSitesKey("column_sites");
        arguments.setHistoryEnabled(true);
        // The history list is set only when the table has rows; history stays enabled either way.
        List history = mDbUtils.queryAll(CityHistoryRecord.class);
        if (history != null && history.size() > 0) {
            mHistoryCities.clear();
            mHistoryCities.addAll(history);
            arguments.setHistoryList(mHistoryCities);
        }
        arguments.setHotList(mHotCities);
        arguments.setSearchHint(getString(R.string.airport_bus_station_search_hint));
        // With no site passed in, the default city is an empty string.
        arguments.setDefaultCity(mDeptSite == null ? "" : mDeptSite.siteDisplayName);
        arguments.setColumnCount(2);
        arguments.setHistoryLimit(5);
        return arguments;
    }

}
