/*
 * Builds the school-bus search form for trips leaving a school: the user picks a start school
 * site, an arrival city and a date, and the search button opens BusSearchListActivity.
 * selectedStartSite holds the chosen site's city and site names alongside startStationText, and
 * the calendar, the search and loadArriveCities send its fields. A start site picked in
 * BusStartStationActivity arrives in onActivityResult, which may reset the date, clears a changed
 * arrival city and calls loadArriveCities to auto-fill it; the arrival button calls
 * loadArriveCities to show a city dialog instead. Initial values come from the SearchParams in the
 * arguments or saved state, else from SchoolBusPreferences and setDefaultTime.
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
 * 接送校车 - 离开校园
 */
public class SchoolBusDepartFragment extends BaseFragment {

    /**
     * Key for this page's arrival city history in SchoolBusPreferences; the start site is stored
     * through saveSite without a page key.
     */
    public static final String PAGE_NAME = "schoolBusDeparture";
    /**
     * Event id passed with every Tracker.trackEvent call on this page.
     */
    public static final String TRACK_ID = "cbd_050";

    /**
     * Modes for loadArriveCities: MODE_AUTO_FILL fills the arrival city only when the server
     * returns exactly one city, and MODE_PICK_CITY shows every returned city in a dialog.
     */
    public static final int MODE_AUTO_FILL = 0;
    public static final int MODE_PICK_CITY = 1;
    /**
     * Request codes matched in onActivityResult; the start station code is also carried in
     * StationRequest.requestCode.
     */
    public static final int REQUEST_CODE_START_STATION = 1;
    public static final int REQUEST_CODE_CALENDAR = 102;

    /**
     * Stays null until params.searchDate, setDefaultTime or a calendar result sets it. It is still
     * null when params.searchDate can't be read as a date and no date is picked.
     */
    private Date departDate; //出发时间

    /**
     * The handlers read the trimmed text of these views back as the current start site and arrival
     * city.
     */
    private TextView startStationText;
    private TextView arriveStationText;
    /**
     * Built from params.startCity and params.startStation when params.startCity is set, else
     * assigned from SchoolBusPreferences.getSite, and later from the station picker result. The
     * calendar, the search and loadArriveCities read its cityName and siteName.
     */
    private GetManualLineInfo.Site selectedStartSite;
    private TextView timeText;

    /**
     * Only assigned in onCreate from saved state or arguments; choices made on screen do not
     * change it.
     */
    @NonNull
    private SearchParams params = new SearchParams();

    @NonNull
    public static SchoolBusDepartFragment newInstance(@Nullable SearchParams params) {
        SchoolBusDepartFragment fragment = new SchoolBusDepartFragment();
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
        // Saved state wins over arguments when both exist.
        if (savedInstanceState != null) {
            params = (SearchParams) savedInstanceState.getSerializable("params");
        } else if (getArguments() != null) {
            params = (SearchParams) getArguments().getSerializable("params");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_bus, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_start_title)).setText(getString(R.string.school_bus_depart_school));
        ((TextView) view.findViewById(R.id.tv_arrive_title)).setText(getString(R.string.school_bus_arrive_city));
        startStationText = view.findViewById(R.id.tv_start_station);
        startStationText.setHint(R.string.school_bus_tips_no_start_school);
        // A start passed in params takes precedence over the stored site, and selectedStartSite is
        // then built from params instead of loaded.
        if (!TextUtils.isEmpty(params.startCity)) {
            startStationText.setText(params.startCity);
            selectedStartSite = new GetManualLineInfo.Site();
            selectedStartSite.cityName = params.startCity;
            selectedStartSite.siteName = params.startStation;
        } else {
            // With no start in params, the stored site is used, and its siteName is shown only
            // when non-empty.
            selectedStartSite = SchoolBusPreferences.getSite(mActivity);
            if (!TextUtils.isEmpty(selectedStartSite.siteName)) {
                startStationText.setText(selectedStartSite.siteName);
            }
        }
        arriveStationText = view.findViewById(R.id.tv_arrive_station);
        arriveStationText.setHint(R.string.school_bus_tips_no_arrive_city);
        // An arrival city in params wins over the stored history for PAGE_NAME.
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
                Tracker.trackEvent(mActivity, TRACK_ID, "chufaxiaoyuan");
                // lineType 0 matches the line type loadArriveCities sends; the current start text
                // is passed both as queryType and as selectedSite.
                BusStartStationActivity.StationRequest stationRequest = new BusStartStationActivity.StationRequest();
                stationRequest.lineType = 0;
                stationRequest.queryType = startStationText.getText().toString().trim();
                stationRequest.requestCode = REQUEST_CODE_START_STATION;
                stationRequest.selectedSite = startStationText.getText().toString().trim();
                BusStartStationActivity.startActivityForResult(SchoolBusDepartFragment.this, stationRequest);
            }
        });

        view.findViewById(R.id.ll_arrive_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "daodachengshi");
                // MODE_PICK_CITY makes loadArriveCities open the city dialog instead of
                // auto-filling.
                loadArriveCities(MODE_PICK_CITY);
            }
        });

        ((TextView) view.findViewById(R.id.tv_date_warning)).setText(R.string.school_bus_depart_date_warning);
        view.findViewById(R.id.ll_set_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "chufatime");
                // Unlike on the arrive page, departDate is passed as it is, so a null or past date
                // is not moved to now; the calendar gets the start site's city name.
                String startStation = startStationText.getText().toString().trim();
                if (TextUtils.isEmpty(startStation)) {
                    UiUtils.showToast(getActivity(), R.string.school_bus_tips_no_start_school);
                } else {
                    CalendarParams calendarParams = new CalendarParams(
                            4,
                            departDate,
                            selectedStartSite.cityName);
                    CalendarSelectActivity.startActivityForResult(
                            SchoolBusDepartFragment.this,
                            REQUEST_CODE_CALENDAR,
                            calendarParams);
                }
            }
        });

        view.findViewById(R.id.bt_school_bus_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, TRACK_ID, "chaxun");
                // The search sends the site's city as startCity and the shown site name as
                // startStation. Preferences are saved after the list activity is started, and only
                // when both fields are filled.
                String startStation = startStationText.getText().toString().trim();
                if (!checkStartCity(startStation)) {
                    return;
                }
                String endCity = arriveStationText.getText().toString().trim();
                if (TextUtils.isEmpty(endCity)) {
                    UiUtils.showToast(mActivity, R.string.school_bus_tips_no_arrive_city);
                } else {

                    BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
                    params.startCity = selectedStartSite.cityName;
                    params.startStation = startStation;
                    params.endCity = endCity;
                    params.date = departDate;
                    params.projectType = SchoolBusProject.PROJECT_TYPE;
                    BusSearchListActivity.startActivity(mActivity, params);

                    SchoolBusPreferences.saveSite(mActivity, selectedStartSite);
                    SchoolBusPreferences.saveEndCityHistory(mActivity, PAGE_NAME, endCity);
                }
            }
        });
        timeText = view.findViewById(R.id.tv_set_time);
        // With a searchDate, its raw text is shown and parsed; otherwise setDefaultTime picks the
        // date and formats it, which needs timeText assigned just above.
        if (!TextUtils.isEmpty(params.searchDate)) {
            timeText.setText(params.searchDate);
            departDate = DateUtils.parseDate(params.searchDate);
        } else {
            setDefaultTime();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the params read in onCreate, not the choices made on screen.
        outState.putSerializable("params", params);
    }

    @Nullable
    private Spanned formatDate(@Nullable Date date) {
        // Null yields null, which empties timeText; otherwise the result is "<month/day>
        // <weekday>" with both parts in the primary color.
        if (date == null) {
            return null;
        } else {
            String time = DateUtils.formatWeekDay(mActivity, date, true);

            SpannedTextBuilder builder = new SpannedTextBuilder();

            DateFormatOptions options = new DateFormatOptions(getContext());
            options.setFormat(0, R.string.month, R.string.day);
            String dateText = DateUtils.formatDate(date, options);
            StyledTextBuilder dateBuilder = new StyledTextBuilder(dateText);
            dateBuilder.setColor(ContextCompat.getColor(mActivity, R.color.primary));
            builder.append(dateBuilder);
            builder.appendText(" ");

            StyledTextBuilder timeBuilder = new StyledTextBuilder(time);
            timeBuilder.setColor(ContextCompat.getColor(mActivity, R.color.primary));
            builder.append(timeBuilder);
            return builder.build();
        }
    }

    /**
     * 默认出发日期为周五、周六或周日，18点以后顺延
     */
    private void setDefaultTime() {
        // weekDay is 0 for Sunday to 6 for Saturday. Monday to Thursday move to Friday of the
        // calendar's current week, and after 18:00 a Friday becomes Saturday and a Saturday
        // becomes Sunday. Example: Tuesday 20:00 gives weekDay 2 and that week's Friday; Saturday
        // 19:00 gives weekDay 6 and the next day. The time of day is kept.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // 0:星期日
        if (weekDay != 0 && weekDay != 5 && weekDay != 6) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        }
        if (hour >= 18) {
            if (weekDay == 0) {
                // Setting DAY_OF_WEEK picks Friday within the calendar's current week, which
                // follows the locale's first day of the week; where weeks start on Sunday, that
                // Friday is five days ahead. Monday to Thursday after 18:00 keep the Friday
                // already set.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                // 周五，周六
            } else if (weekDay == 5 || weekDay == 6) {
                calendar.add(Calendar.DATE, 1);
            }
        }
        departDate = calendar.getTime();
        timeText.setText(formatDate(departDate));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_START_STATION:
                        // startCity is read before startStationText changes, so it holds the
                        // previous site name. The date resets only when a different site replaces
                        // a non-empty one, while the arrival city is cleared whenever the name
                        // changes, including from empty.
                        selectedStartSite = BusStartStationActivity.getActivityResult(data);
                        String startCity = startStationText.getText().toString().trim();
                        if (!TextUtils.isEmpty(startCity)
                                && !selectedStartSite.siteName.equals(startCity)) {
                            setDefaultTime();
                        }
                        startStationText.setText(selectedStartSite.siteName);

                        // 出发站点改变，清空到达城市
                        if (!startCity.equals(selectedStartSite.siteName)) {
                            arriveStationText.setText("");
                        }
                        // This runs after every start pick, so a start site with a single arrival
                        // city fills it in.
                        loadArriveCities(MODE_AUTO_FILL);
                        break;
                    case REQUEST_CODE_CALENDAR:
                        CalendarSelectActivity.SelectResult returnDate = CalendarSelectActivity.getActivityResult(data);
                        // A null result keeps departDate but still redraws the text, which
                        // replaces a raw searchDate string.
                        if (returnDate != null) {
                            departDate = returnDate.date;
                        }
                        Spanned dateText = formatDate(departDate);
                        timeText.setText(dateText);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void loadArriveCities(final int mode) {
        // Stops with the no-start-school toast, before any request is sent, when no start site
        // text is shown.
        if (!checkStartCity(startStationText.getText().toString().trim())) {
            return;
        }
        GetManualLineInfo.ReqBody reqBody = new GetManualLineInfo.ReqBody();
        reqBody.lineType = String.valueOf(0);
        // The request carries the selected site's display name, city and site name, with line type
        // 0, the same value used for the start station picker.
        reqBody.queryType = selectedStartSite.siteDisplayName;
        reqBody.cityName = selectedStartSite.cityName;
        reqBody.siteName = selectedStartSite.siteName;
        new HttpTask<GetManualLineInfo.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetManualLineInfo.ResBody> result) {
                super.onSuccess(result);
                final List<GetManualLineInfo.City> selectableCities = result.getResponse().getBody().selectableCities;
                // An empty list only shows a toast, in both modes.
                if (selectableCities.size() == 0) {
                    UiUtils.showToast(SchoolBusDepartFragment.this.mActivity, R.string.school_bus_warn_no_end_station);
                } else {
                    if (mode == MODE_AUTO_FILL) {
                        // Example: one returned city fills the arrival text with the cityName of
                        // its first site; two or more cities leave the text as it was, which
                        // onActivityResult may already have cleared.
                        if (selectableCities.size() == 1) {
                            List<GetManualLineInfo.Site> sites = selectableCities.get(0).sites;
                            String arriveCity = sites.get(0).cityName;
                            arriveStationText.setText(arriveCity);
                        }
                    } else {
                        final List<String> arriveCities = new ArrayList<>();
                        for (GetManualLineInfo.City city : selectableCities) {
                            arriveCities.add(city.name);
                        }
                        String currentCityName = arriveStationText.getText().toString().trim();
                        AlertDialog.Builder builder = new AlertDialog.Builder(SchoolBusDepartFragment.this.getActivity());
                        builder.setTitle(R.string.school_bus_arrive_city);
                        // indexOf yields -1 when the current text is not among the cities, so no
                        // item is preselected.
                        builder.setSingleChoiceItems(arriveCities.toArray(new String[arriveCities.size()]), arriveCities.indexOf(currentCityName), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                String cityName = arriveCities.get(which);
                                arriveStationText.setText(cityName);
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    /**
     * Returns false and shows the no-start-school toast for an empty string; the search and
     * loadArriveCities both call it first.
     */
    private boolean checkStartCity(String startCity) {
        boolean valid;
        if (TextUtils.isEmpty(startCity)) {
            UiUtils.showToast(mActivity, R.string.school_bus_tips_no_start_school);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

}
