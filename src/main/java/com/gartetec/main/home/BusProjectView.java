/*
 * Home-page bus search form: departure, destination, departure date, a swap button, a search
 * button and a notice strip. Every picker is started for result on `mFragment`, so `bindFragment`
 * must run before any click. The fragment passes results back through `onActivityResult`, which
 * updates the pairs, the date and the texts. `setData` merges non-null pairs, parses an optional
 * date, moves any past date up to now and redraws. `bindFragment` seeds the form from the latest
 * city history, and search saves both ends back into that history before opening the result list.
 */
package com.gartetec.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.util.UiUtils;

import com.gartetec.bus.BusProject;
import com.gartetec.database.entity.CityHistory;

import com.gartetec.R;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.bus.home.BusDeptListActivity;
import com.gartetec.bus.home.BusDestListActivity;
import com.gartetec.bus.home.TextPair;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.track.Tracker;

import app.databinding.BusProjectBinding;
import date.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 客车
 */
public class BusProjectView extends LinearLayout {

    /**
     * Page id attached to every tracking event sent from this form.
     */
    public static final String PAGE_ID = "cbd_002";

    private BusProjectBinding mBinding;

    private Fragment mFragment;

    /**
     * 出发地、地点名称
     */
    @Nullable
    private TextPair mDepartureCity = new TextPair();
    /**
     * 目的地、地点名称
     */
    @Nullable
    private TextPair mDestinationCity = new TextPair();
    /**
     * 出发日期
     */
    private Date date;

    public BusProjectView(Context context) {
        this(context, null);
    }

    public BusProjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusProjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_bus_project, this, true);
        mBinding.noticeView.setEventId("cbd_001");
        mBinding.noticeView.setBackgroundResourceId(R.color.white);
        mBinding.noticeView.setIcon(R.drawable.ic_home_notice);
        mBinding.noticeView.setTextColor(R.color.primary);
        mBinding.noticeView.setTextSize(R.dimen.text_size_hint);
        mBinding.noticeView.setArrowVisiable(true);
        mBinding.noticeView.load(new int[]{ 1 });

        // 客车出发地和目的地点点击切换事件
        mBinding.switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                Tracker.trackEvent(v.getContext(), PAGE_ID, "qiehuan");
                // The pairs are swapped only after the animation ends. flagged is cleared
                // first, so the pair that becomes the destination no longer shows a station.
                // Passing a null date keeps the current date but still clamps it to now.
                HomeDateUtil.swapStationsAnimated(
                        mBinding.switchButton, mBinding.departureCityText, mBinding.destinationCityText, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mDepartureCity.flagged = false;
                                TextPair temp = mDepartureCity;
                                mDepartureCity = mDestinationCity;
                                mDestinationCity = temp;
                                setData(mDepartureCity, mDestinationCity, null);
                            }
                        });
            }
        });
        // 客车出发地点击事件
        mBinding.departureCityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), PAGE_ID, "chufacity");
                // Pre-fills the departure picker from the current departure pair.
                IndexedParams defaultParams = new IndexedParams(
                        mDepartureCity.first, mDepartureCity.second, mDepartureCity.first, false);
                BusDeptListActivity.startActivityForResult(mFragment, defaultParams, HomeFragment.REQUEST_CODE_BUS_DEPARTURE);
            }
        });
        // 客车目的地点击事件
        mBinding.destinationCityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), PAGE_ID, "daodacity");
                // Checks the displayed text rather than `mDepartureCity`, because the destination
                // picker is given the departure city name as context.
                if (TextUtils.isEmpty(mBinding.departureCityText.getText().toString())) {
                    UiUtils.shakeView(mBinding.departureCityText);
                    UiUtils.showToast(v.getContext(), R.string.bus_home_departure_city_empty_tips);
                } else {
                    IndexedParams defaultParams = new IndexedParams(
                            mDestinationCity.first, mDepartureCity.first, true);
                    BusDestListActivity.startActivityForResult(mFragment, defaultParams, HomeFragment.REQUEST_CODE_BUS_DESTINATION);
                }
            }
        });
        // 出发日期点击事件
        mBinding.departureDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), PAGE_ID, "chufatime");
                String fromCity = mDepartureCity.first;
                // Unlike the destination click, this checks the pair's city; the calendar is
                // opened with the current date and that city.
                if (TextUtils.isEmpty(fromCity)) {
                    UiUtils.shakeView(mBinding.departureCityText);
                    UiUtils.showToast(v.getContext(), R.string.bus_home_departure_city_empty_tips);
                } else {
                    CalendarParams calendarParams = new CalendarParams(1, date, fromCity);
                    CalendarSelectActivity.startActivityForResult(mFragment, HomeFragment.REQUEST_CODE_BUS_DATE, calendarParams);
                }
            }
        });
        // 查询按钮点击事件
        mBinding.searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Validation is done on the displayed texts, so a pair whose city is empty can
                // never reach the search.
                String departureCity = mBinding.departureCityText.getText().toString().trim().trim();
                if (TextUtils.isEmpty(departureCity)) {
                    UiUtils.shakeView(mBinding.departureCityText);
                    UiUtils.showToast(v.getContext(), R.string.bus_home_departure_city_empty_tips);
                    return;
                }
                if (TextUtils.isEmpty(mBinding.destinationCityText.getText().toString().trim().trim())) {
                    UiUtils.shakeView(mBinding.destinationCityText);
                    UiUtils.showToast(v.getContext(), R.string.bus_home_destination_city_empty_tips);
                    return;
                }
                Tracker.trackEvent(v.getContext(), PAGE_ID, "chaxun");
                // Uses the displayed departure text but the destination pair's city, so departure
                // text `"A-B"` and destination `"C"` produce the event `"Search_A-B_C"`.
                Tracker.trackEvent(v.getContext(), PAGE_ID, "Search_" + departureCity + "_" + mDestinationCity.first);
                // 记录查询历史
                CityHistory.save(getContext(), new CityHistory(
                        1, true, mDepartureCity.first, mDepartureCity.second));
                // Saved with the same type and direction arguments that `bindFragment` passes to
                // `getLatest`, so the next binding restores these ends; the departure entry keeps
                // its station.
                CityHistory.save(getContext(), new CityHistory(
                        1, false, mDestinationCity.first, mDestinationCity.second));
                BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
                params.startCity = mDepartureCity.first;
                // A station is sent only when present; otherwise `startStation` is left unset.
                if (!TextUtils.isEmpty(mDepartureCity.second)) {
                    params.startStation = mDepartureCity.second;
                }
                params.endCity = mDestinationCity.first;
                // The date is sent as currently held; a date chosen in the calendar is not moved
                // up to now.
                params.date = date;
                params.projectType = BusProject.PROJECT_TYPE_BUS;
                BusSearchListActivity.startActivity(v.getContext(), params);
            }
        });
    }

    /**
     * 初始化页面数据
     */
    public void setData(@Nullable TextPair departureCity,
                        @Nullable TextPair destinationCity,
                        String date) {
        // A null argument keeps the current pair, so callers can update one side alone.
        if (departureCity != null) {
            mDepartureCity = departureCity;
        }
        if (destinationCity != null) {
            mDestinationCity = destinationCity;
        }
        // An empty string keeps the current date; otherwise it is replaced by the parsed value.
        if (!TextUtils.isEmpty(date)) {
            this.date = DateUtils.parseDate(date);
        }
        // 显示出发地和目的地
        if (mDepartureCity != null && !TextUtils.isEmpty(mDepartureCity.first)) {
            // Only a flagged pair with a station shows both: `("A","B")` flagged gives `"A-B"`,
            // unflagged gives `"A"`.
            if (mDepartureCity.flagged && !TextUtils.isEmpty(mDepartureCity.second)) {
                mBinding.departureCityText.setText(mDepartureCity.first + "-" + mDepartureCity.second);
            } else {
                mBinding.departureCityText.setText(mDepartureCity.first);
            }
        }
        // An empty destination city leaves the current text in place.
        if (mDestinationCity != null && !TextUtils.isEmpty(mDestinationCity.first)) {
            mBinding.destinationCityText.setText(mDestinationCity.first);
        }
        Date currentSelectDate = this.date;
        Date nowCalendar = Calendar.getInstance().getTime();
        // 显示正确的日期
        if (currentSelectDate.before(nowCalendar)) {
            currentSelectDate = nowCalendar;
        }
        this.date = currentSelectDate;

        mBinding.departureDateText.setText(HomeDateUtil.formatDateText(getContext(), this.date));
    }

    /**
     * 初始化关联的发起要跳转的Fragment对象
     */
    public void bindFragment(Fragment fragment) {
        mFragment = fragment;
        // Departure comes from the latest saved entry with `true`, destination from the one with
        // `false`; either may be missing, and then `setData` keeps that side as it is.
        CityHistory cityHistory = CityHistory.getLatest(getContext(), 1, true);
        TextPair departureTextPair = null;
        if (cityHistory != null) {
            departureTextPair = new TextPair(cityHistory.cityName, cityHistory.stationName);
        }
        cityHistory = CityHistory.getLatest(getContext(), 1, false);
        TextPair destinationTextPair = null;
        if (cityHistory != null) {
            // The destination's station is not restored, matching how only its city is shown.
            destinationTextPair = new TextPair(cityHistory.cityName, null);
        }
        // 更新已选城市数据以及出发地和目的地的出发日期
        setData(departureTextPair,
                destinationTextPair,
                DateUtils.formatDate(getCorrectNowDate()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 客车出发地点
        if (requestCode == HomeFragment.REQUEST_CODE_BUS_DEPARTURE
                && resultCode == Activity.RESULT_OK) {
            TextPair cityStation = BusDeptListActivity.getActivityResult(data);
            // Falls back to the departure picker's static `mCityStation` when the returned intent
            // lacks a city.
            if (cityStation == null || TextUtils.isEmpty(cityStation.first)) {
                cityStation = BusDeptListActivity.mCityStation;
            }
            // A picked departure is flagged so its station is shown; the destination list for that
            // city is preloaded, and the date resets to the corrected today.
            if (cityStation != null && !TextUtils.isEmpty(cityStation.first)) {
                // 有出发地，标识成站点名称
                cityStation.flagged = true;
                // 选择出发城市，预加载目的城市数据
                BusDestListActivity.loadCities(getContext(), cityStation.first, null);
                final Date newDepartureDate = getCorrectNowDate();
                setData(cityStation, mDestinationCity, DateUtils.formatDate(newDepartureDate));
            }
        } else if (requestCode == HomeFragment.REQUEST_CODE_BUS_DESTINATION
                && resultCode == Activity.RESULT_OK) {
            // 客车目的地点
            String destinationName = BusDestListActivity.getActivityResult(data).cityName;
            // Falls back to the destination picker's static `mCityStation` when the returned city
            // name is empty.
            if (TextUtils.isEmpty(destinationName)) {
                destinationName = BusDestListActivity.mCityStation;
            }
            // A new destination pair always drops any station and is shown immediately, without
            // going through `setData`.
            mDestinationCity = new TextPair(destinationName, null);
            mBinding.destinationCityText.setText(mDestinationCity.first);
        } else if (requestCode == HomeFragment.REQUEST_CODE_BUS_DATE
                && resultCode == Activity.RESULT_OK) {
            // The picked date is stored and shown as returned, without the move-up-to-now rule in
            // `setData`.
            date = CalendarSelectActivity.getActivityResult(data).date;
            mBinding.departureDateText.setText(HomeDateUtil.formatDateText(getContext(), date));
        }
    }

    /**
     * 获取正确当前时间，18点后取次日
     */
    private Date getCorrectNowDate() {
        Calendar today = Calendar.getInstance();
        // At 18:00 or later the date moves to the next day at the same time, e.g. 18:30 gives
        // tomorrow 18:30, while 17:59 stays today.
        if (today.get(Calendar.HOUR_OF_DAY) >= 18) {
            today.add(Calendar.DATE, 1);
        }
        return today.getTime();
    }
}
