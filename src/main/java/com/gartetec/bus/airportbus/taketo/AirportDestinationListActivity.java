/*
 * Lets the user pick an arrival airport and returns it to the calling fragment. onCreate takes the
 * previously chosen site and city from saved state or the launching Intent, then loadCities
 * queries the web service with the selected city. A background task caches hot airports and writes
 * city and site rows into local tables, and the main thread then refreshes the list built from
 * onLoadArguments. A chosen airport is wrapped in a DestSiteHolder under "params", which
 * getActivityResult unwraps in the caller's onActivityResult.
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
import entity.AirportCityRecord;
import entity.AirportSiteRecord;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.bus.airportbus.airportlist.AirportInfo;
import com.gartetec.bus.airportbus.airportlist.AirportListArguments;
import com.gartetec.bus.airportbus.airportlist.BaseAirportSelectActivity;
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
 * 机场巴士到达机场列表页
 */
@ActivityDesc(pageId = "机场巴士", pageName = "到达机场列表页")
public class AirportDestinationListActivity extends BaseAirportSelectActivity {
    /**
     * Copied into mEventId in onCreate before the list is loaded.
     */
    private static final String EVENT_ID = "cbd_003";
    /**
     * Key for the selected city, used both in the launching Intent and in the saved-state Bundle.
     */
    public static final String EXTRA_SELECTED_CITY = "selected_city";
    /** 热门城市 */
    private ArrayList<GetAirportDptArrCitys.HotCity> mHotCities = new ArrayList<>();
    /**
     * Used from the background task to replace the city and site tables.
     */
    private DbUtils mDbUtils = DbManager.getDbUtils();
    /** 上个界面传过来的目的数据 */
    private AirportInfo mDestSite;
    /** 已经选中的城市 */
    private String mSelectedCity;

    /**
     * 跳转
     *
     * @param fragment fragment
     * @param selectedCity 已经选中的城市
     * @param site 已经选中的到达机场详情
     * @param requestCode requestCode
     */
    public static void startActivityForResult(Fragment fragment, String selectedCity, AirportInfo site, int requestCode) {
        // The site goes under "params" and is read back in onCreate as an AirportInfo.
        Intent intent = new Intent(fragment.getContext(), AirportDestinationListActivity.class);
        intent.putExtra("params", site);
        intent.putExtra(EXTRA_SELECTED_CITY, selectedCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取页面结果，在{@link android.app.Activity#onActivityResult(int, int, Intent)}调用
     *
     * @param data result data
     * @return 返回含有到达机场数据的包装类
     */
    public static DestSiteHolder getActivityResult(Intent data) {
        // Returns null when there is no result Intent or it has no extras. The cast relies on
        // onLetterItemChosen having put a DestSiteHolder under "params".
        if (data != null && data.getExtras() != null) {
            return (DestSiteHolder) data.getSerializableExtra("params");
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadCities runs so the base class sees this page's settings.
        mEventId = EVENT_ID;
        // 标示此列表页为到达机场列表页
        mIsDeparture = false;
        setTitle(R.string.airport_bus_arrive_airport);
        // 取IntentParams
        if (savedInstanceState != null) {
            // Saved state wins over the Intent, so a recreated activity keeps the values written
            // in onSaveInstanceState.
            mDestSite = (AirportInfo) savedInstanceState.getSerializable("params");
            mSelectedCity = savedInstanceState.getString(EXTRA_SELECTED_CITY);
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                mDestSite = (AirportInfo) intent.getSerializableExtra("params");
                mSelectedCity = intent.getStringExtra(EXTRA_SELECTED_CITY);
            }
        }
        // Must run after the fields are filled, because the request sends mSelectedCity.
        loadCities();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mDestSite);
        outState.putString(EXTRA_SELECTED_CITY, mSelectedCity);
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqViewBody = new GetAirportDptArrCitys.ReqBody();
        // The selected city is sent as the query type; it stays null if the Intent carried no
        // extras.
        reqViewBody.queryType = mSelectedCity;
        reqViewBody.lineType = "3";
        HttpTask<GetAirportDptArrCitys.ResBody> httpTask = new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqViewBody) {

            @Override
            protected void onSuccess(SuccessContent<GetAirportDptArrCitys.ResBody> responseContent) {
                final GetAirportDptArrCitys.ResBody resBody = responseContent.getResponse().getBody();
                // A null body ends here, with no table write and no list refresh.
                if (resBody == null) {
                    return;
                }
                // Table writes run off the main thread; onPostExecute then runs on the main
                // thread, after they finish.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        resetHotCities(resBody);
                        batchSaveCities(resBody);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void nothing) {
                        // Refreshing only after batchSaveCities means the list reads the rows just
                        // written.
                        refreshCityList();
                        handlerSuccessManually();
                        checkEmpty(resBody.airportCityList);
                        // The toast shows when the city list is null or empty, alongside the empty
                        // check above.
                        if (resBody.airportCityList == null || resBody.airportCityList.size() == 0) {
                            ToastUtils.show(mContext, R.string.airport_bus_no_end_airport_tips);
                        }
                    }
                }.execute();
            }
        };
        httpTask.appendUIEffect(StatefulLayoutConfig.build());
        httpTask.startRequest();
    }

    private void resetHotCities(GetAirportDptArrCitys.ResBody body) {
        // Reads hotAirportList; a null or empty list keeps the hot cities loaded before.
        List<GetAirportDptArrCitys.HotCity> hotCityList = body.hotAirportList;
        if (hotCityList != null && hotCityList.size() > 0) {
            mHotCities.clear();
            mHotCities.addAll(hotCityList);
        }
    }

    /**
     * 批量保存城市列表数据：包括城市数据和机场数据
     *
     * @param response 从后台获取的数据
     */
    private void batchSaveCities(GetAirportDptArrCitys.ResBody response) {
        // An empty response returns before either table is cleared, so cached rows survive.
        if (response.airportCityList == null || response.airportCityList.size() <= 0) {
            return;
        }

        List<AirportCityRecord> cityRecords = new ArrayList<>();
        List<AirportSiteRecord> siteRecords = new ArrayList<>();
        List<String> prefixLetterList = new ArrayList<>();
        for (GetAirportDptArrCitys.AirportCity airportCity : response.airportCityList) {
            // Cities lacking a name or English name add no header, city or site record.
            if (TextUtils.isEmpty(airportCity.name) || TextUtils.isEmpty(airportCity.enName)) {
                continue;
            }

            // Adds one header record per distinct prefix letter, placed before that letter's first
            // city. For cities A1, A2, B1 the list becomes header A, A1, A2, header B, B1.
            if (!prefixLetterList.contains(airportCity.prefixLetter)) {
                prefixLetterList.add(airportCity.prefixLetter);
                AirportCityRecord cityRecord = new AirportCityRecord();
                cityRecord.prefixLetter = airportCity.prefixLetter;
                cityRecord.itemType = 0;
                cityRecords.add(cityRecord);
            }
            // 保存AirportCityRecord实体
            AirportCityRecord cityRecord = new AirportCityRecord();
            cityRecord.name = airportCity.name;
            cityRecord.enName = airportCity.enName;
            cityRecord.shortEnName = airportCity.shortEnName;
            cityRecord.prefixLetter = airportCity.prefixLetter;
            cityRecord.itemType = 4;
            // Null sites become an empty list, so sitesJson is serialized from an empty list and
            // no site records are added.
            List<GetAirportDptArrCitys.Site> sites = airportCity.sites;
            if (sites == null) {
                sites = new ArrayList<>();
            }
            // 保存机场详情
            cityRecord.sitesJson = JsonUtils.toJson(sites);
            cityRecord.itemType = 4;
            cityRecords.add(cityRecord);
            // 保存机场详情AirportSiteRecord实体
            for (GetAirportDptArrCitys.Site site : sites) {
                AirportSiteRecord siteRecord = new AirportSiteRecord();
                siteRecord.cityName = site.cityName;
                siteRecord.siteName = site.siteName;
                siteRecord.siteDisplayName = site.siteDisplayName;
                siteRecord.siteCode = site.siteCode;
                siteRecords.add(siteRecord);
            }
        }

        // 保存机场详情至到达机场列表数据库表
        if (siteRecords.size() > 0) {
            // Each table is cleared and refilled only when records were built for it. If every
            // city has no sites, the old site rows stay while the city table is replaced.
            mDbUtils.clearTable(AirportSiteRecord.class);
            mDbUtils.insertAll(siteRecords);
        }
        // 保存城市至到达机场城市列表数据库表
        if (cityRecords.size() > 0) {
            mDbUtils.clearTable(AirportCityRecord.class);
            mDbUtils.insertAll(cityRecords);
        }
    }

    @Override
    protected void onLetterItemChosen(AirportInfo airportInfo) {
        // Wraps the chosen airport in a DestSiteHolder so getActivityResult can read it back from
        // "params".
        Intent data = new Intent();
        DestSiteHolder holder = new DestSiteHolder();
        holder.site = airportInfo;
        data.putExtra("params", holder);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 加载的参数，该配置一部分从activity传进来，一部分由子类设置
     *
     * @return 返回列表设置的参数
     */
    @Override
    protected AirportListArguments onLoadArguments() {
        AirportListArguments args = new AirportListArguments();
        args.setItemClass(AirportCityRecord.class);
        args.setSectionKey("section_title");
        args.setNameKey("city_name");
        args.setSitesKey("column_sites");
        args.setHotCitiesShown(true);
        // Passes the same list instance that resetHotCities fills.
        args.setHotCities(mHotCities);
        // Preselects the city of the airport passed in, or an empty string when none was passed.
        args.setSelectedCity(mDestSite == null ? "" : mDestSite.cityName);
        args.setSearchHint(getString(R.string.airport_bus_station_search_hint));
        args.setListType(1);
        args.setColumns(6);
        return args;
    }

    /**
     * 封装已经选择的到达机场数据
     */
    public static class DestSiteHolder implements Serializable {
        /**
         * The chosen airport carried back to the caller.
         */
        public AirportInfo site;
    }
}
