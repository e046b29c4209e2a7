/*
 * Lets the user pick a hotel city from an indexed list, a hot-city grid, a located city, the city
 * history or a remote keyword search, and returns the pick to the caller under the "params" extra.
 * Hot cities come from a remote request in loadCities. That request rewrites the is_hot_city flags
 * in the local city table, and getHotCities later reads those flags. The request runs after the
 * location permission prompt on create, when a hotel-city-saved local broadcast arrives and when
 * the network comes back. Each pick that finds its city saves a city history entry, sets RESULT_OK
 * and finishes.
 */
package com.gartetec.hotel.citylist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import app.database.SqlBatch;
import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.permission.LocationPermissionHelper;
import app.util.KeyboardUtils;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.common.indexedlist.searchfragment.AbsSearchFragment;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.hotelhandler.GetAutoCompletion;
import com.gartetec.webservice.hotelhandler.GetHotCityList;

import app.database.DatabaseHelper;
import com.gartetec.database.entity.CityHistory;
import com.gartetec.database.entity.AppInitializer;
import com.gartetec.database.entity.SearchHistoryEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店城市选择
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店城市选择")
public class HotelCityListActivity extends BaseIndexedListActivity implements CitySelectionListener {

    private static final String EVENT_TAG = "";
    /**
     * Passed to every CityHistory save and read here, so the history list shows the same project's
     * entries that this activity writes.
     */
    private int mProjectType = HotelProject.PROJECT_TYPE;

    /**
     * Reloads hot cities when a hotel city is reported saved. It is registered with
     * LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.gartetec.intent.ACTION_HOTEL_CITY_SAVED".equals(intent.getAction())) {
                // Both outcomes reload, so the permission prompt decides only when the request
                // starts, not whether it runs.
                LocationPermissionHelper.requestFineLocation(
                        HotelCityListActivity.this, new LocationPermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                loadCities();// 重新获取热门城市
                            }

                            @Override
                            public void onDenied() {
                                loadCities();// 重新获取热门城市
                            }
                        });
            }
        }
    };

    /**
     * The same "params" key carries the request, the saved state and the result, so all three must
     * stay in step.
     */
    public static void startActivity(@NonNull final Activity activity,
                                     IndexedParams params,
                                     final int requestCode) {
        final Intent intent = new Intent(activity, HotelCityListActivity.class);
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns an AppInitializer for list, grid or located picks and a KeyWordItem for a search
     * pick, so callers must check the type before casting.
     */
    @NonNull
    public static Serializable getActivityResult(@NonNull final Intent intent) {
        return intent.getSerializableExtra("params");
    }


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated activity keeps its params. One of
            // the two sources must hold an IndexedParams, or the fromCity read below throws.
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }

        setTitle(R.string.hotel_city_list_title);

        mCancelBtn.setVisibility(View.VISIBLE);
        // Leaves search mode: it clears the query, hides the keyboard, drops focus and shows the
        // indexed list again. loadCities also clicks this after every reload.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mQueryView.setText("");
                KeyboardUtils.hide(mContext, mQueryView);
                mQueryView.clearFocus();
                switchFragment(mListFragment);
            }
        });
        // Tells the indexed-list base which table backs the list, and seeds its default text from
        // params.fromCity and its depart city from params.hint. Filtering by city is off.
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.tableClass = AppInitializer.class;
        arguments.defaultText = mIndexedParams.fromCity;
        arguments.hintText = getString(R.string.hotel_city_list_hint);
        arguments.departCity = mIndexedParams.hint;
        arguments.filterByCity = false;
        setArgument(arguments);

        // Same pattern as the receiver: the load runs whether permission is granted or denied.
        LocationPermissionHelper.requestFineLocation(this,
                new LocationPermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        loadCities();
                    }

                    @Override
                    public void onDenied() {
                        loadCities();
                    }
                });

        final IntentFilter intentFilter = new IntentFilter("com.gartetec.intent.ACTION_HOTEL_CITY_SAVED");
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reloading the page repeats the hot-city request.
     */
    @Override
    protected void onPageReload() {
        loadCities();
    }

    /**
     * Switches to a new search fragment whether focus was gained or lost, since isFocus is not
     * read.
     */
    @Override
    protected void onQueryViewFocusChanged(final boolean isFocus) {
        switchFragment(getSearchFragment());
    }

    @Override
    protected void onQueryEditCleared() {
        switchFragment(getSearchFragment());
    }

    @NonNull
    @Override
    protected AbsSearchFragment getSearchFragment() {
        // Returns a new instance on every call, so each switch starts a fragment with fresh
        // keyword and history state.
        return new HotelCitySearchFragment();
    }

    @Override
    protected void onNetworkStateChanged(final boolean isAvailable) {
        super.onNetworkStateChanged(isAvailable);
        // Only regaining the network triggers a refresh; losing it is left to the base class.
        if (isAvailable) {
            LocationPermissionHelper.requestFineLocation(this,
                    new LocationPermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            loadCities();
                        }

                        @Override
                        public void onDenied() {
                            loadCities();
                        }
                    });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can restore the params when the activity is recreated.
        outState.putSerializable("params", mIndexedParams);
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(mReceiver);
    }

    // ------------------------------------listener----------------------------------------------

    @NonNull
    @Override
    public ArrayList<String> getHotCities() {
        // Reads the flags written by loadCities. Before the first response arrives, this returns
        // whatever flags are already stored.
        final List<AppInitializer> cities = DatabaseHelper.getInstance(mContext).query(AppInitializer.class)
                .where("is_hot_city=?", 1)
                .findAll();
        final ArrayList<String> cityNameList = new ArrayList<>();
        for (AppInitializer city : cities) {
            cityNameList.add(city.cityName);
        }
        return cityNameList;
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        return CityHistory.getCities(mContext, mProjectType, true);
    }

    @Override
    public void onListItemChosen(final long cityId) {
        // If no row has this id, nothing happens and the activity stays open.
        AppInitializer cityItem = DatabaseHelper.getInstance(mContext).query(AppInitializer.class)
                .findById(cityId);
        if (cityItem != null) {
            setResult(cityItem, true);
        }
    }

    @Override
    public void onGridItemChosen(final String cityName) {
        // Looked up by name; when names are duplicated, the first row returned wins.
        AppInitializer cityItem = DatabaseHelper.getInstance(mContext).query(AppInitializer.class)
                .where("city_name=?", cityName).findFirst();
        if (cityItem != null) {
            setResult(cityItem, true);
        }
    }

    @Override
    public void onLocatedChosen(final String locatedCity) {
        AppInitializer cityItem = DatabaseHelper.getInstance(mContext).query(AppInitializer.class)
                .where("city_name=?", locatedCity)
                .findFirst();
        if (cityItem != null) {
            setResult(cityItem, true);
        }
    }

    @Override
    public void onSearchItemSelected(@NonNull GetAutoCompletion.AutoCompletionList searchItem) {
        // Copies the completion fields into a KeyWordItem, the type the caller receives for search
        // picks.
        final KeyWordItem result = new KeyWordItem();
        result.bizTypeId = searchItem.bizTypeId;
        result.bizType = searchItem.bizType;
        result.name = searchItem.name;
        result.cityId = searchItem.cityId;
        result.cityName = searchItem.cityName;
        result.resourceId = searchItem.resourceId;
        result.lat = searchItem.lat;
        result.lon = searchItem.lon;
        result.provinceId = searchItem.provinceId;
        result.provinceName = searchItem.provinceName;
        result.sectionId = searchItem.sectionId;
        result.sectionName = searchItem.sectionName;
        // Also writes the city to city history, so a search pick appears in the history cities
        // too.
        CityHistory.save(mContext, new CityHistory(mProjectType, true, result.cityName));
        // 同时保存到最近搜索记录
        final SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity(searchItem);
        SearchHistoryEntity.save(mContext, searchHistoryEntity);

        final Intent intent = new Intent();
        intent.putExtra("params", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Overloads Activity.setResult. Every caller here passes needSave true, so each list, grid or
     * located pick is written to city history before the activity finishes.
     */
    private void setResult(@NonNull AppInitializer item, boolean needSave) {
        if (needSave) {
            CityHistory.save(mContext, new CityHistory(mProjectType, true, item.cityName));
        }
        final Intent intent = new Intent();
        intent.putExtra("params", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadCities() {
        // Runs the hot-city request. Both success and error end by refreshing the list and
        // clicking cancel.
        new HttpTask<GetHotCityList.ResBody>(this, new GetHotCityList()) {

            @Override
            protected void onSuccess(@NonNull final HttpResult<GetHotCityList.ResBody> result) {
                GetHotCityList.ResBody resBody = result.getResponse().getBody();
                if (resBody.hotCityList.size() > 0) {
                    //将酒店热门城市放置到数据库
                    final SqlBatch batch = new SqlBatch();
                    // Clears the flag on rows matching _id>=0, then sets it for each returned
                    // cityId, all in one batch. Reversing the order would wipe the new flags. For
                    // example, a response with ids 1 and 5 flags rows whose city_id is 1 or 5 and
                    // clears the rest.
                    ContentValues values = new ContentValues();
                    values.put("is_hot_city", false);
                    batch.updateWhere(AppInitializer.class, values, "_id>=?", 0);
                    values = new ContentValues();
                    values.put("is_hot_city", true);
                    for (GetHotCityList.HotCityBean item : resBody.hotCityList) {
                        batch.updateWhere(AppInitializer.class, values,
                                "city_id=?", item.cityId);
                    }
                    DatabaseHelper.getInstance(mContext).executeBatch(batch);
                } else {
                    //取消热门标记
                    final SqlBatch batch = new SqlBatch();
                    // An empty hot list clears the flags, so no hot cities from an earlier
                    // response remain.
                    ContentValues values = new ContentValues();
                    values.put("is_hot_city", false);
                    batch.updateWhere(AppInitializer.class, values, "_id>?", "0");
                    DatabaseHelper.getInstance(mContext).executeBatch(batch);
                }
                // Redraws from the updated table, then leaves any search in progress through the
                // cancel button's handler.
                refreshList();
                mCancelBtn.performClick();
            }

            @Override
            protected void onError(final HttpError error) {
                super.onError(error);
                //取消热门标记
                final SqlBatch batch = new SqlBatch();
                // On failure the flags are cleared too, so the hot grid empties instead of showing
                // old data.
                ContentValues values = new ContentValues();
                values.put("is_hot_city", false);
                batch.updateWhere(AppInitializer.class, values, "_id>?", "0");
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
                refreshList();
                mCancelBtn.performClick();
            }
        }.appendUIEffect(StatefulLayoutListener.<GetHotCityList.ResBody>create())
                .ignoreError()
                .startRequest();
    }
}
