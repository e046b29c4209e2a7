/*
 * Builds the school-bus search form for trips toward a school: the user picks a departure city, an
 * arrival school and a date, and the search button opens BusSearchListActivity with them. Initial
 * values come from the SearchParams in the arguments or saved state, else from
 * SchoolBusPreferences history for the two places and from setDefaultTime for the date. Picking a
 * departure city fetches the selectable cities over HTTP into a single-choice dialog, after which
 * loadArriveStation may fill or clear the arrival text. The date and the arrival school come back
 * through onActivityResult from CalendarSelectActivity and BusStartStationActivity, told apart by
 * their request codes. departDate and the three TextViews are the shared state: onViewCreated
 * assigns the views, and the click handlers, onActivityResult and setDefaultTime all read them.
 */
package com.gartetec.bus.schoolbus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.bus.BusStartStationActivity;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busqueryhandler.GetManualLineInfo;

import app.params.SearchParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import date.DateFormatOptions;
import date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 接送校车 - 抵达校园
 */
public class SchoolBusArriveFragment extends BaseFragment {

    /**
     * Key under which SchoolBusPreferences stores and reads this page's start and end history; the
     * depart page passes its own key.
     */
    public static final String PAGE_NAME = "schoolBusArrive";
    /**
     * Event id passed with every Tracker.trackEvent call on this page.
     */
    public static final String TRACK_ID = "cbd_051";

    /**
     * Request codes matched in onActivityResult; the station code is also carried in
     * StationRequest.requestCode.
     */
    public static final int REQUEST_CODE_CALENDAR = 101;
    public static final int REQUEST_CODE_ARRIVE_STATION = 2;

    /**
     * Stays null until params.searchDate, setDefaultTime or a calendar result sets it. It is still
     * null when params.searchDate can't be read as a date and no date has been picked.
     */
    private Date departDate; //出发时间

    /**
     * These views double as the form's state: handlers read the chosen places back from their
     * trimmed text.
     */
    private TextView startStationText;
    private TextView arriveStationText;
    private TextView timeText;

    /**
     * Only assigned in onCreate from saved state or arguments; choices made on screen are never
     * written back into it, so onSaveInstanceState saves the values first received.
     */
    @NonNull
    private SearchParams params = new SearchParams();

    @NonNull
    public static SchoolBusArriveFragment newInstance(@Nullable SearchParams params) {
        SchoolBusArriveFragment fragment = new SchoolBusArriveFragment();
        if (params != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("params", params);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment uses the params it stored in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            params = (SearchParams) savedInstanceState.getSerializable("params");
        } else if (getArguments() != null) {
            params = (SearchParams) getArguments().getSerializable("params");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout is inflated by the depart page; onViewCreated sets the titles and hints
        // that tell the two apart.
        return inflater.inflate(R.layout.fragment_school_bus, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_start_title)).setText(getString(R.string.school_bus_depart_city));
        ((TextView) view.findViewById(R.id.tv_arrive_title)).setText(getString(R.string.school_bus_arrive_school_tab));
        startStationText = view.findViewById(R.id.tv_start_station);
        startStationText.setHint(R.string.school_bus_tips_no_start_city);
        // A start city in params takes precedence; otherwise the last searched start city for
        // PAGE_NAME is restored, and an empty history leaves the hint showing.
        if (!TextUtils.isEmpty(params.startCity)) {
            startStationText.setText(params.startCity);
        } else {
            String startCityHistory = SchoolBusPreferences.getStartStationHistory(mActivity, PAGE_NAME);
            if (!TextUtils.isEmpty(startCityHistory)) {
                startStationText.setText(startCityHistory);
            }
        }
        arriveStationText = view.findViewById(R.id.tv_arrive_station);
        arriveStationText.setHint(R.string.school_bus_tips_no_arrive_school);
        if (!TextUtils.isEmpty(params.endCity)) {
            arriveStationText.setText(params.endCity);
        } else {
            String endCityHistory = SchoolBusPreferences.getEndCityHistory(mActivity, PAGE_NAME);
            if (!TextUtils.isEmpty(endCityHistory)) {
                arriveStationText.setText(endCityHistory);
            }
        }

        view.findViewById(R.id.ll_start_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "chufachengshi");
                chooseStartCity();
            }
        });

        view.findViewById(R.id.ll_arrive_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "daodaxiaoyuan");
                // checkStartCity shows a toast and blocks the picker while no start city is set.
                // The picker is scoped to the start city through queryType, with lineType 1, the
                // same line type chooseStartCity and loadArriveStation send.
                String startCity = startStationText.getText().toString().trim();
                if (checkStartCity(startCity)) {
                    BusStartStationActivity.StationRequest stationRequest = new BusStartStationActivity.StationRequest();
                    stationRequest.lineType = 1;
                    stationRequest.queryType = startStationText.getText().toString().trim();
                    stationRequest.requestCode = REQUEST_CODE_ARRIVE_STATION;
                    stationRequest.selectedSite = arriveStationText.getText().toString().trim();
                    BusStartStationActivity.startActivityForResult(SchoolBusArriveFragment.this, stationRequest);
                }
            }
        });

        view.findViewById(R.id.ll_set_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "chufatime");
                String startCity = startStationText.getText().toString().trim();
                if (TextUtils.isEmpty(startCity)) {
                    UiUtils.showToast(getActivity(), R.string.school_bus_tips_no_start_city);
                } else {
                    // The calendar never opens on a past day: a null or past departDate is first
                    // moved to now, and this reassignment also changes the date a later search
                    // sends.
                    Date now = new Date();
                    if (departDate == null || departDate.before(now)) {
                        departDate = now;
                    }
                    CalendarParams calendarParams = new CalendarParams(
                            4,
                            departDate,
                            startCity
                    );
                    CalendarSelectActivity.startActivityForResult(
                            SchoolBusArriveFragment.this,
                            REQUEST_CODE_CALENDAR,
                            calendarParams
                    );
                }
            }
        });

        ((TextView) view.findViewById(R.id.tv_date_warning)).setText(R.string.school_bus_arrive_date_warning);
        view.findViewById(R.id.bt_school_bus_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "chaxun");
                // The two places are checked in order, each with its own toast. History is saved
                // only when both are present, and before the list activity starts.
                String startCity = startStationText.getText().toString().trim();
                if (!checkStartCity(startCity)) {
                    return;
                }
                String endCity = arriveStationText.getText().toString().trim();
                if (TextUtils.isEmpty(endCity)) {
                    UiUtils.showToast(mActivity, R.string.school_bus_tips_no_arrive_school);
                } else {
                    SchoolBusPreferences.saveStartStationHistory(mActivity, PAGE_NAME, startCity);
                    SchoolBusPreferences.saveEndCityHistory(mActivity, PAGE_NAME, endCity);

                    // This local params shadows the fragment's SearchParams field, so the
                    // assignments below fill only the BusSearchListActivity request.
                    BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
                    params.startCity = startCity;
                    params.endCity = endCity;
                    // May be null when the page opened with a params.searchDate that can't be
                    // read as a date and no date was picked since.
                    params.date = departDate;
                    params.projectType = SchoolBusProject.PROJECT_TYPE;
                    BusSearchListActivity.startActivity(mActivity, params);
                }
            }
        });
        timeText = view.findViewById(R.id.tv_set_time);
        // The passed searchDate is shown as plain text, and departDate is read from it.
        if (!TextUtils.isEmpty(params.searchDate)) {
            timeText.setText(params.searchDate);
            departDate = DateUtils.parseDate(params.searchDate);
        } else {
            // With no date passed, setDefaultTime picks the coming Sunday and also writes it into
            // timeText, which is why timeText is assigned just above.
            setDefaultTime();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes back the params read in onCreate, so a recreated fragment rebuilds from the same
        // initial values.
        outState.putSerializable("params", params);
    }

    @Nullable
    private Spanned formatDate(@Nullable Date date) {
        // A null date gives null, which empties timeText where the result is set.
        if (date == null) {
            return null;
        } else {
            SpannedTextBuilder textBuilder = new SpannedTextBuilder();

            // Builds "<month/day> <weekday>" with both parts in the primary color and the single
            // space between them uncolored; setFormat receives the month and day suffix strings.
            DateFormatOptions formatOptions = new DateFormatOptions(getContext());
            formatOptions.setFormat(0, R.string.month, R.string.day);
            String dateText = DateUtils.formatDate(date, formatOptions);
            StyledTextBuilder dateBuilder = new StyledTextBuilder(dateText);
            dateBuilder.setColor(ContextCompat.getColor(mActivity, R.color.primary));
            textBuilder.append(dateBuilder);

            String timeText = DateUtils.formatWeekDay(mActivity, date, true);
            textBuilder.appendText(" ");
            textBuilder.append(new StyledTextBuilder(
                    timeText).setColor(
                    ContextCompat.getColor(mActivity, R.color.primary)));

            return textBuilder.build();
        }
    }

    /**
     * 默认选择最近的周日，周日18点以后选择下周日
     */
    public void setDefaultTime() {
        // weekDay runs from 0 for Sunday to 6 for Saturday. Example: Wednesday gives weekDay 3, so
        // 7 - 3 = 4 days are added to reach Sunday; Sunday at 19:00 gives weekDay 0 and hour 19,
        // so one week is added. The current time of day is kept, since only whole days or weeks
        // are added.
        Calendar nowCalendar = Calendar.getInstance();
        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int weekDay = nowCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // 0:星期日，不是星期日时选择本周日
        if (weekDay != 0) {
            nowCalendar.add(Calendar.DATE, -weekDay + 7);
        }
        // 周日18点以后，则加一周
        if (hour >= 18 && weekDay == 0) {
            nowCalendar.add(Calendar.WEEK_OF_MONTH, 1);
        }
        departDate = nowCalendar.getTime();
        // departDate and timeText are overwritten together, so a date picked earlier is lost when
        // chooseStartCity calls this after a city change.
        timeText.setText(formatDate(departDate));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves every field unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_CALENDAR:
                        CalendarSelectActivity.SelectResult returnDate = CalendarSelectActivity.getActivityResult(data);
                        // A null calendar result keeps departDate, but the text is still redrawn
                        // through formatDate, which replaces a raw searchDate string.
                        if (returnDate != null) {
                            departDate = returnDate.date;
                        }
                        Spanned dateText = formatDate(departDate);
                        timeText.setText(dateText);
                        break;
                    case REQUEST_CODE_ARRIVE_STATION: {
                        // The chosen site's siteName becomes the arrival school text.
                        String cityName = BusStartStationActivity.getActivityResult(data).siteName;
                        arriveStationText.setText(cityName);
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void chooseStartCity() {
        // Without queryType, the request asks for the departure cities of line type 1;
        // loadArriveStation sends the same line type plus a city.
        GetManualLineInfo.ReqBody reqBody = new GetManualLineInfo.ReqBody();
        reqBody.lineType = String.valueOf(1);
        new HttpTask<GetManualLineInfo.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetManualLineInfo.ResBody> result) {
                super.onSuccess(result);
                final List<GetManualLineInfo.City> selectableCities = result.getResponse().getBody().selectableCities;
                // An empty list only shows a toast, and the start city keeps its text.
                if (selectableCities.size() == 0) {
                    UiUtils.showToast(SchoolBusArriveFragment.this.mActivity, R.string.airport_bus_warn_no_end_station);
                } else {
                    final List<String> cities = new ArrayList<>();
                    for (GetManualLineInfo.City city : selectableCities) {
                        cities.add(city.name);
                    }
                    String currentCityName = startStationText.getText().toString().trim();
                    AlertDialog.Builder builder = new AlertDialog.Builder(SchoolBusArriveFragment.this.getActivity());
                    builder.setTitle(R.string.school_bus_depart_city);
                    // indexOf returns -1 when the current text is not in the list, which leaves no
                    // item preselected.
                    builder.setSingleChoiceItems(cities.toArray(new String[cities.size()]), cities.indexOf(currentCityName), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            String cityName = cities.get(which);
                            // The default date is reset only when a different city replaces a
                            // non-empty one; choosing the first city or the same city again keeps
                            // the date.
                            if (!TextUtils.isEmpty(startStationText.getText().toString().trim())
                                    && !cityName.equals(startStationText.getText().toString().trim())) {
                                setDefaultTime();
                            }
                            startStationText.setText(cityName);

                            // The arrival school is reloaded after every pick, even when the same
                            // city is picked again.
                            loadArriveStation(cityName);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    /**
     * Returns false and shows the no-start-city toast for an empty string; it guards the station
     * picker and the search.
     */
    private boolean checkStartCity(String startCity) {
        boolean valid;
        if (TextUtils.isEmpty(startCity)) {
            UiUtils.showToast(mActivity, R.string.school_bus_tips_no_start_city);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Unlike chooseStartCity, no loading dialog is attached here and no toast is shown for empty
     * results.
     */
    private void loadArriveStation(String startCity) {
        GetManualLineInfo.ReqBody reqBody = new GetManualLineInfo.ReqBody();
        reqBody.lineType = String.valueOf(1);
        reqBody.queryType = startCity;
        new HttpTask<GetManualLineInfo.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetManualLineInfo.ResBody> result) {
                super.onSuccess(result);
                List<GetManualLineInfo.City> selectableCities = result.getResponse().getBody().selectableCities;
                // Example: one city with one site fills the arrival text with that siteName; one
                // city with several sites leaves the text as it was; zero cities, or two or more,
                // clear it.
                if (selectableCities.size() == 1) {
                    List<GetManualLineInfo.Site> sites = selectableCities.get(0).sites;
                    if (sites.size() == 1) {
                        String arriveStation = sites.get(0).siteName;
                        arriveStationText.setText(arriveStation);
                    }
                } else {
                    arriveStationText.setText("");
                }
            }
        }.startRequest();
    }
}
