/*
 * Shows an indexed, searchable city list for picking a departure or destination city and hands the
 * chosen name back to the calling fragment. The caller launches it through startActivityForResult,
 * which puts the preselected city under "params" and the request code as the city type. onCreate
 * reads both, picks the title and starts loadCities. loadCities fetches the cities from the web
 * service, batchSaveCities rewrites the IndexedCity table, and the base list reads that table
 * using onLoadArguments. Tapping a name in onLetterItemChosen wraps it in ActivityResult under the
 * same "params" key, and getActivityResult unpacks it.
 */
package com.gartetec.hybrid.project.custom.customcharateredbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.database.entity.IndexedCity;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.airportcarhandler.GetAcCityList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择车管家城市
 */

public class CustomCharteredBusCityListActivity extends BaseIndexedListActivity {

    /** 出发城市 */
    public static final int EXTRA_CHOSE_DEPARTURE_CITY = 9;
    /**
     * Database handle that batchSaveCities uses to replace the stored IndexedCity rows.
     */
    private DbUtils mDbUtils = DbManager.getDbUtils();
    /** 已选中的城市 */
    private String mSelectedCity;
    /**
     * Extra key for the request code, which also serves as the city type read in onCreate.
     */
    private static String EXTRA_PARAMS_CITY_TYPE = "extra_params_city_type";
    /**
     * Stays 0 when the intent has no extras. Any value other than EXTRA_CHOSE_DEPARTURE_CITY,
     * including 0 or the fragment's destination code 10, selects the destination title.
     */
    private int mCityType;

    /**
     * 启动 Activity
     *
     * @param fragment 发起请求
     */
    public static void startActivityForResult(Fragment fragment, String selectedCity, int reqCode) {
        Intent intent = new Intent(fragment.getContext(), CustomCharteredBusCityListActivity.class);
        intent.putExtra("params", selectedCity);
        intent.putExtra(EXTRA_PARAMS_CITY_TYPE, reqCode);
        // The request code goes out twice: as the city-type extra that picks the title, and as the
        // code that the fragment's onActivityResult switches on.
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * 获取页面返回值
     *
     * @param data 页面返回值
     * @return 选中的城市
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            // On the way back, "params" holds a Serializable ActivityResult; on the way in, the
            // same key carries the preselected city string.
            return (ActivityResult) data.getSerializableExtra("params");
        }
        return null;
    }

    /** 城市选择 返回值  */
    public static class ActivityResult implements Serializable {
        public int requestCode;
        public String selectedCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra("params");
            // Without the type extra the screen defaults to departure.
            mCityType = intent.getIntExtra(EXTRA_PARAMS_CITY_TYPE, EXTRA_CHOSE_DEPARTURE_CITY);
        }
        if (mCityType == EXTRA_CHOSE_DEPARTURE_CITY) {
            setTitle(R.string.custom_car_start_city_title);
        } else {
            setTitle(R.string.custom_car_end_city_title);
        }
        setNeedLocationItem(false);
        loadCities();
    }

    @Override
    protected void onLetterItemChosen(String selectedCityName) {
        // An empty name is ignored, so the screen stays open and no result is set.
        if (!TextUtils.isEmpty(selectedCityName)) {
            ActivityResult result = new ActivityResult();
            result.selectedCity = selectedCityName;
            Intent intent = new Intent();
            intent.putExtra("params", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected IndexedListArguments onLoadArguments() {
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.setEntityClass(IndexedCity.class);
        // An item is preselected only when the caller passed a city.
        if (mSelectedCity != null) {
            arguments.setSelectedItem(mSelectedCity);
        }
        arguments.setLoadType(12);
        arguments.setSearchType(13);
        // 对话框提示文字
        arguments.setSearchHint(getString(R.string.bus_home_city_search_hint));
        return arguments;
    }

    private void loadCities() {
        // 这个城市列表的数据是从接口获取，每次获取都会进行一次新API的调用，然后更新到数据库
        new HttpTask(this, new GetAcCityList()) {
            @Override
            protected void onSuccess(SuccessContent content) {
                super.onSuccess(content);
                // Without a body nothing is saved or refreshed, and the list keeps whatever the
                // table already held.
                GetAcCityList.ResBody resBody = (GetAcCityList.ResBody) content.getResponse(GetAcCityList.ResBody.class).getBody();
                if (resBody != null) {
                    batchSaveCities(resBody);
                    // Refreshing after the save makes the list read the rows that were just
                    // written.
                    refreshCityList();
                    // When the departure list is empty, the base layout's no-result text is
                    // replaced with the can't-find-cities message.
                    if (checkEmpty(resBody.departureList)) {
                        getStatefulLayout().getNoResultText().setText(getString(R.string.custom_car_cannot_search_city_list));
                    }
                }
            }
        }.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout))
                .startRequest();
    }

    /**
     * Flattens each departure group into one letter label row followed by its city rows. Groups
     * with an empty prefix are skipped entirely.
     */
    final void batchSaveCities(GetAcCityList.ResBody resBody) {
        if (resBody.departureList != null && resBody.departureList.size() > 0) {
            List<IndexedCity> cities = new ArrayList<>();
            // 遍历取出每一个城市，打标签后批量存入数据库
            for (GetAcCityList.DepartureList departureList : resBody.departureList) {
                if (!TextUtils.isEmpty(departureList.prefix)) {
                    // j makes sure each group adds at most one label, placed before its first
                    // valid city and titled with that city's prefix letter.
                    int j = 0;
                    for (GetAcCityList.Cities result : departureList.cities) {
                        // A city missing its prefix letter, English name or short English name is
                        // skipped and never triggers the label.
                        if (!TextUtils.isEmpty(result.prefixLetter)
                                && !TextUtils.isEmpty(result.enName) && !TextUtils.isEmpty(result.shortEnName)) {
                            // 存入一个字母标签
                            if (j == 0) {
                                IndexedCity letterLabel = new IndexedCity();
                                letterLabel.sectionTitle = result.prefixLetter;
                                letterLabel.viewType = 0;
                                cities.add(letterLabel);
                                j++;
                            }

                            // 存入一个城市
                            IndexedCity city = new IndexedCity();
                            city.sectionTitle = result.prefixLetter;
                            city.cityName = result.name;
                            city.pinyin = result.enName;
                            city.shortEnName = result.shortEnName;
                            city.viewType = 4;
                            cities.add(city);
                        }
                    }
                }
            }

            // The table is replaced only when at least one row was built. Example: one group with
            // two valid cities gives 3 rows (label, city, city), while zero rows leave the old
            // table untouched.
            if (cities.size() > 0) {
                mDbUtils.deleteAll(IndexedCity.class);
                mDbUtils.saveAll(cities);
            }
        }
    }
}
