/*
 * Lets the user pick a city from an indexed list and returns the chosen `CityQuery` row to the
 * calling fragment. On creation it configures the list (table class, default text taken from the
 * shared `CityChannelState`, hint), then requests fine-location permission. Whether permission is
 * granted or denied, it then fetches the city list from the web service. A successful response is
 * flattened into section-header rows and city rows, which replace every stored `CityQuery` row in
 * one batch before the list is refreshed. Choosing a list item or the located city loads that row
 * from the database, sets it as the result with `RESULT_OK` and finishes; grid choices do nothing.
 */
package com.gartetec.main.citychannel.weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.main.citychannel.CityChannelState;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.citychannelhandler.GetCityList;

import app.database.DatabaseHelper;
import app.http.HttpResult;
import app.http.HttpTask;
import com.gartetec.database.entity.CityQuery;
import app.permission.LocationPermissionHelper;
import app.database.SqlBatch;
import app.effect.StatefulLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
@ActivityDesc(pageId = "城市频道", pageLabel = "城市选择页")
@SaveInstanceNotRequired
public class SelectCityActivity extends BaseIndexedListActivity {

    /**
     * The fragment receives the result in its own `onActivityResult` under `requestCode`, with the
     * chosen `CityQuery` under the `"params"` extra.
     */
    public static void startActivityForResult(@NonNull Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectCityActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping the stateful layout reruns the permission request, which reloads the cities
        // whether it is granted or denied, so it works as a retry.
        getStatefulLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocate();
            }
        });
        IndexedListArguments indexedListArguments = new IndexedListArguments();
        indexedListArguments.trackPage = "cbd_003";
        indexedListArguments.tableClass = CityQuery.class;
        // When no city is stored yet, `defaultText` is left unset, but `mIndexedParams` is still
        // built from the same (possibly empty) name.
        String cityName = CityChannelState.getInstance().cityName;
        if (!TextUtils.isEmpty(cityName)) {
            indexedListArguments.defaultText = cityName;
        }
        indexedListArguments.hintText = getString(R.string.city_channel_select_city);
        setArgument(indexedListArguments);
        // 设置初始状态的城市
        mIndexedParams = new IndexedParams(cityName, "", false);
        // The first load waits for the permission request to resolve, because both of its
        // callbacks call `loadCities`.
        startLocate();
    }

    @Override
    protected void onPageReload() {
        loadCities();
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Only a reconnect triggers a fetch; a disconnect is handled by the base class alone.
        if (isConnected) {
            loadCities();
        }
    }

    @Override
    public void onListItemChosen(long resultKey) {
        // `resultKey` is a row id; if that row no longer exists, for example after a reload
        // replaced the table, nothing happens and the screen stays open.
        CityQuery cityQuery = DatabaseHelper.getInstance(mContext).query(CityQuery.class).findById(resultKey);
        if (cityQuery != null) {
            setResult(cityQuery);
        }
    }

    @Override
    public void onGridItemChosen(String resultKey) {
        //do nothing
    }

    @Override
    public void onLocatedChosen(String resultKey) {
        // Matches the city name exactly; if several rows share the name, `findFirst` returns one
        // of them.
        CityQuery cityQuery = DatabaseHelper.getInstance(mContext).query(CityQuery.class)
                .where("city_name = ? ", new Object[]{resultKey}).findFirst();
        if (cityQuery != null) {
            setResult(cityQuery);
        }
    }

    private void startLocate() {
        // Permission only affects locating; the list is fetched in both outcomes.
        LocationPermissionHelper.requestFineLocation(SelectCityActivity.this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                loadCities();
            }

            @Override
            public void onDenied() {
                // 禁止访问，都显示城市列表
                loadCities();
            }
        });
    }

    private void setResult(CityQuery cityQuery) {
        Intent intent = new Intent();
        // The whole row is placed in the intent, so `CityQuery` has to be storable as an extra
        // (`Parcelable` or `Serializable`).
        intent.putExtra("params", cityQuery);
        setResult(RESULT_OK, intent);
        // Finishing right after `setResult` delivers the result to the launching fragment.
        finish();
    }

    /**
     * 拉去网络服务城市列表数据
     */
    private void loadCities() {
        GetCityList.ReqBody reqBody = new GetCityList.ReqBody();
        // The request is tied to this activity and to a stateful-layout UI effect; only success is
        // handled here.
        new HttpTask<GetCityList.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetCityList.ResBody> result) {
                super.onSuccess(result);
                GetCityList.ResBody resBody = result.getResponse().getBody();
                // The list is refreshed and checked for emptiness only when the batch was written;
                // if the response produced no rows or the batch failed, the previously stored
                // cities remain and nothing is refreshed.
                if (batchSaveCities(resBody)) {
                    refreshList();
                    checkEmpty(resBody.cityList);
                }
            }
        }.appendUIEffect(StatefulLayoutListener.create())
                .startRequest();
    }

    /**
     * 批量保存城市列表数据
     *
     * @param resBody 城市列表返回体
     */
    private boolean batchSaveCities(@NonNull GetCityList.ResBody resBody) {
        // Stays false for a null or empty `cityList`, for a response where every group is skipped,
        // or when `executeBatch` reports failure.
        boolean result = false;
        if (resBody.cityList != null && resBody.cityList.size() > 0) {
            List<CityQuery> cityQueries = new ArrayList<>();
            for (GetCityList.CityListItem item : resBody.cityList) {
                String prefixStr = item.prefix;
                // A group without a prefix is skipped together with all of its cities.
                if (TextUtils.isEmpty(prefixStr)) {
                    continue;
                }
                // Header row: `viewType` 0 with only the section title, added before that
                // section's cities so stored order is header then cities.
                CityQuery cityStart = new CityQuery();
                cityStart.viewType = 0;
                cityStart.sectionTitle = prefixStr;
                cityQueries.add(cityStart);
                List<GetCityList.BusCityItem> busCityItems = item.busCitys;
                for (int indexBusCity = 0; indexBusCity < busCityItems.size(); indexBusCity++) {
                    GetCityList.BusCityItem busCity = busCityItems.get(indexBusCity);
                    // A city needs all three names; dropping one still keeps its header. For
                    // example, prefix `"A"` with two cities both lacking `shortEnName` yields just
                    // the `"A"` header row, which is enough for `cityQueries` to be non-empty and
                    // the batch to run.
                    if (TextUtils.isEmpty(busCity.cityName) ||
                            TextUtils.isEmpty(busCity.cityEnName) ||
                            TextUtils.isEmpty(busCity.shortEnName)) {
                        continue;
                    }

                    CityQuery cityQuery = new CityQuery();
                    cityQuery.cityId = busCity.cityId;
                    // `cityCode` is filled from `cityId` as well, so both columns hold the same
                    // value.
                    cityQuery.cityCode = busCity.cityId;
                    cityQuery.cityName = busCity.cityName;
                    cityQuery.pinyin = busCity.cityEnName;
                    cityQuery.shortEnName = busCity.shortEnName;
                    // City rows use `viewType` 4 and repeat their section's prefix as
                    // `sectionTitle`.
                    cityQuery.viewType = 4;
                    cityQuery.sectionTitle = prefixStr;
                    cityQueries.add(cityQuery);
                }
            }
            if (cityQueries.size() > 0) {
                // `deleteAll` and `addAll` go into one batch, so the stored list is replaced
                // rather than appended to.
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(CityQuery.class);
                batch.addAll(cityQueries);
                result = DatabaseHelper.getInstance(mContext).executeBatch(batch);
            }
        }
        return result;
    }

}
