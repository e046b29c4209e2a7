/*
 * Lets the user pick an arrival city for a given departure city from an indexed list and returns
 * the choice to the calling fragment. onCreate reads the current selection, the departure city and
 * the project type. loadCities sends the departure city and type to the server; on success,
 * batchSaveCities replaces the ArrivalCityEntity table with header and city rows before
 * refreshCityList makes the base list re-read it. onLoadArguments points the base list at that
 * table and selection, and onLetterItemChosen returns the picked text in an ActivityResult.
 */
package com.gartetec.hybrid.project.custom.customcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.database.DbUtils;

import app.database.DbManager;

import com.gartetec.database.entity.ArrivalCityEntity;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.airportcarhandler.GetArrCitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快车选择到达城市
 */
public class CustomCarDestCityListActivity extends BaseIndexedListActivity {

    private static final String EXTRA_DEPARTURE_CITY = "extra_departure_city";
    private static final String EXTRA_PROJECT_TYPE = "extra_project_type";

    private DbUtils mDbUtils = DbManager.getDbUtils();
    private String mDepartureCity;
    private String mProjectType;
    private String mSelectedCity;

    /**
     * 跳到到达城市列表界面
     *
     * @param fragment     发起跳转的界面
     * @param selectedCity 已经选中的
     * @param requestCode  请求码
     */
    public static void startActivityForResult(Fragment fragment, String selectedCity, String departureCity, String
            projectType, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CustomCarDestCityListActivity.class);
        intent.putExtra("params", selectedCity);
        intent.putExtra(EXTRA_DEPARTURE_CITY, departureCity);
        intent.putExtra(EXTRA_PROJECT_TYPE, projectType);
        // The departure city goes under its own key and is sent with the city request in
        // loadCities, while the current selection uses "params", the same key the ActivityResult
        // comes back under.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static ActivityResult getActivityResult(Intent intent) {
        ActivityResult activityResult = null;
        // Returns null when the result intent is null or has no extras.
        if (intent != null && intent.getExtras() != null) {
            activityResult = (ActivityResult) intent.getSerializableExtra("params");
        }
        return activityResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.airport_bus_arrive_city);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra("params");
            mDepartureCity = intent.getStringExtra(EXTRA_DEPARTURE_CITY);
            mProjectType = intent.getStringExtra(EXTRA_PROJECT_TYPE);
        }
        setNeedLocationItem(false);
        loadCities();
    }

    @Override
    protected void onLetterItemChosen(String letter) {
        // An empty selection is ignored and the screen stays open.
        if (!TextUtils.isEmpty(letter)) {
            ActivityResult activityResult = new ActivityResult();
            activityResult.selectedCity = letter;
            Intent intent = new Intent();
            intent.putExtra("params", activityResult);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected IndexedListArguments onLoadArguments() {
        IndexedListArguments arguments = new IndexedListArguments();
        arguments.setEntityClass(ArrivalCityEntity.class);
        // A selection is passed on only when one was given, so the base list otherwise keeps its
        // own default.
        if (mSelectedCity != null) {
            arguments.setSelectedItem(mSelectedCity);
        }
        arguments.setCityTag(14);
        arguments.setLetterTag(15);
        arguments.setSearchHint(getString(R.string.bus_home_city_search_hint));
        return arguments;
    }

    private void loadCities() {
        GetArrCitys.ReqBody reqBody = new GetArrCitys.ReqBody();
        // String.valueOf turns a null type into the text "null" rather than leaving the field
        // null.
        reqBody.projectType = String.valueOf(mProjectType);
        reqBody.departure = mDepartureCity;
        new HttpTask<GetArrCitys.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(SuccessContent<GetArrCitys.ResBody> successContent) {
                super.onSuccess(successContent);
                GetArrCitys.ResBody resBody = successContent.getResponse(GetArrCitys.ResBody.class).getBody();
                if (resBody != null) {
                    // The table is rewritten before refreshCityList so that the list shows the
                    // cities for this departure city; the no-result text is replaced only when
                    // checkEmpty reports the group list empty.
                    batchSaveCities(resBody);
                    refreshCityList();

                    if (checkEmpty(resBody.departureList)) {
                        getStatefulLayout().getNoResultText()
                                .setText(getString(R.string.custom_car_cannot_search_city_list));
                    }
                }
            }
        }.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout)).startRequest();
    }

    final void batchSaveCities(GetArrCitys.ResBody resBody) {
        mDbUtils.deleteAll(ArrivalCityEntity.class);
        // Unlike the departure list, groups are not checked for a prefix here, so every group is
        // scanned.
        if (resBody.departureList != null && resBody.departureList.size() > 0) {
            List<ArrivalCityEntity> list = new ArrayList<>();
            for (GetArrCitys.DepartureList item : resBody.departureList) {
                // 遍历所有数据，保存城市和字母
                int i = 0;
                for (GetArrCitys.City city : item.cities) {


                    // A city missing prefixLetter, enName or shortEnName is skipped and does not
                    // trigger the group's header.
                    if (!TextUtils.isEmpty(city.prefixLetter) && !TextUtils.isEmpty(city.enName) && !TextUtils
                            .isEmpty(city.shortEnName)) {
                        // The header takes its title from the first valid city's prefixLetter.
                        // Example: a group with cities A (no shortEnName), B (valid) and C (valid)
                        // yields header "B's letter", then B and C.
                        if (i == 0) {// 第一条记录存字母
                            ArrivalCityEntity dbCity = new ArrivalCityEntity();
                            dbCity.sectionTitle = city.prefixLetter;
                            dbCity.viewType = 0;// 分类
                            list.add(dbCity);
                            i++;
                        }
                        ArrivalCityEntity dbCity = new ArrivalCityEntity();
                        dbCity.sectionTitle = city.prefixLetter;// 字母
                        dbCity.cityName = city.name;// 城市
                        dbCity.pinyin = city.enName;
                        dbCity.shortEnName = city.shortEnName;
                        dbCity.viewType = 4;// 分类
                        list.add(dbCity);

                    }
                }
            }
            // Old rows are deleted above, so an empty or all-invalid response leaves no cities of
            // an earlier departure city.
            if (list.size() > 0) {
                mDbUtils.saveAll(list);
            }
        }
    }

    /**
     * 根据业务类型获取事件统计ID
     */
    private String getEventId() {
        String eventId = "";
        if (9 == JsonUtils.parseInt(mProjectType)) {
        }
        return eventId;
    }

    /**
     * Serializable so that it can be put into the result intent as an extra.
     */
    public static class ActivityResult implements Serializable {
        public String selectedCity;
    }
}
