/*
 * A compound LinearLayout for the train-ticket search form: it inflates its layout through data
 * binding and wires handlers for the station fields, date row, filter checkboxes and search
 * button. bindFragment must run first, since it stores the Fragment used to launch the station and
 * calendar screens and seeds stations and date through setParams. Those screens' results arrive
 * only if the host forwards them to onActivityResult, which updates the fields and date. Search
 * opens the result list directly or, for student tickets, first asks the server whether the date
 * is permitted; a local login receiver is active while attached.
 */
package com.gartetec.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.databinding.TrainProjectBinding;
import app.dictionary.DictionaryHelper;
import app.dictionary.LockCheckCallback;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.UiUtils;

import date.DateUtils;
import com.gartetec.database.entity.CityHistory;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.home.BaseTrainHomeParams;
import com.gartetec.train.home.TrainStationListActivity;
import com.gartetec.train.searchlist.TrainSearchListActivity;
import com.gartetec.webservice.train.student.StudentPermit;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 首页项目->火车票项目组件
 */
public class TrainProjectView extends LinearLayout {

    /**
     * Generated binding holding every child view; assigned in initViews and read by all handlers.
     */
    private TrainProjectBinding binding;
    /**
     * Departure date used for the calendar, the student check request and the search; it is set
     * only by setParams and by a calendar result.
     */
    private Date date;// 出发日期
    /**
     * Host fragment used to launch the station and calendar screens and, through getActivity, the
     * search list; it stays null until bindFragment.
     */
    private Fragment fragment;

    @NonNull
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, @NonNull Intent intent) {
            // Refreshes the login tab text on a local login-state broadcast; the receiver is
            // registered only between attach and detach.
            if ("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED".equals(intent.getAction())) {
                binding.trainLoginTabView.updateLoginText(getContext());
            }
        }
    };

    public TrainProjectView(Context context) {
        this(context, null);
    }

    public TrainProjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainProjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, so layout inflation and listener setup happen once per
        // instance.
        initViews();
    }

    private void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_train_project, this, true);
        binding.bulletinBar.setEventId("cbd_001");
        binding.bulletinBar.setEventParam("tongzhi—train");
        binding.bulletinBar.setBackgroundResourceId(R.color.white);
        binding.bulletinBar.setIcon(R.drawable.ic_home_notice);
        binding.bulletinBar.setTextColor(R.color.primary);
        binding.bulletinBar.setTextSize(R.dimen.text_size_hint);
        binding.bulletinBar.setArrowVisiable(true);
        binding.bulletinBar.load(new int[]{7});
        binding.reverseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), "cbd_001", "qiehuan—train");
                // No extra listener is passed; the helper itself swaps the two station texts when
                // its animation ends.
                HomeDateUtil.swapStationsAnimated(binding.reverseImage, binding.startStationText, binding.arriveStationText, null);
            }
        });
        binding.startCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {// 选择出发火车站
                Tracker.trackEvent(v.getContext(), "cbd_001", "chufazhan—train");
                String station = binding.startStationText.getText().toString().trim();
                IndexedParams parmas = new IndexedParams(station, station, false);
                TrainStationListActivity.startActivity(fragment, parmas, HomeFragment.REQUEST_CODE_TRAIN_START_STATION, 7);
            }
        });
        binding.endCityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {// 选择到达火车站
                Tracker.trackEvent(v.getContext(), "cbd_001", "daodazhan—train");
                String starting = binding.startStationText.getText().toString().trim();
                String arrive = binding.arriveStationText.getText().toString().trim();
                // The arrival picker receives both current stations, while the departure picker
                // above gets the departure station twice.
                IndexedParams parmas = new IndexedParams(arrive, starting, true);
                TrainStationListActivity.startActivity(fragment, parmas, HomeFragment.REQUEST_CODE_TRAIN_ARRIVE_STATION, 7);
            }
        });
        binding.selectDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {// 点击日期
                Tracker.trackEvent(v.getContext(), "cbd_001", "chufatime—train");
                // The untrimmed departure text is checked for emptiness; without it the field
                // shakes and no calendar opens.
                boolean hasStartingCity = !TextUtils.isEmpty(binding.startStationText.getText().toString());
                String eventLabel = "";
                if (!hasStartingCity) {// 先选择出发城市
                    UiUtils.shakeView(binding.startStationText);
                } else {
                    CalendarParams calendarParams = new CalendarParams(7, date, eventLabel);
                    // The calendar type follows the student checkbox: 2 when checked, 1 otherwise.
                    int type = binding.studentCheckBox.isChecked() ? 2 : 1;
                    calendarParams.setType(type);
                    CalendarSelectActivity.startActivityForResult(fragment, HomeFragment.REQUEST_CODE_TRAIN_DATE, calendarParams);
                }
            }
        });
        // The saved state is applied before the change listener is attached, so this initial
        // setChecked does not write the preference back.
        final boolean isChecked = AppPreferences.getHighSpeedRailCheckStatus(getContext());
        binding.highSpeedRailOnlyCheckBox.setChecked(isChecked);
        binding.highSpeedRailOnlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), "cbd_001", "onlygaotie");
                // Toggling fires the checkbox's change listener, which persists the new state.
                binding.highSpeedRailOnlyCheckBox.toggle();
            }
        });
        binding.highSpeedRailOnlyCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
                        AppPreferences.setHighSpeedRailCheckStatus(buttonView.getContext(), isChecked);
                    }
                });
        binding.studentQueryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), "cbd_001", "xueshengpiao");
                binding.studentCheckBox.toggle();
            }
        });
        binding.searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                final String starting = binding.startStationText.getText().toString().trim();
                final String arrive = binding.arriveStationText.getText().toString().trim();
                // 事件
                Tracker.trackEvent(v.getContext(), "cbd_001", "chaxun—train");
                Tracker.trackEvent(v.getContext(), "cbd_001", "Search_" + starting + "_" + arrive);
                // Stations are compared after trimming, so names differing only in surrounding
                // spaces count as equal and trigger only the warning toast.
                if (starting.equals(arrive)) {
                    // 起点终点不能相同
                    UiUtils.showToast(v.getContext(), v.getContext().getString(R.string.train_home_search_warning));
                } else if (binding.studentCheckBox.isChecked()) {
                    // 如果已勾选学生票，则检查是否在学生票有效日期内
                    final StudentPermit.ReqBody reqBody = new StudentPermit.ReqBody();
                    reqBody.trainDate = DateUtils.formatDate(date);
                    // The context is cast to MainActivity for the request, so this branch needs
                    // the view to live in that activity.
                    new HttpTask<StudentPermit.ResBody>((MainActivity) getContext(), reqBody) {
                        @Override
                        protected void onSuccess(@NonNull HttpResult<StudentPermit.ResBody> result) {
                            super.onSuccess(result);
                            StudentPermit.ResBody resBody = result.getResponse().getBody();
                            // A false permit flag shows the server's message in a dialog and
                            // stops; otherwise the search proceeds as in the plain branch but is
                            // marked as a student ticket.
                            if (JsonUtils.isFalseString(resBody.isPermit)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TrainProjectView.this.getContext());
                                builder.setMessage(resBody.msg);
                                builder.setPositiveButton(android.R.string.ok, null);
                                builder.show();
                            } else {
                                TrainSearchListActivity.SearchParams searchParams = new TrainSearchListActivity.SearchParams();
                                searchParams.fromStation = starting;
                                searchParams.toStation = arrive;
                                searchParams.searchDate = date;
                                searchParams.onlyGD = binding.highSpeedRailOnlyCheckBox.isChecked();
                                searchParams.sortType = "0";
                                searchParams.isStudentTicket = true;
                                // 完成车站选择、出发时间选择和学生票有效性验证全部步骤，保存上次的查询参数
                                TrainPreferences.setDeptStation(TrainProjectView.this.getContext(), starting);
                                TrainPreferences.setDestStation(TrainProjectView.this.getContext(), arrive);
                                CityHistory.save(TrainProjectView.this.getContext(), new CityHistory(7, true, starting));
                                CityHistory.save(TrainProjectView.this.getContext(), new CityHistory(7, true, arrive));
                                TrainSearchListActivity.startActivity(fragment.getActivity(), searchParams);
                            }
                        }
                    }.startRequest();
                } else {
                    // Non-student searches skip the server check but save the same preferences and
                    // history before opening the list.
                    TrainSearchListActivity.SearchParams searchParams = new TrainSearchListActivity.SearchParams();
                    searchParams.fromStation = starting;
                    searchParams.toStation = arrive;
                    searchParams.searchDate = date;
                    searchParams.onlyGD = binding.highSpeedRailOnlyCheckBox.isChecked();
                    searchParams.sortType = "0";
                    searchParams.isStudentTicket = false;
                    // 完成车站选择、出发时间选择全部步骤，保存上次的查询参数
                    TrainPreferences.setDeptStation(getContext(), starting);
                    TrainPreferences.setDestStation(getContext(), arrive);
                    CityHistory.save(getContext(), new CityHistory(7, true, starting));
                    CityHistory.save(getContext(), new CityHistory(7, true, arrive));
                    TrainSearchListActivity.startActivity(fragment.getActivity(), searchParams);
                }
            }
        });
        // 登录状态
        binding.trainLoginTabView.setEventId("cbd_001");
        // Grab-entrance visibility follows the EnableGrabTrainTicket entry of the returned map;
        // the isFromCache flag is ignored.
        DictionaryHelper.loadLockSwitches(getContext(), new LockCheckCallback() {
            @Override
            public void onResult(@NonNull Map<String, Boolean> map, boolean isFromCache) {
                binding.trainLoginTabView.setGrabEntranceVisibility(map.get("EnableGrabTrainTicket"));
            }
        }, "EnableGrabTrainTicket");
    }

    /**
     * 设置车票查询参数
     */
    public void setParams(@Nullable BaseTrainHomeParams params) {
        // A null params leaves the form untouched; an empty station name or travel date keeps the
        // current value.
        if (params != null) {
            if (!TextUtils.isEmpty(params.fromStationName)) {
                binding.startStationText.setText(params.fromStationName);
            }
            if (!TextUtils.isEmpty(params.toStationName)) {
                binding.arriveStationText.setText(params.toStationName);
            }
            if (!TextUtils.isEmpty(params.travelDate)) {
                date = DateUtils.parseDate(params.travelDate);
            }
            // 日期选择
            Date today = Calendar.getInstance().getTime();
            Date start = date;
            // The date is clamped, so anything earlier than the current moment becomes the current
            // moment; a saved date from yesterday, for example, becomes today. date must be
            // non-null here, either parsed from travelDate or set earlier.
            if (start.before(today)) {// 开始日期是否早于今天
                start = today;
            } else {
                start = date;
            }
            date = start;
            // The label is rebuilt from the clamped date.
            binding.startDateText.setText(HomeDateUtil.formatDateText(getContext(), date));
        }
    }

    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
        BaseTrainHomeParams params = new BaseTrainHomeParams();
        String deptStation = TrainPreferences.getDeptStation(getContext());
        // A saved departure station wins; with none saved, the default resource string is used,
        // and the destination follows the same rule below.
        if (TextUtils.isEmpty(deptStation)) {
            params.fromStationName = getContext().getString(R.string.train_home_default_depart_station);
        } else {
            params.fromStationName = deptStation;
        }
        String destStation = TrainPreferences.getDestStation(getContext());
        if (TextUtils.isEmpty(destStation)) {
            params.toStationName = getContext().getString(R.string.train_home_default_destination_station);
        } else {
            params.toStationName = destStation;
        }
        final Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int evening = 20;// 20点后
        // From 20:00 on, the default travel date moves to tomorrow: 21:30 gives tomorrow, while
        // 19:59 gives today.
        if (hour >= evening) {
            calendar.add(Calendar.DATE, 1);// 默认明天
        }
        // The date is formatted here and parsed back in setParams, which also applies the
        // past-date clamp.
        params.travelDate = DateUtils.formatDate(calendar.getTime());
        setParams(params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled screen leaves fields and date unchanged;
        // request code 1 only refreshes the login text.
        if (requestCode == HomeFragment.REQUEST_CODE_TRAIN_DATE && resultCode == Activity.RESULT_OK) {
            date = CalendarSelectActivity.getActivityResult(data).date;
            binding.startDateText.setText(HomeDateUtil.formatDateText(getContext(), date));
        } else if (requestCode == HomeFragment.REQUEST_CODE_TRAIN_START_STATION && resultCode == Activity.RESULT_OK) {
            final String city = TrainStationListActivity.getActivityResult(data);
            binding.startStationText.setText(city);
        } else if (requestCode == HomeFragment.REQUEST_CODE_TRAIN_ARRIVE_STATION && resultCode == Activity.RESULT_OK) {
            final String city = TrainStationListActivity.getActivityResult(data);
            binding.arriveStationText.setText(city);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            binding.trainLoginTabView.updateLoginText(getContext());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED");
        // Registering here and unregistering on detach ties the receiver to the window lifetime,
        // so broadcasts are missed while the view is detached.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
    }
}
