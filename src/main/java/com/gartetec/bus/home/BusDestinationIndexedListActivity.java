/*
 * Lets the user pick a bus destination city for the start city given in IndexedParams, and returns
 * it as a SelectedCity. onCreate starts a timer that rotates the loading text, configures the
 * list, and calls checkAndLoad after the location permission request. checkAndLoad acts only while
 * online. It refreshes straight from cached DestinationCity rows for the start city when any
 * exist. Otherwise it calls the static loadCities, which fetches destinations, saves them per
 * start city in the background, and reports back through LoadCallback. Cached rows are keyed by
 * start_city, so each start city keeps its own cache.
 */
package com.gartetec.bus.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.database.entity.CityHistory;
import com.gartetec.database.entity.DestinationCity;
import com.gartetec.R;
import permission.PermissionCallback;
import app.util.Logger;
import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArgument;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.projectcommon.statefullayout.StatefulState;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.busqueryhandler.GetBusDestinations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 汽车票到达城市列表页面
 */
@ActivityDesc(pageId = "汽车票", pageName = "到达城市列表页")
public class BusDestinationIndexedListActivity extends BaseIndexedListActivity {

    public static void startActivityForResult(Fragment fragment, IndexedParams params, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BusDestinationIndexedListActivity.class);
        intent.putExtra("params", params);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the intent or its extras are missing. Otherwise it reads the SelectedCity
     * set by onLetterItemChosen.
     */
    public static SelectedCity getActivityResult(Intent intent) {
        return intent != null && intent.getExtras() != null
                ? (SelectedCity) intent.getSerializableExtra("params") : null;
    }

    private DbUtils mDbUtils = DbManager.getDbUtils();
    /**
     * Holds only the key of the last chosen destination, as a plain string, and outlives the
     * activity.
     */
    public static String mCityStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bus_home_city_list_end_city);
        if (savedInstanceState != null) {
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }
        // Swaps the progress text every 3,000 ms for at most 50,000 ms. onDestroy cancels it so
        // that no tick touches the layout after the page is gone.
        mCountDownTimer = new CountDownTimer(50 * 1000, 3 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String loadingText;
                // nextInt(3) gives 0, 1 or 2, which picks one of three loading strings.
                // Consecutive ticks can pick the same string.
                int index = new Random().nextInt(3);
                if (index == 0) {
                    loadingText = getString(R.string.bus_home_city_list_loading_01);
                } else if (index == 1) {
                    loadingText = getString(R.string.bus_home_city_list_loading_02);
                } else {
                    loadingText = getString(R.string.bus_home_city_list_loading_03);
                }
                getStatefulLayout().getProgressText().setText(loadingText);
            }

            @Override
            public void onFinish() {

            }
        }.start();

        IndexedListArgument argument = new IndexedListArgument();//参数类
        argument.eventId = "cbd_003";
        argument.entityClass = DestinationCity.class;
        argument.cityName = mIndexedParams.cityName;
        argument.isDeparture = false;
        argument.showHotCities = true;
        argument.startCity = mIndexedParams.startCity;
        argument.searchHint = getString(R.string.bus_home_city_search_hint);
        argument.showHistoryCities = true;
        setArgument(argument);
        // Both answers lead to checkAndLoad, so loading does not depend on the permission being
        // granted.
        requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionCallback() {
            @Override public void onGranted(List<String> permissions) { checkAndLoad(); }

            @Override public void onDenied(List<String> permissions) { checkAndLoad(); }
        });
        // The "no such line" message needs both the start city and the destination name, so it is
        // set only when both are non-empty.
        if (mIndexedParams != null && !TextUtils.isEmpty(mIndexedParams.cityName) && !TextUtils.isEmpty(mIndexedParams.startCity)) {
            getStatefulLayout().getNoResultText().setText(getString(R.string.address_no_such_line, mIndexedParams.startCity, mIndexedParams.cityName));
        }
    }

    @Override protected void onPageReload() {
        Logger.log("dev", "checkAndLoad");
        checkAndLoad();
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        if (isConnected) {
            checkAndLoad();
        }
    }

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onLetterItemChosen(String key, String text) {
        if (!TextUtils.isEmpty(key)) {
            // Destination history uses flag false and departure history uses true, both under type
            // 1. getHistoryCities reads (1, false) to match.
            CityHistory.save(mContext, new CityHistory(1, false, key, text));
            SelectedCity selectedCity = new SelectedCity();
            selectedCity.city = key;
            Intent intent = new Intent();
            intent.putExtra("params", selectedCity);
            mCityStation = key;
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override public int getNoResultIcon() {
        return R.drawable.ic_no_traffic_line;
    }

    @Override public ArrayList<String> getHistoryCities() {
        return CityHistory.getCities(mContext, 1, false);
    }

    @Override public ArrayList<String> getHotCities() {
        // Hot cities are narrowed to those stored for the current start city.
        return searchHotCities(DestinationCity.class, mIndexedParams.startCity);
    }

    /**
     * Does nothing while offline. onNetworkStateChanged calls it again once the connection
     * returns.
     */
    private void checkAndLoad() {
        if (NetworkUtils.isConnected(mContext)) {
            // Zero cached rows for this start city means the list was never fetched, or was
            // cleared by an error or an empty response. Either way, a network load starts.
            int ret = mDbUtils.count(DestinationCity.class, "start_city=?", new String[] { mIndexedParams.startCity });
            if (ret == 0) {
                //直接显示进度
                loadCities(mContext, mIndexedParams.startCity, new LoadCallback() {
                    @Override public void onProgress() {
                        getStatefulLayout().switchState(StatefulState.ON_PROGRESS);
                    }

                    @Override public void onLoaded() {
                        refreshList();
                    }

                    @Override public void onNoResult() {
                        getStatefulLayout().switchState(StatefulState.NO_RESULT);
                    }
                });
            } else {//有缓存
                refreshList();
            }
        }
    }

    /**
     * Static and driven by a Context wrapped in HttpTaskCallbackAdapter, so it needs no activity
     * instance. callback may be null, and each call on it is checked. The order is onProgress
     * before the request, then either onLoaded after rows are saved or onNoResult on error.
     */
    public static void loadCities(Context context, final String startCity, final LoadCallback callback) {
        GetBusDestinations.ReqBody reqBody = new GetBusDestinations.ReqBody();
        reqBody.departure = startCity;
        new HttpTask<GetBusDestinations.ResBody>(new HttpTaskCallbackAdapter(context), reqBody) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.onProgress();
                }
            }

            @Override
            protected void onSuccess(SuccessContent<GetBusDestinations.ResBody> successContent) {
                super.onSuccess(successContent);
                // The response is saved on a background thread. onLoaded fires on the main thread
                // only after the save completes, so refreshList sees the new rows.
                final GetBusDestinations.ResBody bookingResBody = successContent.getResponse().getBody();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        List<GetBusDestinations.CityList> cityLists = bookingResBody.destinationList;
                        List<GetBusDestinations.City> hotCities = bookingResBody.hotCityList;
                        batchSaveCities(startCity, cityLists, hotCities);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }

                }.execute();
            }

            // Deleting this start city's rows on error makes the next checkAndLoad count zero and
            // fetch again, rather than showing old data.
            @Override protected void onError(ErrorContent errorContent) {
                super.onError(errorContent);
                DbManager.getDbUtils().delete(DestinationCity.class, "start_city=?", new String[] { startCity });
                if (callback != null) {
                    callback.onNoResult();
                }
            }

        }.appendUIEffect(StatefulLayoutConfig.build()).ignoreError().startRequest();
    }

    /**
     * Builds the same row shapes as the departure list, with no station rows, and tags every row
     * with startCity. Example: start "X" with group "S" holding two valid cities gives three rows
     * (header plus two cities), all with startCity "X". A null or empty list deletes that start
     * city's rows and returns.
     */
    private static void batchSaveCities(String startCity, List<GetBusDestinations.CityList> cityLists, List<GetBusDestinations.City> hotCityLists) {
        if (cityLists == null || cityLists.size() == 0) {
            DbManager.getDbUtils().delete(DestinationCity.class, "start_city=?", new String[] { startCity });
            return;
        }
        // 先获取热门城市列表
        ArrayList<String> hotCityNames = new ArrayList<String>();
        if (hotCityLists != null) {
            for (GetBusDestinations.City city : hotCityLists) {
                hotCityNames.add(city.name);
            }
        }

        List<DestinationCity> cities = new ArrayList<>();
        for (GetBusDestinations.CityList cityList : cityLists) {
            String cityListKey = cityList.prefix;
            if (TextUtils.isEmpty(cityListKey)) {
                continue;
            }
            List<GetBusDestinations.City> groupCities = cityList.cities;
            // The header is added at the first city of the group, so a group with no cities gets
            // no header. The header is still added even if that first city's row is skipped for
            // missing names.
            for (int i = 0; i < groupCities.size(); i++) {
                GetBusDestinations.City city = groupCities.get(i);
                if (i == 0) {
                    DestinationCity headerRow = new DestinationCity();
                    headerRow.viewType = 0;
                    headerRow.prefix = cityListKey;
                    headerRow.startCity = startCity;
                    cities.add(headerRow);
                }
                if (!TextUtils.isEmpty(city.name) && !TextUtils.isEmpty(city.enName) && !TextUtils.isEmpty(city.shortEnName)) {
                    DestinationCity cityRow = new DestinationCity();
                    cityRow.cityName = city.name;
                    cityRow.pinyin = city.enName;
                    cityRow.shortEnName = city.shortEnName;
                    cityRow.viewType = 4;
                    cityRow.prefix = cityListKey;
                    cityRow.isHot = hotCityNames.contains(city.name);
                    cityRow.startCity = startCity;
                    cities.add(cityRow);
                }
            }
        }
        // Both the delete and the save are scoped by start_city, so cached destinations for other
        // start cities are left untouched.
        if (cities.size() > 0) {
            DbUtils dbUtils = DbManager.getDbUtils();
            dbUtils.delete(DestinationCity.class, "start_city=?", new String[] { startCity });
            dbUtils.saveAll(cities);
        }
    }

    /**
     * Serializable so it can travel as the "params" intent extra.
     */
    public static class SelectedCity implements Serializable {
        public String city;
    }

    /**
     * Callers may act on each stage: onProgress when the request starts, onLoaded once rows are
     * stored, and onNoResult when the request fails.
     */
    public interface LoadCallback {
        void onProgress();

        void onLoaded();

        void onNoResult();
    }
}
