/*
 * Lets the user pick a bus departure city or station from an indexed list and returns the choice
 * to the calling fragment. onCreate restores IndexedParams, configures the base list, then asks
 * for fine location. Grant, denial, location success and location failure all lead to loadCities,
 * which fetches departures (filtered by the located province when one exists) and writes them to
 * BusDepartureCityTable on a background thread. The list is refreshed on the main thread only
 * after that write ends. A pick from the list, the grid or the located-city entry is saved to city
 * history, stored in the static mCityStation and in the result intent, and the screen then
 * finishes.
 */
package com.gartetec.bus.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.database.tables.bus.BusDepartureCityTable;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.busqueryhandler.GetBusDepartures;
import app.database.DatabaseHelper;
import app.database.DbEntity;
import app.effect.StatefulLayoutListener;
import com.gartetec.database.entity.CityHistory;
import app.http.HttpResult;
import app.http.HttpTask;
import app.permission.LocationPermissionHelper;
import app.database.SqlBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车班次出发城市页
 */
@ActivityDesc(pageId = "汽车票", pageLabel = "出发城市列表页", idSuffix = "BusDepartureIndexedListActivity")
public class BusDeptListActivity extends BaseIndexedListActivity {

    /**
     * Last city/station pair chosen on this screen, set in setResult; being static, it outlives
     * the activity and is shared by every instance.
     */
    public static TextPair mCityStation;

    /**
     * Province from the latest successful location, already passed through
     * LocationUtils.formatCityName; stays null if locating fails or permission is denied.
     */
    public String mProvince;

    /**
     * The params go under the "params" key, the same key that onCreate reads and
     * onSaveInstanceState writes.
     */
    public static void startActivityForResult(@NonNull Fragment fragment, IndexedParams indexedParams, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BusDeptListActivity.class);
        intent.putExtra("params", indexedParams);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The result intent reuses the "params" key but holds a TextPair rather than IndexedParams;
     * the result is null when the extra is absent.
     */
    @Nullable
    public static TextPair getActivityResult(@NonNull Intent data) {
        return (TextPair) data.getSerializableExtra("params");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bus_home_city_list_start_city);

        // Saved state takes priority so the params survive recreation. mIndexedParams is
        // dereferenced just below, so the launching intent must carry them.
        if (savedInstanceState != null) {
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }

        IndexedListArguments arguments = new IndexedListArguments();
        arguments.trackPage = "cbd_0031";
        arguments.tableClass = BusDepartureCityTable.class;
        arguments.defaultText = mIndexedParams.fromCity;
        arguments.filterByCity = false;
        arguments.departCity = mIndexedParams.hint;
        arguments.hintText = getString(R.string.bus_home_city_search_hint);
        setArgument(arguments);

        // The no-result message names the start city only when fromCity was passed in.
        if (!TextUtils.isEmpty(mIndexedParams.fromCity)) {
            getStatefulLayout().getNoResultText()
                    .setText(getString(R.string.hybrid_address_no_start_station, mIndexedParams.fromCity));
        }

        // Every branch of this callback ends in loadCities, so the list loads even without
        // location. Only the granted branch shows the progress state first.
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                getStatefulLayout().setState(StatefulLayoutState.ON_PROGRESS);
                // 获取位置信息
                AMapLocator.getInstance(getContext()).locateWithCache(false, new LocateCallback() {
                    @Override
                    public void onSuccess(@NonNull com.amap.api.location.AMapLocation amapLocation) {
                        mProvince = LocationUtils.formatCityName(getContext(), amapLocation.getProvince());
                        loadCities();
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        // A failed location leaves mProvince unchanged, possibly null, and still
                        // loads the list.
                        super.onError(code, message);
                        loadCities();
                    }
                });
            }

            @Override
            public void onDenied() {
                loadCities();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mIndexedParams);
    }

    /**
     * Reloads when connectivity returns, so a load that failed while offline is tried again.
     */
    @Override
    protected void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        if (connected) {
            loadCities();
        }
    }

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    protected void onPageReload() {
        loadCities();
    }

    @Override
    public int getNoResultIcon() {
        return R.drawable.ic_no_traffic_line;
    }

    @Override
    public ArrayList<String> getHotCities() {
        return searchHotCities(BusDepartureCityTable.class, null);
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        // Reads history with type 1 and flag true, the values setResult saves. The destination
        // screen saves with flag false, so its entries stay out of this list.
        return CityHistory.getCities(mContext, 1, true);
    }

    /**
     * 列表被点击的时候调用
     */
    @Override
    public void onListItemChosen(long cityId) {
        // Looks up the tapped row by id; if no row matches, nothing happens and the screen stays
        // open. Station rows carry a stationName; city rows leave it unset.
        BusDepartureCityTable dpt = DatabaseHelper.getInstance(mContext)
                .query(BusDepartureCityTable.class)
                .findById(cityId);
        if (dpt != null) {
            setResult(dpt.cityName, dpt.stationName);
        }
    }

    @Override
    public void onGridItemChosen(String data) {
        // Grid and located choices carry only a city name, so the station is passed as an empty
        // string.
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
     * A null location keeps the previous province; the list is reloaded either way.
     */
    @Override
    public void onLocateResponse(AMapLocation amapLocation) {
        super.onLocateResponse(amapLocation);
        if (amapLocation != null) {
            mProvince = LocationUtils.formatCityName(getContext(), amapLocation.getProvince());
        }
        loadCities();
    }

    /**
     * History is saved first and finish() is called last, after the result intent and the static
     * pair are set.
     */
    private void setResult(String designatedCity, String stationName) {
        CityHistory.save(mContext, new CityHistory(1, true, designatedCity, stationName));
        Intent intent = new Intent();
        intent.putExtra("params", new TextPair(designatedCity, stationName));
        mCityStation = new TextPair(designatedCity, stationName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadCities() {
        GetBusDepartures.ReqBody body = new GetBusDepartures.ReqBody();
        // When no province has been located, body.province stays null.
        body.province = (mProvince != null ? LocationUtils.formatCityName(mContext, mProvince) : null);
        new HttpTask<GetBusDepartures.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusDepartures.ResBody> result) {
                final GetBusDepartures.ResBody resBody = result.getResponse().getBody();
                // The database write runs in doInBackground. refreshList and
                // handlerSuccessManually run in onPostExecute on the main thread, only after the
                // write completes, so the list reads the new rows.
                new AsyncTask<Void, Void, Void>() {
                    @Nullable
                    @Override
                    protected Void doInBackground(Void... params) {
                        batchSaveCities(resBody);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void voids) {
                        refreshList();
                        handlerSuccessManually();
                    }
                }.execute();

            }
        }.appendUIEffect(StatefulLayoutListener.create()).startRequest();
    }

    /**
     * Flattens the response into rows. Each group with a non-empty prefix gets a header row
     * (viewType 0). Each city in it gets a city row (viewType 4, isStation false) when name,
     * enName and shortEnName are all non-empty, plus one station row per station. Example: prefix
     * "A" with one complete city that has two stations gives 1 + 1 + 2 = 4 rows.
     */
    private void batchSaveCities(@NonNull GetBusDepartures.ResBody resBody) {
        // A null or empty departure list writes nothing, so the rows already in the table remain.
        if (resBody.departureList != null && resBody.departureList.size() > 0) {
            ArrayList<String> hotCities = new ArrayList<>();
            if (resBody.hotCityList != null && resBody.hotCityList.size() > 0) {
                for (GetBusDepartures.City hotCity : resBody.hotCityList) {
                    hotCities.add(hotCity.name);
                }
            }
            List<DbEntity> dbCities = new ArrayList<>();
            for (GetBusDepartures.CityList cityList : resBody.departureList) {
                final String prefix = cityList.prefix;
                // A group with an empty prefix is skipped whole, along with its cities.
                if (TextUtils.isEmpty(prefix)) {
                    continue;
                }
                // index header row
                BusDepartureCityTable table = new BusDepartureCityTable();
                table.viewType = 0;
                table.sectionTitle = prefix;
                dbCities.add(table);
                List<GetBusDepartures.City> cities = cityList.cities;
                for (int j = 0; j < cities.size(); j++) {
                    GetBusDepartures.City city = cities.get(j);
                    if (!TextUtils.isEmpty(city.name)
                            && !TextUtils.isEmpty(city.enName)
                            && !TextUtils.isEmpty(city.shortEnName)) {
                        table = new BusDepartureCityTable();
                        table.cityName = city.name;
                        table.pinyin = city.enName;
                        table.shortEnName = city.shortEnName;
                        table.viewType = 4;
                        table.sectionTitle = prefix;
                        table.isStation = false;
                        // A city is hot when its name matches a name in hotCityList.
                        table.isHot = hotCities.contains(city.name);
                        dbCities.add(table);
                    }
                    // Station rows are added even when the city row was skipped for a missing
                    // name.
                    for (GetBusDepartures.Station station : city.stationList) {
                        BusDepartureCityTable busDepartureCityTable = new BusDepartureCityTable();
                        busDepartureCityTable.cityName = city.name;
                        busDepartureCityTable.pinyin = city.enName;
                        busDepartureCityTable.shortEnName = city.shortEnName;
                        busDepartureCityTable.viewType = 4;
                        busDepartureCityTable.sectionTitle = prefix;
                        busDepartureCityTable.stationName = station.stationName;
                        busDepartureCityTable.isStation = true;
                        dbCities.add(busDepartureCityTable);
                    }
                }
            }
            // deleteAll and addAll run in one batch, replacing the whole table only when at least
            // one row was built.
            if (dbCities.size() > 0) {
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(BusDepartureCityTable.class);
                batch.addAll(dbCities);
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
            }
        }
    }
}
