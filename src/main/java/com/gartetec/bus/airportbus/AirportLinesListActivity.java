/*
 * Lists the transport options for one airport trip on a chosen date and lets the user change the
 * date and reload. startActivity launches only when LinesQueryParams pass isParamsValid. onCreate
 * restores those params, maps them once into the GetAirportLines request body mReqBody, and
 * requests the lines. Later reloads come from a retry in the stateful layout, a date picked in the
 * selection view, or a date returned from the calendar screen; all of them reuse the same
 * mReqBody, and the two date paths change only its dptDate. Each result row is an
 * AirportBusLineView bound to the same mRequestParams object, so a date change made here is also
 * seen by the rows.
 */
package com.gartetec.bus.airportbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.view.DateSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamsChecker;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.airportcarhandler.GetAirportLines;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询候车点机场大巴
 */
@ActivityDesc(pageId = "\u673a\u573a\u5df4\u58eb", pageName = "\u7ebf\u8def\u5217\u8868\u9875")
public class AirportLinesListActivity extends BaseActivity {

    public static final String EVENT_TAG = "cbd_095";// 统计点ID

    public static void startActivity(Context context, AirportLinesListActivity.LinesQueryParams params) {
        // Invalid params make this a silent no-op: no Activity starts and nothing is reported to
        // the caller.
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, AirportLinesListActivity.class);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    /**
     * Handed to the date selection view in setup and checked in onActivityResult to recognise a
     * returned date.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;

    private AirportLinesListActivity.LinesQueryParams mRequestParams = new AirportLinesListActivity.LinesQueryParams();
    private DateSelectionView mCalendarSelectionView;
    private LinearLayout mAirportLines;
    /**
     * Mapped once in onCreate; the retry listener and both date paths reuse it, so every field
     * except dptDate keeps its first mapping.
     */
    private GetAirportLines.ReqBody mReqBody = new GetAirportLines.ReqBody();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_line_list);

        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_no_traffic_line);
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLineInfo(mReqBody);
            }
        });
        // Saved state takes precedence over the Intent, keeping a date the user picked after
        // launch.
        if (savedInstanceState != null) {
            mRequestParams = (AirportLinesListActivity.LinesQueryParams) savedInstanceState.getSerializable("params");
        } else {
            mRequestParams = (AirportLinesListActivity.LinesQueryParams) getIntent().getSerializableExtra("params");
        }
        mAirportLines = findViewById(R.id.ll_lines);
        mCalendarSelectionView = findViewById(R.id.calendar_selection);
        mCalendarSelectionView.setup(12, mRequestParams.cityName, REQUEST_CODE_PICK_DATE, new DateSelectionView.DateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The date is stored in both the request body and mRequestParams before the
                // reload, so saved state and the request agree.
                mReqBody.dptDate = DateUtils.formatDate(date);
                mRequestParams.travelDate = date;
                getLineInfo(mReqBody);
            }
        });
        mCalendarSelectionView.setDate(mRequestParams.travelDate);
        // dptDate is read back from the view after setDate, so the request uses whatever date the
        // view actually holds.
        mReqBody.dptDate = DateUtils.formatDate(mCalendarSelectionView.getChosenDate());
        // Empty airportName means drop-off: stationName is sent as the airport name with
        // serviceType 2. Otherwise it is pickup: cityName and airportCityName swap roles and
        // serviceType is 1.
        if (TextUtils.isEmpty(mRequestParams.airportName)) {
            mReqBody.airportCityName = mRequestParams.airportCityName;
            mReqBody.airportName = mRequestParams.stationName;
            mReqBody.aliasName = mRequestParams.aliasName;
            mReqBody.cityName = mRequestParams.cityName;
            mReqBody.serviceType = String.valueOf(2);
        }else{
            mReqBody.airportCityName = mRequestParams.cityName;
            mReqBody.airportName = mRequestParams.airportName;
            mReqBody.aliasName = mRequestParams.aliasName;
            mReqBody.cityName = mRequestParams.airportCityName;
            mReqBody.serviceType = String.valueOf(1);
        }
        // With no station the title is alias first, e.g. aliasName "T2" and airportCityName
        // "Harbin" give "T2-Harbin". With a station it is cityName then alias, e.g. "Harbin-T2".
        if(TextUtils.isEmpty(mRequestParams.stationName)){
            setTitle(mRequestParams.aliasName + "-" + mRequestParams.airportCityName);

        }else{
            setTitle(mRequestParams.cityName + "-" + mRequestParams.aliasName);

        }
        getLineInfo(mReqBody);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the date request code triggers a reload, so a cancelled pick
        // leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_DATE: {
                    Date date = CalendarSelectActivity.getActivityResult(data).date;
                    mReqBody.dptDate = DateUtils.formatDate(date);
                    mRequestParams.travelDate = date;
                    mCalendarSelectionView.setDate(date);
                    getLineInfo(mReqBody);
                    break;
                }
            }
        }
    }

    private void getLineInfo(GetAirportLines.ReqBody reqBody) {
        HttpTask<GetAirportLines.ResBody> task = new HttpTask<GetAirportLines.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAirportLines.ResBody> successContent) {
                super.onSuccess(successContent);
                GetAirportLines.ResBody resBody = successContent.getResponse().getBody();
                // Old rows are removed only when checkEmpty passes the returned list; otherwise
                // the container is left untouched.
                if (!checkEmpty(resBody.airportLines)) {
                    mAirportLines.removeAllViews();
                    for (int i = 0; i < resBody.airportLines.size(); i++) {
                        AirportBusLineView lineView = new AirportBusLineView(AirportLinesListActivity.this);
                        // Each row gets the same mRequestParams reference, not a copy.
                        lineView.bindData(resBody.airportLines.get(i), mRequestParams);
                        lineView.setEventId(EVENT_TAG);
                        mAirportLines.addView(lineView);
                    }
                }
            }
        };
        task.appendUIEffect(StatefulLayoutConfig.build());
        task.ignoreError();
        task.startRequest();
    }

    /**
     * Serializable so it can travel as an Intent extra and in saved state.
     */
    public static class LinesQueryParams implements ParamsChecker, Serializable {

        public String cityName;         // 当前的城市
        public String airportName;      // 当前的机场名
        public String airportCityName;  // 当前的机场城市
        public String stationName;      // 当前的候车站
        public Date travelDate;         // 出行日期
        public String extraInfo;
        public String aliasName;        //当前的机场别名
        public String siteCode;         //接机时需要的城市siteCode

        @Override
        public boolean isParamsValid() {
            // Only cityName, airportCityName and travelDate are required. airportName, stationName
            // and aliasName may be empty, and an empty airportName is what selects the drop-off
            // direction in this screen and in AirportBusLineView.
            return !ParamValidator.isMissing(cityName, "fromStation")
                    && !ParamValidator.isMissing(airportCityName, "toStation")
                    && !ParamValidator.isMissing(travelDate, "date");
        }
    }
}
