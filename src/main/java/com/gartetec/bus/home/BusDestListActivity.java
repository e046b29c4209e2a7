/*
 * Lets the user pick a bus destination city for the departure city given in IndexedParams.hint,
 * and opens an airport bus web page when an airport line is chosen. checkAndLoad counts cached
 * BusDestinationCityTable rows for that start city when online, and calls the static loadCities
 * only if there are none. loadCities fetches destinations, writes city rows and airport lines on a
 * background thread, and reports through LoadCallback. On an HTTP error it deletes that start
 * city's rows and reports empty. A countdown timer swaps the loading text until onDestroy cancels
 * it.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DatabaseHelper;
import app.database.DbEntity;
import app.database.DbUtils;
import com.gartetec.database.entity.CityHistory;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.database.SqlBatch;
import com.gartetec.androidcommon.utils.NetworkUtils;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.database.tables.bus.AirportBusLine;
import com.gartetec.database.tables.bus.BusDestinationCityTable;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.busqueryhandler.GetBusDestinations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 汽车班次目的地城市页
 */
@ActivityDesc(pageId = "汽车票", pageLabel = "到达城市列表页", idSuffix = "BusDestinationIndexedListActivity")
public class BusDestListActivity extends BaseIndexedListActivity {

    /**
     * Station of the last pick. The result intent carries only the city name, so this static
     * field, shared by all instances, is where the station goes.
     */
    public static String mCityStation;
    @Nullable
    private CountDownTimer mCountDownTimer;

    public static void startActivityForResult(@NonNull Fragment fragment, IndexedParams indexedParams, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BusDestListActivity.class);
        intent.putExtra("params", indexedParams);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the ChosenCity that setResult stores under "params".
     */
    @NonNull
    public static ChosenCity getActivityResult(@Nullable Intent data) {
        assert data != null;
        return (ChosenCity) data.getSerializableExtra("params");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bus_home_city_list_end_city);
        if (savedInstanceState != null) {
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }

        // Runs 50000 ms with a tick about every 3000 ms. Each tick replaces the progress text with
        // one of three strings chosen at random; onFinish does nothing, so the last text stays.
        mCountDownTimer = new CountDownTimer(50000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // nextInt(3) yields 0, 1 or 2; the value 2 takes the else branch.
                int num = new Random().nextInt(3);
                final String progressText;
                if (num == 0) {
                    progressText = getString(R.string.bus_home_city_list_loading_01);
                } else if (num == 1) {
                    progressText = getString(R.string.bus_home_city_list_loading_02);
                } else {
                    progressText = getString(R.string.bus_home_city_list_loading_03);
                }
                getStatefulLayout().getProgressText().setText(progressText);

            }

            @Override
            public void onFinish() {

            }
        };

        mCountDownTimer.start();

        mEnableAirportBusSearch = true;
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.trackPage = "cbd_0032";
        arguments.tableClass = BusDestinationCityTable.class;
        // mIndexedParams.hint serves as the departure city: it is matched against start_city in
        // checkAndLoad and passed to loadCities and searchHotCities.
        if (mIndexedParams != null) {
            arguments.defaultText = mIndexedParams.fromCity;
        }
        arguments.filterByCity = true;
        if (mIndexedParams != null) {
            arguments.departCity = mIndexedParams.hint;
        }
        arguments.hintText = getString(R.string.bus_home_city_search_hint);
        arguments.showIndex = false;
        setArgument(arguments);

        // The no-such-line message is set only when both hint and fromCity are non-empty.
        if (mIndexedParams != null && !TextUtils.isEmpty(mIndexedParams.fromCity)
                && !TextUtils.isEmpty(mIndexedParams.hint)) {
            getStatefulLayout().getNoResultText()
                    .setText(getString(R.string.hybrid_address_no_such_line, mIndexedParams.hint, mIndexedParams.fromCity));
        }

        checkAndLoad();
    }

    /**
     * Reloading goes through checkAndLoad, so rows already cached for the start city are reused
     * without a request.
     */
    @Override
    protected void onPageReload() {
        checkAndLoad();
    }

    @Override
    public int getListType() {
        return 2;
    }

    @Override
    protected void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        if (connected) {
            checkAndLoad();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mIndexedParams);
    }

    /**
     * Cancelling stops further ticks from writing to the layout after destroy; nulling the field
     * makes a second call skip this step.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public int getNoResultIcon() {
        return R.drawable.ic_no_traffic_line;
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        // Flag false keeps destination history apart from departure history, which is saved with
        // true.
        return CityHistory.getCities(mContext, 1, false);
    }

    /**
     * 列表被点击的时候调用
     */
    @Override
    public void onListItemChosen(long cityId) {
        BusDestinationCityTable dpt = DatabaseHelper.getInstance(mContext)
                .query(BusDestinationCityTable.class)
                .findById(cityId);
        if (dpt != null) {
            setResult(dpt.cityName, dpt.stationName);
        }
    }

    @Override
    public void onGridItemChosen(String data) {
        setResult(data, "");
    }


    /**
     * 定位城市被点击的时候调用
     */
    @Override
    public void onLocatedChosen(String data) {
        setResult(data, "");
    }

    /**
     * Only cityName goes into the intent; the station is kept in the static mCityStation.
     */
    private void setResult(String designatedCity, String stationName) {
        CityHistory.save(mContext, new CityHistory(1, false, designatedCity, stationName));
        ChosenCity chosenCity = new ChosenCity();
        chosenCity.cityName = designatedCity;
        Intent intent = new Intent();
        intent.putExtra("params", chosenCity);
        mCityStation = stationName;
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public ArrayList<String> getHotCities() {
        return searchHotCities(BusDestinationCityTable.class, mIndexedParams.hint);
    }

    /**
     * Copies the chosen line's cities, airport name, display name and code into the project's page
     * parameters and opens it in WebViewActivity; this screen does not finish.
     */
    @Override
    public void onAirportBusLineChosen(AirportBusLine airportBusLine) {
        AirportBusProject project = new AirportBusProject();
        project.pageIndex = 0;
        project.pageParams.put("tabIndex", "0");
        project.pageParams.put("startCity", airportBusLine.departCity);
        project.pageParams.put("endCity", airportBusLine.cityName);
        project.pageParams.put("endStation", airportBusLine.airportName);
        project.pageParams.put("aliasName", airportBusLine.airportDisplayName);
        project.pageParams.put("siteCode", airportBusLine.airportCode);
        WebViewActivity.startActivity(getContext(), new CommonStartParams(project));
    }

    /**
     * Serializable so it can travel as an Intent extra.
     */
    public static class ChosenCity implements Serializable {
        public String cityName;
    }

    /**
     * Offline, this does nothing; onNetworkStateChanged calls it again once connected. Any row for
     * the start city, including a header row, counts as cached and skips the request.
     */
    private void checkAndLoad() {
        if (NetworkUtils.isConnected(mContext)) {
            DbUtils helper = DatabaseHelper.getInstance(mContext);
            long count = helper.query(BusDestinationCityTable.class)
                    .where("start_city=?", new Object[]{mIndexedParams.hint})
                    .count();
            if (count == 0) {
                loadCities(mContext, mIndexedParams.hint, new LoadCallback() {
                    @Override
                    public void onLoadStart() {
                        getStatefulLayout().setState(StatefulLayoutState.ON_PROGRESS);
                    }

                    @Override
                    public void onLoadSuccess() {
                        refreshList();
                    }

                    @Override
                    public void onLoadEmpty() {
                        getStatefulLayout().setState(StatefulLayoutState.NO_RESULT);
                    }
                });
            } else {
                // Cached rows exist for this start city, so the list is refreshed from the
                // database alone.
                refreshList();
            }
        }
    }

    public interface LoadCallback {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadEmpty();
    }

    /**
     * Static and driven by a DefaultViewHost built from the context, so it needs no activity.
     * callback may be null. onLoadStart fires in onPreExecute, before the request.
     */
    public static void loadCities(@NonNull final Context context, final String departCity, @Nullable final LoadCallback callback) {
        GetBusDestinations.ReqBody body = new GetBusDestinations.ReqBody();
        body.departure = departCity;
        new HttpTask<GetBusDestinations.ResBody>(new DefaultViewHost(context), body) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.onLoadStart();
                }
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusDestinations.ResBody> result) {
                super.onSuccess(result);
                // Both writes run in the background in order, and onLoadSuccess fires on the main
                // thread only after both have finished.
                final GetBusDestinations.ResBody resBody = result.getResponse().getBody();
                new AsyncTask<Void, Void, Void>() {
                    @Nullable
                    @Override
                    protected Void doInBackground(Void... params) {
                        batchSaveCities(context, departCity, resBody.destinationList, resBody.hotCityList);
                        batchSaveAirportLines(context, resBody.airportLineList, departCity);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void voids) {
                        if (callback != null) {
                            callback.onLoadSuccess();
                        }
                    }
                }.execute();

            }

            // Clears this start city's rows so the next checkAndLoad counts zero and requests
            // again, then reports empty.
            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                DatabaseHelper.getInstance(context)
                        .query(BusDestinationCityTable.class)
                        .where("start_city=?", new Object[]{departCity})
                        .delete();

                if (callback != null) {
                    callback.onLoadEmpty();
                }

            }
        }.ignoreError().startRequest();
    }

    /**
     * A null or empty list deletes only this start city's rows and returns before hotCityList is
     * read. A header row (viewType 0) is added only before the first city of a group, so a group
     * whose cities list is empty gets no header. Example: prefix "B" with three cities, two of
     * them complete, gives 1 + 2 = 3 rows, each tagged with departCity.
     */
    private static void batchSaveCities(@NonNull Context context,
                                        String departCity,
                                        @Nullable List<GetBusDestinations.CityList> cityList,
                                        @NonNull List<GetBusDestinations.City> hotCityList) {
        if (cityList == null || cityList.size() == 0) {
            DatabaseHelper.getInstance(context)
                    .query(BusDestinationCityTable.class)
                    .where("start_city=?", new Object[]{departCity})
                    .delete();
            return;
        }
        ArrayList<String> hotCities = new ArrayList<>();
        // hotCityList is iterated directly, so callers must pass a non-null list.
        for (GetBusDestinations.City hotCity : hotCityList) {
            hotCities.add(hotCity.name);
        }
        List<DbEntity> dbCities = new ArrayList<>();
        for (GetBusDestinations.CityList prefixCityList : cityList) {
            String prefix = prefixCityList.prefix;
            if (TextUtils.isEmpty(prefix)) {
                continue;
            }
            List<GetBusDestinations.City> cities = prefixCityList.cities;
            for (int j = 0; j < cities.size(); j++) {
                GetBusDestinations.City city = cities.get(j);
                if (j == 0) {
                    // index header row
                    BusDestinationCityTable table = new BusDestinationCityTable();
                    table.viewType = 0;
                    table.sectionTitle = prefix;
                    table.startCity = departCity;
                    dbCities.add(table);
                }
                if (!TextUtils.isEmpty(city.name) &&
                        !TextUtils.isEmpty(city.enName) &&
                        !TextUtils.isEmpty(city.shortEnName)) {
                    BusDestinationCityTable table = new BusDestinationCityTable();
                    table.cityName = city.name;
                    table.pinyin = city.enName;
                    table.shortEnName = city.shortEnName;
                    table.viewType = 4;
                    table.sectionTitle = prefix;
                    table.isHot = hotCities.contains(city.name);
                    table.startCity = departCity;
                    dbCities.add(table);
                }
            }
        }
        // deleteAll removes destination rows for every start city, not only this one. The table
        // therefore holds one start city at a time, and checkAndLoad for a different city counts
        // zero and fetches again.
        if (dbCities.size() > 0) {
            SqlBatch batch = new SqlBatch();
            batch.deleteAll(BusDestinationCityTable.class);
            batch.addAll(dbCities);
            DatabaseHelper.getInstance(context).executeBatch(batch);
        }
    }


    /**
     * Replaces the whole AirportBusLine table with the given lines, each tagged with startCity. It
     * runs even when the list is empty, which leaves the table empty.
     */
    private static void batchSaveAirportLines(Context context,
                                              List<GetBusDestinations.AirportLine> airportLineList,
                                              String startCity) {
        List<DbEntity> dbAirportLines = new ArrayList<>();
        for (GetBusDestinations.AirportLine airportLine : airportLineList) {
            AirportBusLine airportBusLine = new AirportBusLine();
            airportBusLine.departCity = startCity;
            airportBusLine.airportCode = airportLine.airportCode;
            airportBusLine.airportDisplayName = airportLine.airportDisplayName;
            airportBusLine.airportName = airportLine.airportName;
            airportBusLine.cityNamePinyin = airportLine.enName;
            airportBusLine.cityName = airportLine.name;
            airportBusLine.cityNamePy = airportLine.shortEnName;
            airportBusLine.departCity = startCity;
            dbAirportLines.add(airportBusLine);
        }
        SqlBatch batch = new SqlBatch();
        batch.deleteAll(AirportBusLine.class);
        batch.addAll(dbAirportLines);
        DatabaseHelper.getInstance(context).executeBatch(batch);
    }
}
