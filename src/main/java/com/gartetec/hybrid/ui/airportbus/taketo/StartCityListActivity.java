/*
 * Lets the user pick an airport bus departure city from an indexed list backed by the local
 * StartCityItem table. onCreate restores IndexedParams from saved state or the intent, sets up the
 * list arguments and calls startLocate. Every outcome of the permission request and the location
 * fix then calls loadCities, which fetches all departure cities, saves them in the background and
 * refreshes the list. The list, hot-grid and located-city choices all go through
 * setResult(String), which records the city in history and returns its name under "params". The
 * static checkCityAvailable checks a city against the local table first and falls back to the same
 * network request.
 */
package com.gartetec.hybrid.ui.airportbus.taketo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gartetec.database.entity.CityHistory;
import com.gartetec.database.entity.StartCityItem;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import app.database.SqlBatch;
import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import permission.PermissionHelper;
import app.util.UiUtils;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;

/**
 * 出发城市列表页
 */
@ActivityDesc(pageId = "\u673a\u573a\u5df4\u58eb",
        pageLabel = "\u51fa\u53d1\u57ce\u5e02\u5217\u8868\u9875",
        idSuffix = "AirportStartCityListActivity")
public class StartCityListActivity extends BaseIndexedListActivity {

    /**
     * Refilled by resetHotCities inside doInBackground, on the background thread, and returned by
     * getHotCities.
     */
    @NonNull
    private ArrayList<String> mHotCities = new ArrayList<String>();

    /**
     * Both city arguments are currentCity, so mIndexedParams.fromCity ends up equal to
     * currentCity.
     */
    public static void startActivityForResult(@NonNull Fragment fragment, String currentCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), StartCityListActivity.class);
        intent.putExtra("params", new IndexedParams(currentCity, currentCity, false));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.airport_bus_depart_city);
        // Saved state wins over the intent; if neither holds "params", mIndexedParams is null and
        // the default text and no-result text are left as they are.
        if (savedInstanceState != null) {
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }
        // The arguments are set once here without location data; startLocate later updates
        // showIndex and sets them again.
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.tableClass = StartCityItem.class;
        if (mIndexedParams != null) {
            arguments.defaultText = mIndexedParams.fromCity;
        }
        arguments.filterByCity = false;
        arguments.hintText = getString(R.string.airport_bus_city_search_hint);
        arguments.enableLocate = true;
        setArgument(arguments);

        // The no-result text names the departure city only when one is known.
        if (mIndexedParams != null && !TextUtils.isEmpty(mIndexedParams.fromCity)) {
            getStatefulLayout().getNoResultText()
                    .setText(getString(R.string.hybrid_address_no_start_station, mIndexedParams.fromCity));
        }
        // Loading starts only through startLocate, so the list waits for the permission and
        // location steps.
        startLocate();
    }

    @Override
    protected void onPageReload() {
        // A reload runs the whole locate-then-load sequence again.
        startLocate();
    }

    @Override
    protected void onNetworkStateChanged(boolean isNetworkAvailable) {
        super.onNetworkStateChanged(isNetworkAvailable);
        // Regaining the network repeats locate and load; losing it triggers nothing here.
        if (isNetworkAvailable) {
            startLocate();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mIndexedParams);
    }

    @Override
    public int getListType() {
        return 1;
    }

    @NonNull
    @Override
    public ArrayList<String> getHotCities() {
        return mHotCities;
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        // The (AirportBusProject.PROJECT_TYPE, false) arguments must match those used by
        // CityHistory.save in setResult, or chosen cities won't show up here.
        return CityHistory.getCities(mContext, AirportBusProject.PROJECT_TYPE, false);
    }

    @Override
    public void onListItemChosen(long id) {
        // Looks up the row by the id the list reports and returns its cityName.
        StartCityItem item = DatabaseHelper.getInstance(mContext).query(StartCityItem.class).findById(id);
        setResult(item.cityName);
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
     * One path for all three choice kinds: saves the city to history, then returns the plain name
     * under "params" with RESULT_OK and finishes.
     */
    private void setResult(String name) {
        CityHistory.save(mContext, new CityHistory(AirportBusProject.PROJECT_TYPE, false, name));
        Intent intent = new Intent();
        intent.putExtra("params", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Every branch (location found, location error, permission denied) ends in loadCities, and
     * only a successful fix can turn showIndex on. isCitySupported runs before loadCities
     * refreshes the table, so it checks rows saved by an earlier load; on an empty table it yields
     * false.
     */
    private void startLocate() {
        PermissionHelper.requestFineLocation(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                AMapLocator.getInstance(mContext).locate(new LocateCallback() {
                    @Override
                    public void onSuccess(@NonNull AMapLocation aMapLocation) {
                        IndexedListArguments arguments = getIndexedListArguments();
                        String cityName = LocationUtils.formatCityName(mContext, aMapLocation.getCity());
                        arguments.showIndex = isCitySupported(cityName);
                        setArgument(arguments);
                        loadCities();
                    }

                    @Override
                    public void onError(int errorCode, @NonNull String errorInfo) {
                        // Handling in the base callback runs first, then the list falls back to no
                        // index.
                        super.onError(errorCode, errorInfo);
                        IndexedListArguments arguments = getIndexedListArguments();
                        arguments.showIndex = false;
                        setArgument(arguments);
                        loadCities();
                    }
                });
            }

            @Override
            public void onDenied() {
                IndexedListArguments arguments = getIndexedListArguments();
                arguments.showIndex = false;
                setArgument(arguments);
                loadCities();
            }
        });
    }

    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // "all" requests every departure city, unlike the arrival list, which sends the chosen
        // departure city.
        reqBody.queryType = "all";
        reqBody.lineType = "3";
        HttpTask<GetAirportDptArrCitys.ResBody> httpTask =
                new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetAirportDptArrCitys.ResBody> result) {
                        final GetAirportDptArrCitys.ResBody body = result.getResponse().getBody();
                        if (body == null) {
                            return;
                        }
                        new AsyncTask<Void, Void, Void>() {
                            @Nullable
                            @Override
                            protected Void doInBackground(Void... params) {
                                // Hot cities and table rows are both rebuilt off the main thread;
                                // refreshList and the empty check run afterwards in onPostExecute.
                                resetHotCities(body);
                                batchSaveCities(mContext, body);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                refreshList();
                                handlerSuccessManually();
                                checkEmpty(body.airportCityList);
                                // An empty city list leaves the table unchanged, since
                                // batchSaveCities writes nothing then, and shows a toast.
                                if (body.airportCityList.size() == 0) {
                                    UiUtils.showToast(mContext, R.string.airport_bus_no_start_place_tips);
                                }
                            }
                        }.execute();
                    }
                };
        httpTask.appendUIEffect(StatefulLayoutListener.create());
        httpTask.startRequest();
    }

    private boolean isCitySupported(String cityName) {
        // True when at least one stored row has exactly this city_name.
        long count = DatabaseHelper.getInstance(mContext).query(StartCityItem.class)
                .where("city_name=?", new Object[]{cityName})
                .count();
        return count > 0;
    }

    private void resetHotCities(@NonNull GetAirportDptArrCitys.ResBody body) {
        List<GetAirportDptArrCitys.HotCity> hotCities = body.hotCityList;
        // An empty hot list keeps the previous hot cities instead of clearing them.
        if (hotCities.size() > 0) {
            mHotCities.clear();
            for (GetAirportDptArrCitys.HotCity city : hotCities) {
                mHotCities.add(city.name);
            }
        }
    }

    /**
     * Static and given a Context, so it uses no instance state. A city is kept only if
     * prefixLetter, enName and shortEnName are all non-empty; name is not checked. Rows are
     * grouped as in the arrival list: a viewType 0 title row at the first city of each letter,
     * then viewType 4 city rows. For X1 "X", Y1 "Y", X2 "X", the rows are [X title, X1, Y title,
     * Y1, X2].
     */
    private static void batchSaveCities(Context context, @NonNull GetAirportDptArrCitys.ResBody body) {
        if (body.airportCityList.size() > 0) {
            List<StartCityItem> cityItems = new ArrayList<StartCityItem>();
            List<String> prefixLetterList = new ArrayList<>();
            for (GetAirportDptArrCitys.AirportCity city : body.airportCityList) {
                if (!TextUtils.isEmpty(city.prefixLetter)
                        && !TextUtils.isEmpty(city.enName)
                        && !TextUtils.isEmpty(city.shortEnName)) {
                    if (!prefixLetterList.contains(city.prefixLetter)) {
                        prefixLetterList.add(city.prefixLetter);
                        StartCityItem sectionTitle = new StartCityItem();
                        sectionTitle.sectionTitle = city.prefixLetter;
                        sectionTitle.viewType = 0;
                        cityItems.add(sectionTitle);
                    }
                    StartCityItem item = new StartCityItem();
                    item.sectionTitle = city.prefixLetter;
                    item.cityName = city.name;
                    item.pinyin = city.enName;
                    item.shortEnName = city.shortEnName;
                    item.viewType = 4;
                    cityItems.add(item);
                }
            }
            // The table is replaced only when at least one row was built, so an empty or fully
            // filtered list keeps the old rows.
            if (cityItems.size() > 0) {
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(StartCityItem.class);
                batch.addAll(cityItems);
                DatabaseHelper.getInstance(context).executeBatch(batch);
            }
        }
    }

    /**
     * Package-private; receives the answer from checkCityAvailable.
     */
    interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Answers in three stages: an empty name gives false and a local match gives true, both
     * synchronously; otherwise the callback runs later, after the network request. Callers must
     * handle both timings. A network match is not saved to the table.
     */
    public static void checkCityAvailable(Context context, final String cityName, final ResultCallback callback) {
        if (TextUtils.isEmpty(cityName)) {
            callback.onResult(false);
            return;
        }

        long count = DatabaseHelper.getInstance(context).query(StartCityItem.class)
                .where("city_name=?", new Object[]{cityName})
                .count();

        if (count > 0) {
            callback.onResult(true);
            return;
        }

        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        reqBody.queryType = "all";
        reqBody.lineType = "3";
        HttpTask<GetAirportDptArrCitys.ResBody> httpTask =
                new HttpTask<GetAirportDptArrCitys.ResBody>(new DefaultViewHost(context), reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetAirportDptArrCitys.ResBody> result) {
                        GetAirportDptArrCitys.ResBody body = result.getResponse().getBody();
                        // Membership is tested with a probe object that carries only name, so the
                        // result depends on how AirportCity defines equals.
                        GetAirportDptArrCitys.AirportCity key = new GetAirportDptArrCitys.AirportCity();
                        key.name = cityName;
                        // A null body counts as not available.
                        boolean success = body != null && body.airportCityList.contains(key);
                        callback.onResult(success);
                    }

                    @Override
                    protected void onError(HttpError error) {
                        // Any request error reports false after the base error handling runs.
                        super.onError(error);
                        callback.onResult(false);
                    }
                };
        httpTask.startRequest();
    }
}
