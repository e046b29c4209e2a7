/*
 * Lists cities for the car service under two tabs in the action bar, one for domestic and one for
 * overseas, and returns the chosen city to the caller. onCreate reads the preselected city, wires
 * both tabs, shows the domestic list and starts a CarGetCity request. temporaryDbSave turns a
 * response into DomesticCityEntity and OverseaCityEntity rows, replaces both tables and appends
 * hot city names to mHotCities. Each list fragment is built from a CityListArguments naming its
 * entity class and column keys, plus the selected, hot and history cities. onSelected puts the
 * pick in a CityPickResult under "activityResult", which getActivityResult reads back on the
 * caller's side.
 */
package com.gartetec.car.ui.citylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.DBBaseActivity;
import com.gartetec.db.entity.DomesticCityEntity;
import com.gartetec.db.entity.OverseaCityEntity;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.carqueryhandler.CarGetCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车业务城市列表
 */
public class CarCityListActivity extends DBBaseActivity implements CityListHost {
    /**
     * Tracking event id used for the back-button event.
     */
    public static final String EVENT_ID = "cbd_015";
    private static final String EXTRA_SELECTED_CITY = "selectedCity";
    /**
     * 热门城市
     */
    ArrayList<String> mHotCities = new ArrayList<String>();
    /**
     * Tab labels in the action bar's custom view. Their selected state is set in onCreate, with
     * domestic selected first.
     */
    TextView mInlandCityText;
    TextView mOverseaCityText;
    /**
     * 国内城市列表
     */
    private CityListFragment mInlandCityListFragment;
    /**
     * 国外城市列表
     */
    private CityListFragment mOverseaCityListFragment;
    /**
     * 已选城市
     */
    private String mSelectedCity;
    /**
     * 搜索过的城市记录
     */
    private ArrayList<String> mHistoryCities = new ArrayList<String>();
    /**
     * Set to the domestic fragment in onCreate, inside the same statement that adds it to city_fl.
     */
    CityListFragment mCurrentFragment;
    FragmentManager mFragmentManager;


    /**
     * @return 解析从上一个业务界面回来的结果
     */
    public static CityPickResult getActivityResult(Intent intent) {
        // Returns null when the intent is null or has no extras. The key must match the one set in
        // onSelected.
        if (intent != null && intent.getExtras() != null) {
            return (CityPickResult) intent.getSerializableExtra("activityResult");
        } else {
            return null;
        }
    }

    /**
     * 初始化国内城市列表
     */
    final CityListFragment getInlandCityListFragment() {
        // Every call builds a new fragment and overwrites mInlandCityListFragment. The entity
        // class selects the domestic table, and the string keys name its columns. The view types
        // differ from the overseas list: 4 and 5 here, 6 and 7 there.
        CityListArguments arguments = new CityListArguments();
        arguments.setEntityClass(DomesticCityEntity.class);
        arguments.setPinyinKey("city_pinyin");
        arguments.setShortPinyinKey("city_py");
        arguments.setNameKey("city_name");
        arguments.setPrefixKey("prefix");
        arguments.setFirstViewType(4);
        arguments.setSecondViewType(5);
        // Passes mSelectedCity as it is when this method runs, so the preselected city must
        // already be read from the intent.
        arguments.setSelectedCity(mSelectedCity);
        arguments.setHotCities(mHotCities);
        arguments.setHistoryCities(mHistoryCities);
        arguments.setOversea(false);

        mInlandCityListFragment = CityListFragment.newInstance(arguments);
        mInlandCityListFragment.setHost(this);
        return mInlandCityListFragment;
    }

    /**
     * 初始化国外城市列表
     */
    final CityListFragment getOverseaCityListFragment() {
        // Mirrors getInlandCityListFragment, but with the overseas entity class, view types 6 and
        // 7 and the oversea flag set to true.
        CityListArguments arguments = new CityListArguments();
        arguments.setEntityClass(OverseaCityEntity.class);
        arguments.setPinyinKey("city_pinyin");
        arguments.setShortPinyinKey("city_py");
        arguments.setNameKey("city_name");
        arguments.setPrefixKey("prefix");
        arguments.setFirstViewType(6);
        arguments.setSecondViewType(7);
        arguments.setSelectedCity(mSelectedCity);
        arguments.setHotCities(mHotCities);
        arguments.setHistoryCities(mHistoryCities);
        arguments.setOversea(true);

        mOverseaCityListFragment = CityListFragment.newInstance(arguments);
        mOverseaCityListFragment.setHost(this);
        return mOverseaCityListFragment;
    }


    /**
     * Builds a CarGetCity request with an empty ReqBody, hands it this activity twice, enables its
     * loading dialog and starts it.
     */
    private void loadCarServiceCities() {
        new LoadCarCityRequest(this, this, new CarGetCity(),
                new CarGetCity.ReqBody()).withLoadingDialog().startRequest();
    }

    /**
     * The selected city travels under the same key that onCreate reads.
     */
    public static void startActivityForResult(Activity activity, String selectedCity, int requestCode) {
        Intent intent = new Intent(activity, CarCityListActivity.class);
        intent.putExtra(EXTRA_SELECTED_CITY, selectedCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the number of rows saved, or 0 when the response has no cities. Example: one group
     * with three domestic cities and one overseas city returns 4. Hot names are appended to
     * mHotCities without clearing it first.
     */
    final int temporaryDbSave(CarGetCity.ResBody resBody) {
        if (resBody.cityList != null && resBody.cityList.size() > 0) {
            List<DomesticCityEntity> domesticCities = new ArrayList<DomesticCityEntity>();
            List<OverseaCityEntity> overseaCities = new ArrayList<OverseaCityEntity>();
            for (CarGetCity.ResBody.CityList cityList : resBody.cityList) {
                // The group's letter is copied onto every city in that group.
                String firstLetter = cityList.firstLetter;
                // 遍历单个城市数据
                for (CarGetCity.CityDetailList detailList : cityList.groupList) {
                    // The isOversea flag alone decides which table a city goes into.
                    if (JsonUtils.isTrue(detailList.isOversea)) {
                        OverseaCityEntity overseaCity = new OverseaCityEntity();
                        overseaCity.firstLetter = firstLetter;
                        overseaCity.cityName = detailList.cityName;
                        overseaCity.cityAlpha = detailList.cityAlpha;
                        overseaCity.cityShort = detailList.cityShort;
                        overseaCities.add(overseaCity);
                    } else {
                        DomesticCityEntity domesticCity = new DomesticCityEntity();
                        domesticCity.firstLetter = firstLetter;
                        domesticCity.cityName = detailList.cityName;
                        domesticCity.cityAlpha = detailList.cityAlpha;
                        domesticCity.cityShort = detailList.cityShort;
                        domesticCities.add(domesticCity);
                    }
                    // 构造热门城市集合
                    if (JsonUtils.isTrue(detailList.isHot)) {
                        // Hot cities are collected from both domestic and overseas entries into
                        // one list.
                        mHotCities.add(detailList.cityName);
                    }
                }
            }
            // Both tables are cleared only when at least one city was parsed, so an empty response
            // keeps the stored lists.
            if (domesticCities.size() > 0 || overseaCities.size() > 0) {
                // Both tables are deleted before either is saved, so after a save each one holds
                // only this response's cities.
                mDbUtils.deleteAll(DomesticCityEntity.class);
                mDbUtils.deleteAll(OverseaCityEntity.class);
                mDbUtils.saveAll(domesticCities);
                mDbUtils.saveAll(overseaCities);
                return (domesticCities.size() + overseaCities.size());
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, 2130968685);
        setContentView(R.layout.cbd_activity_city_list);
        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            mSelectedCity = intent.getStringExtra(EXTRA_SELECTED_CITY);
        }

        // 标题栏中的国内/国外切换
        mInlandCityText = getActionBar().getCustomView().findViewById(2131558815);
        mInlandCityText.setOnClickListener(new CityTabClickListener(this, mInlandCityText));
        // The domestic tab starts selected to match the domestic fragment added below.
        mInlandCityText.setSelected(true);
        mOverseaCityText = getActionBar().getCustomView().findViewById(2131558816);
        mOverseaCityText.setOnClickListener(new CityTabClickListener(this, mOverseaCityText));
        mOverseaCityText.setSelected(false);
        mFragmentManager = getSupportFragmentManager();
        // Uses a plain commit, which is safe here because onCreate runs before any state is saved.
        mFragmentManager.beginTransaction().replace(R.id.city_fl, mCurrentFragment = getInlandCityListFragment()).commit();
        // The fragment is already on screen when the request starts.
        loadCarServiceCities();
    }

    @Override
    public void onSelected(String cityName) {
        // An empty or null name is ignored, and the screen stays open.
        if (!TextUtils.isEmpty(cityName)) {
            CityPickResult result = new CityPickResult();
            result.city = cityName;
            // The caller reads this extra through getActivityResult, and finish sends it back.
            setResult(RESULT_OK, new Intent().putExtra("activityResult", result));
            finish();
        }
    }
}
