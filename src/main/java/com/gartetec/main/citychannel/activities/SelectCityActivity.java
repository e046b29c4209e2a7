/*
 * Lets the user pick a city and returns the choice to the calling Fragment as an activity result.
 * startActivityForResult passes the currently chosen city name. onCreate stores that name, sets
 * the title and event id, and requests fine-location permission. onLoadArguments then configures
 * the indexed list with CityDbItem rows and marks the stored name as selected. Choosing a city
 * with both an id and a name finishes with RESULT_OK and a SelectedCityResult, which
 * getActivityResult reads back. loadCities fetches the city list, and batchSaveCities replaces the
 * stored CityDbItem rows with prefix headers, each followed by its cities.
 */
package com.gartetec.main.citychannel.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.citychannelhandler.GetCityList;

import app.database.DbUtils;
import app.database.DbManager;
import dbmodel.CityDbItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市频道，选择城市
 */
public class SelectCityActivity extends BaseIndexedChannelCityListActivity {
    private static final String EVENT_ID = "cbd_003";

    /**
     * 以startActivityForResult的方式启动Activity.
     *
     * @param fragment         启动的Activity所在的Fragment.
     * @param currentChooseCity 当前选中的城市名.
     * @param requestCode      requestCode.
     */
    public static void startActivityForResult(Fragment fragment, String currentChooseCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectCityActivity.class);
        // The current city name goes under "params"; onCreate reads it into mSelectedCity.
        intent.putExtra("params", currentChooseCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取Activity的返回值.
     *
     * @param intent onActivityResult的参数.
     * @return SelectedCityResult.
     */
    public static SelectedCityResult getActivityResult(Intent intent) {
        // Returns null when there is no result intent or it has no extras, for example when the
        // user backs out without choosing.
        return intent == null || intent.getExtras() == null
                ? null
                : (SelectedCityResult) intent.getSerializableExtra("params");
    }


    /**
     * Activity的返回值.
     */
    public static class SelectedCityResult implements Serializable {
        /** 选中的城市id.*/
        public String cityId;// 选中的城市id
        /** 选中的城市名字.*/
        public String cityName;// 选中的城市名字
    }

    private DbUtils mDbUtils = DbManager.getDbUtils();
    private String mSelectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retry from the stateful layout is routed to a listener that is given this activity.
        mStatefulLayout.setOnRefreshedListener(new CityListRefreshedListener(this));

        mEventId = EVENT_ID;

        setTitle(R.string.city_channel_select_city_default_title);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra("params");
        }
        // The permission outcome is handled by LocationPermissionCallback, which is given this
        // activity.
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                new LocationPermissionCallback(this));

    }

    @Override
    protected void onLetterItemChosen(String cityId, String cityName) {
        // A pick missing either the id or the name is ignored, and the screen stays open.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            SelectedCityResult result = new SelectedCityResult();
            result.cityName = cityName;
            result.cityId = cityId;
            Intent intent = new Intent();
            // The key is the same "params" that getActivityResult reads.
            intent.putExtra("params", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected IndexedListArguments onLoadArguments() {
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.setItemClass(CityDbItem.class);
        // Only marks a selection when a city name was passed in at launch.
        if (mSelectedCity != null) {
            arguments.setSelectedName(mSelectedCity);
        }
        arguments.setListType(0);
        arguments.setLocateType(1);
        arguments.setTitle(getString(R.string.city_channel_select_city));
        return arguments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载城市列表
     */
    final void loadCities() {
        GetCityList.ReqBody reqBody = new GetCityList.ReqBody();
        new CityListTask(this, this, reqBody)
                .appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout))
                .startRequest();
    }

    /**
     * 保存城市列表
     */
    final void batchSaveCities(GetCityList.ResBody resBody) {
        // A null or empty list returns early, leaving the stored cities untouched.
        if (resBody.cityList == null || resBody.cityList.size() <= 0) {
            return;
        }
        List<CityDbItem> cityDbItemList = new ArrayList<>();
        // 分组列表
        for (GetCityList.CityListItem item : resBody.cityList) {
            // 首字母
            String prefix = item.prefix;
            // Groups without a prefix are skipped along with all of their cities.
            if (TextUtils.isEmpty(prefix)) {
                continue;
            }
            // 首字母项
            CityDbItem cityDbItem = new CityDbItem();
            // Type 0 marks the header row for a prefix, and it is added before that prefix's
            // cities.
            cityDbItem.type = 0;
            cityDbItem.prefix = prefix;
            cityDbItemList.add(cityDbItem);
            // 城市列表
            List<GetCityList.BusCityItem> busCityList = item.busCitys;
            for (int i = 0; i < busCityList.size(); i++) {
                GetCityList.BusCityItem busCityItem = busCityList.get(i);
                // Cities lacking a name, an English name or a short English name are left out.
                if (TextUtils.isEmpty(busCityItem.cityName)
                        || TextUtils.isEmpty(busCityItem.cityEnName)
                        || TextUtils.isEmpty(busCityItem.shortEnName)) {
                    continue;
                }
                CityDbItem dbItem = new CityDbItem();
                dbItem.cityId = busCityItem.cityId;
                dbItem.cityName = busCityItem.cityName;
                dbItem.cityEnName = busCityItem.cityEnName;
                dbItem.shortEnName = busCityItem.shortEnName;
                // Type 4 marks a city row, and it carries the same prefix as its header.
                dbItem.type = 4;
                dbItem.prefix = prefix;
                cityDbItemList.add(dbItem);
            }
        }
        // Old rows are deleted only when there is something to save. For example, two prefixes
        // with two valid cities each give 6 rows, while input with no usable prefix keeps the
        // previous table.
        if (cityDbItemList.size() > 0) {
            mDbUtils.deleteAll(CityDbItem.class);
            mDbUtils.saveAll(cityDbItemList);
        }
    }
}
