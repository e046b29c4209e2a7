/*
 * Lets the user pick a city from an inland list or an oversea list shown in one fragment slot, and
 * returns the chosen name to the caller as a CityResult. onCreate reads the preselected city,
 * shows the inland list and starts CarCityLoadTask. temporaryDbSave turns the server's
 * letter-grouped response into InlandCity and OverseaCity rows, replaces both tables and appends
 * to mHotCities. The toolbar tabs swap in a freshly built fragment of the other kind. Both kinds
 * receive the same selected, hot and history lists and report picks to onSelected, which sets the
 * result and finishes.
 */
package com.gartetec.car.citylist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartetec.database.entity.InlandCity;
import com.gartetec.database.entity.OverseaCity;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.carqueryhandler.CarGetCity;

import city.CityItem;
import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.projectcommon.track.EventTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
public class CarCityListActivity extends BaseActivity implements CarCityListFragment.OnCitySelectedListener {

    /**
     * Every tracking event in this screen is logged under this id.
     */
    public static final String EVENT_ID = "cbd_015";
    private static final String EXTRA_SELECTED_CITY = "selectedCity";
    private FragmentManager mFragmentManager;
    /**
     * Reassigned each time a list fragment is placed in the slot.
     */
    CarCityListFragment mCurrentFragment;
    private TextView mInlandCityText;
    private TextView mOverseaCityText;
    private CityItem mSelectedCity;
    /**
     * This same list object is put into every CityListArgs, and temporaryDbSave appends hot cities
     * to it.
     */
    ArrayList<CityItem> mHotCities = new ArrayList<>();
    private ArrayList<CityItem> mHistoryCities = new ArrayList<>();

    DbUtils mDbUtils = DbManager.getDbUtils();

    public static void startActivityForResult(Activity activity, String selectedCityName, int requestCode) {
        Intent intent = new Intent(activity, CarCityListActivity.class);
        CityItem selectedCity = new CityItem();
        // Only the name is set on the CityItem sent to the list; its other fields keep their
        // defaults.
        selectedCity.cityName = selectedCityName;
        intent.putExtra(EXTRA_SELECTED_CITY, selectedCity);
        activity.startActivityForResult(intent, requestCode);
    }

    public static CityResult getActivityResult(Intent data) {
        // Returns null when there is no data or no extras; otherwise it casts the "params" extra.
        return data != null && data.getExtras() != null
                ? (CityResult) data.getSerializableExtra("params")
                : null;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_city_list);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Stays null when the intent carries no extras.
            mSelectedCity = (CityItem) intent.getSerializableExtra(EXTRA_SELECTED_CITY);
        }
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The assignment inside the call both records and shows the inland fragment.
        fragmentTransaction.replace(R.id.fragment_holder, mCurrentFragment = getInlandCityListFragment());
        fragmentTransaction.commitAllowingStateLoss();

        // The city load starts only after the inland fragment's transaction has been committed.
        loadCarServiceCities();
    }

    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        super.onCreateToolBar(toolbar);

        inflaterToolbar(R.layout.actionbar_car_city_list);

        mInlandCityText = toolbar.findViewById(R.id.tv_inland_city);
        mInlandCityText.setOnClickListener(new CityTabClickListener(mInlandCityText));
        // The inland tab starts selected to match the inland fragment placed in onCreate.
        mInlandCityText.setSelected(true);

        mOverseaCityText = toolbar.findViewById(R.id.tv_oversea_city);
        mOverseaCityText.setOnClickListener(new CityTabClickListener(mOverseaCityText));
        mOverseaCityText.setSelected(false);
    }

    private CarCityListFragment getInlandCityListFragment() {
        CityListArgs listArgs = new CityListArgs();
        listArgs.setModelClass(InlandCity.class);
        listArgs.setCityType(4);
        listArgs.setInitialsType(5);
        listArgs.setSelectedCity(mSelectedCity);
        listArgs.setHotCities(mHotCities);
        listArgs.setHistoryCities(mHistoryCities);
        listArgs.setOversea(false);
        CarCityListFragment fragment = CarCityListFragment.newInstance(listArgs);
        fragment.setOnCitySelectedListener(this);

        return fragment;
    }

    private CarCityListFragment getOverseaCityListFragment() {
        CityListArgs listArgs = new CityListArgs();
        listArgs.setModelClass(OverseaCity.class);
        listArgs.setCityType(6);
        listArgs.setInitialsType(7);
        listArgs.setSelectedCity(mSelectedCity);
        listArgs.setHotCities(mHotCities);
        listArgs.setHistoryCities(mHistoryCities);
        listArgs.setOversea(true);
        CarCityListFragment fragment = CarCityListFragment.newInstance(listArgs);
        fragment.setOnCitySelectedListener(this);

        return fragment;
    }

    @Override
    public void onSelected(CityItem city) {
        // An empty or null name is ignored and the screen stays open.
        if (!TextUtils.isEmpty(city.cityName)) {
            CityResult result = new CityResult();
            result.cityName = city.cityName;

            setResult(Activity.RESULT_OK, new Intent().putExtra("params", result));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.onEvent(mContext, EVENT_ID, "fanhui");
    }

    private class CityTabClickListener implements View.OnClickListener {

        private TextView tabView;

        public CityTabClickListener(TextView tab) {
            this.tabView = tab;
        }

        @Override
        public void onClick(View view) {
            // Clicking the tab that is already selected does nothing. For example, with inland
            // selected, a click on the oversea tab flips both tab states, logs "guoji" and swaps
            // in a new oversea fragment.
            boolean isInlandTabSelected = mInlandCityText.isSelected();
            boolean isOverseaTabSelected = mOverseaCityText.isSelected();
            if (isInlandTabSelected && !tabView.isSelected()) {
                EventTracker.onEvent(mContext, EVENT_ID, "guoji");
                mInlandCityText.setSelected(false);
                mOverseaCityText.setSelected(true);
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                // A new fragment is built on every switch, so the list's scroll and state are not
                // kept across tabs.
                fragmentTransaction.replace(R.id.fragment_holder, mCurrentFragment = getOverseaCityListFragment());
                fragmentTransaction.commitAllowingStateLoss();
            } else if (isOverseaTabSelected && !tabView.isSelected()) {
                EventTracker.onEvent(mContext, EVENT_ID, "guonei");
                mInlandCityText.setSelected(true);
                mOverseaCityText.setSelected(false);
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_holder, mCurrentFragment = getInlandCityListFragment());
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    private void loadCarServiceCities() {
        // The request ignores errors and shows a loading dialog; the task handles the response.
        new CarCityLoadTask(this, this, new CarGetCity(),
                new CarGetCity.ReqBody())
                .ignoreError()
                .withLoadingDialog()
                .startRequest();
    }

    /**
     * Returns how many rows were written, chapter rows included, or 0 when nothing was built. For
     * example, group "B" with inland Beijing and Baoding and oversea Bangkok gives inland rows B
     * chapter (viewType 0), Beijing (4), Baoding (4) and one oversea row, so the count is 4.
     */
    final int temporaryDbSave(CarGetCity.ResBody resBody) {
        int cityNum = 0;
        if (resBody.cityList != null && resBody.cityList.size() > 0) {
            List<InlandCity> inlandCityList = new ArrayList<>();
            List<OverseaCity> overseaCityList = new ArrayList<>();
            for (CarGetCity.ResBody.CityList cityList : resBody.cityList) {
                String initials = cityList.firstLetter;
                // Reset for each letter group, so every group with inland cities gets its own
                // chapter row.
                boolean hasInlandChapter = false;
                for (int i = 0; i < cityList.groupList.size(); i++) {
                    CarGetCity.CityDetailList cityDetail = cityList.groupList.get(i);
                    boolean isOversea = JsonUtils.isTrue(cityDetail.isOversea);
                    if (isOversea) {
                        // Oversea rows get no chapter row and no viewType set here.
                        OverseaCity city = new OverseaCity();
                        city.sectionTitle = initials;
                        city.cityName = cityDetail.cityName;
                        city.pinyin = cityDetail.cityAlpha;
                        city.shortEnName = cityDetail.cityShort;
                        overseaCityList.add(city);
                    } else {
                        // The first inland entry of the group triggers this, so a chapter row is
                        // written once per group that has inland cities.
                        if (!hasInlandChapter) {
                            hasInlandChapter = true;
                            // 每个首字母分组前插入一条章节数据
                            InlandCity chapterCity = new InlandCity();
                            chapterCity.sectionTitle = initials;
                            chapterCity.viewType = 0;
                            inlandCityList.add(chapterCity);
                        }
                        InlandCity city = new InlandCity();
                        city.sectionTitle = initials;
                        city.cityName = cityDetail.cityName;
                        city.pinyin = cityDetail.cityAlpha;
                        city.shortEnName = cityDetail.cityShort;
                        city.viewType = 4;
                        inlandCityList.add(city);
                    }
                    // The hot check is independent of the inland/oversea split, so mHotCities can
                    // hold cities of both kinds.
                    boolean isHot = JsonUtils.isTrue(cityDetail.isHot);
                    if (isHot) {
                        CityItem hotCity = new CityItem();
                        hotCity.cityName = cityDetail.cityName;
                        hotCity.cityAlpha = cityDetail.cityAlpha;
                        mHotCities.add(hotCity);
                    }
                }
            }

            // Both tables are replaced only when at least one row was built, so an empty response
            // keeps the data already stored.
            if (inlandCityList.size() > 0 || overseaCityList.size() > 0) {
                // Both tables are cleared before either is saved, so old and new rows never mix.
                mDbUtils.deleteAll(InlandCity.class);
                mDbUtils.deleteAll(OverseaCity.class);
                mDbUtils.saveAll(inlandCityList);
                mDbUtils.saveAll(overseaCityList);
                cityNum = inlandCityList.size() + overseaCityList.size();
            }
        }

        return cityNum;
    }

    public static class CityResult implements Serializable {
        /**
         * The chosen city name, passed back as a Serializable extra under "params".
         */
        public String cityName;
    }
}
