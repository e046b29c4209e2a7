/*
 * Shows an indexed list of cities taken from the request parameters and returns the picked city
 * name to AddressSearchActivity. The cities in mReqParams.cityList are written into the
 * CityListItem table, which the base indexed-list activity displays, and the table is emptied
 * again on destroy. Every onStart requests location; whichever callback runs saves the cities and
 * sets showIndex from the located city's support. Picks from the list, the grid or the located
 * entry all go through setResult, which finishes only for a supported city and otherwise shows a
 * toast.
 */
package com.gartetec.hybrid.ui.addresssearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.track.ActivityDesc;

import app.database.DatabaseHelper;
import app.permission.LocationPermissionHelper;
import app.database.SqlBatch;
import com.gartetec.database.entity.CityListItem;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
@ActivityDesc(pageId = "混合", pageLabel = "城市列表页")
public class CityListActivity extends BaseIndexedListActivity {

    /**
     * onCreate replaces this default with the intent value, or with the saved-state value on
     * recreation.
     */
    @NonNull
    private AddressSearchEntity.ReqParams mReqParams = new AddressSearchEntity.ReqParams();

    public static void startActivityForResult(@NonNull Activity activity,
                                              AddressSearchEntity.ReqParams reqParams,
                                              int requestCode) {
        Intent intent = new Intent(activity, CityListActivity.class);
        intent.putExtra("params", reqParams);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * {@link AddressSearchActivity}在{@link CityListActivity activity }完成后会执行.
     *
     * @return 如果存在,返回选中的城市名，例如:深圳;如果没有选择,则返回null;
     */
    @Nullable
    public static String getActivityResult(@Nullable Intent data) {
        // Reads back the city string that setResult stored under "params"; null when no intent or
        // no extras came back.
        if (data != null && data.getExtras() != null) {
            return (String) data.getSerializableExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mReqParams = (AddressSearchEntity.ReqParams) savedInstanceState.getSerializable("params");
        } else {
            mReqParams = (AddressSearchEntity.ReqParams) getIntent().getSerializableExtra("params");
        }

        // The resource title is the fallback, replaced when cityListTitle is non-empty.
        setTitle(R.string.city_list_end_city);
        // 城市选择页标题
        if (!TextUtils.isEmpty(mReqParams.cityListTitle)) {
            setTitle(mReqParams.cityListTitle);
        }

        IndexedListArguments arguments = new IndexedListArguments();
        arguments.trackPage = mReqParams.eventId;
        arguments.tableClass = CityListItem.class;
        // 默认选中的城市
        arguments.defaultText = mReqParams.selectedCity;
        arguments.filterByCity = false;
        arguments.hintText = getString(R.string.bus_home_city_search_hint);
        arguments.enableLocate = true;
        arguments.departCity = mReqParams.departure;
        setArgument(arguments);

        //启用搜索历史条件：出发城市存在
        boolean enabledHistories = !TextUtils.isEmpty(mReqParams.departure);
        // Histories are enabled only when a departure city is given, the same condition
        // getListType uses.
        mIndexedParams = new IndexedParams(mReqParams.selectedCity, "", enabledHistories);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locating on every start, not only on create, rebuilds the table and showIndex each time
        // the page returns to the foreground.
        startLocate();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mReqParams);
    }

    @Override
    public int getListType() {
        return !TextUtils.isEmpty(mReqParams.departure) ? 2 : 1;
    }

    @Override
    protected void onPageReload() {
        // A reload rebuilds the table from the same parameter list, not from newly fetched data.
        batchSaveCities(mReqParams.cityList);
    }

    @Override
    public ArrayList<String> getHotCities() {
        return mReqParams.hotCityList;
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        return mReqParams.cityHistories;
    }

    @Override
    public void onListItemChosen(long id) {
        // The id is a row of the CityListItem table; a missing row leaves the page open with no
        // result.
        CityListItem item = DatabaseHelper.getInstance(mContext).query(CityListItem.class).findById(id);
        if (item != null) {
            setResult(item.cityName);
        }
    }

    @Override
    public void onGridItemChosen(String city) {
        setResult(city);
    }

    @Override
    public void onLocatedChosen(String city) {
        setResult(city);
    }

    private void setResult(String city) {
        // An unsupported city keeps the page open so the user can pick another.
        if (mReqParams.isCitySupported(mContext, city)) {
            Intent intent = new Intent();
            intent.putExtra("params", city);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UiUtils.showToast(mContext, R.string.city_list_city_not_supported);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the table on destroy means the next launch lists only the cities in its own
        // parameters.
        DatabaseHelper.getInstance(mContext).query(CityListItem.class).delete();
    }

    @Override
    protected void onNetworkStateChanged(boolean isOnline) {
        super.onNetworkStateChanged(isOnline);
        if (isOnline) {
            // Only refreshes the list; unlike onPageReload it does not rewrite the table from
            // mReqParams.
            refreshList();
        }
    }

    private void startLocate() {
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                AMapLocator.getInstance(mContext).locate(new LocateCallback() {
                    @Override
                    public void onSuccess(@NonNull AMapLocation aMapLocation) {
                        // 批量存入城市列表
                        batchSaveCities(mReqParams.cityList);

                        // 判断定位城市是否可选
                        String city = LocationUtils.formatCityName(mContext, aMapLocation.getCity());
                        IndexedListArguments indexedListArguments = getIndexedListArguments();
                        // showIndex is true only when the located city passes isCitySupported;
                        // both failure callbacks set it to false.
                        indexedListArguments.showIndex = mReqParams.isCitySupported(mContext, city);
                    }

                    @Override
                    public void onError(int errCode, @NonNull String errInfo) {
                        // 定位失败不显示定位城市
                        IndexedListArguments indexedListArguments = getIndexedListArguments();
                        indexedListArguments.showIndex = false;
                        // 批量存入城市列表
                        batchSaveCities(mReqParams.cityList);
                    }
                });
            }

            @Override
            public void onDenied() {
                IndexedListArguments indexedListArguments = getIndexedListArguments();
                indexedListArguments.showIndex = false;
                batchSaveCities(mReqParams.cityList);
            }
        });
    }

    /**
     * For each category with a non-empty prefix, adds a section-title row before its first city,
     * then a row for each city whose name, pinyin and py are all non-empty. Example: prefix "A"
     * with two cities, the second lacking pinyin, gives a title row plus one city row. The title
     * row is added even when every city in the category is skipped.
     */
    private void batchSaveCities(@Nullable List<AddressSearchEntity.CityCategory> categoryList) {
        if (categoryList != null && categoryList.size() > 0) {
            List<CityListItem> tableList = new ArrayList<>();
            for (AddressSearchEntity.CityCategory item : categoryList) {
                String prefix = item.prefix;
                if (TextUtils.isEmpty(prefix)) {
                    continue;
                }
                List<AddressSearchEntity.CityData> cities = item.cities;
                for (int i = 0; i < cities.size(); i++) {
                    AddressSearchEntity.CityData city = cities.get(i);
                    if (i == 0) {
                        // 分组标题项
                        CityListItem titleItem = new CityListItem();
                        titleItem.viewType = 0;
                        titleItem.sectionTitle = prefix;
                        tableList.add(titleItem);
                    }
                    if (TextUtils.isEmpty(city.name)
                            || TextUtils.isEmpty(city.pinyin)
                            || TextUtils.isEmpty(city.py)) {
                        continue;
                    }
                    CityListItem listItem = new CityListItem();
                    listItem.cityName = city.name;
                    listItem.pinyin = city.pinyin;
                    listItem.shortEnName = city.py;
                    listItem.viewType = 4;
                    listItem.sectionTitle = prefix;
                    tableList.add(listItem);
                }
            }
            // The table is replaced only when at least one row was built; deleteAll and addAll run
            // as one batch, so an empty build leaves the previous rows in place.
            if (tableList.size() > 0) {
                SqlBatch batch = new SqlBatch();
                batch.deleteAll(CityListItem.class);
                batch.addAll(tableList);
                DatabaseHelper.getInstance(mContext).executeBatch(batch);
                refreshList();
            }
        }
        // Runs for every input, including a null or empty list, so the empty state is checked even
        // when nothing was saved.
        checkEmpty(categoryList);
    }
}
