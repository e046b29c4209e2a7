/*
 * Form for a custom bus search with a start city, an end city and a date. Each value is picked in
 * another activity and returned through onActivityResult under request code 7, 8 or 101. The root
 * view is inflated once and kept. Listener setup, city restoration, the default date and the
 * dictionary request for the remark run on every onCreateView. Default cities come from the latest
 * CarRoute stored in the app database, and cities picked in this fragment override them. loadLines
 * sends the chosen city codes and the date string to FastCarLineActivity, and the lines come back
 * to a LoadLinesCallback.
 */
package com.gartetec.fastcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import city.CityItem;
import app.database.DbUtils;
import date.DateFormatOptions;
import date.DateUtils;
import route.CarRoute;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import app.database.DbManager;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.fastcar.citylist.FastCarDepartureIndexedActivity;
import com.gartetec.fastcar.citylist.FastCarDestinationListActivity;
import com.gartetec.fastcar.linedetail.FastCarLineActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;

import java.util.Calendar;
import java.util.Date;

/**
 * 快巴首页-定制巴士
 */
public class FastCarCustomizeFragment extends BaseFragment {
    /**
     * Request codes that tell apart the three picker results in onActivityResult.
     */
    public static final int START_CITY_REQUEST = 7;
    public static final int END_CITY_REQUEST = 8;
    static final int DATE_REQUEST = 101;
    public static final String EVENT_TAG = "cbd_091";
    public static final String REMARK_CODE = "CustomMadeRemark";//定制班车说明

    TextView startCityView;
    TextView endCityView;
    Date date;
    /**
     * Empty, non-null starting objects, so restoreCities and the equals check in onActivityResult
     * need no null checks.
     */
    CityItem startCity = new CityItem();
    CityItem endCity = new CityItem();
    private TextView dateView;
    /**
     * The database handle is taken when the fragment is constructed and queried by restoreCities
     * for the latest route.
     */
    DbUtils cachedTrip = DbManager.getDbUtils();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is reused when the fragment's view is recreated, and the lookups below re-bind
        // the fields to its children.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fagment_fast_car_home, container, false);
        }

        startCityView = mRootView.findViewById(R.id.tv_start_city);
        mRootView.findViewById(R.id.ll_start_city).setOnClickListener(new StartCityClickListener(this));

        endCityView = mRootView.findViewById(R.id.tv_end_city);
        mRootView.findViewById(R.id.ll_end_city).setOnClickListener(new EndCityClickListener(this));

        mRootView.findViewById(R.id.ll_set_time).setOnClickListener(new DateClickListener(this));

        mRootView.findViewById(R.id.bt_confirm).setOnClickListener(new ConfirmClickListener(this));
        // 恢复上次查询的城市信息
        restoreCities();
        // Keeps any date already picked, since it only fills in a missing date. It must run before
        // formatDate is used below.
        initDate();
        requestRemark();

        dateView = mRootView.findViewById(R.id.tv_set_time);
        dateView.setText(formatDate(date));
        return mRootView;
    }

    private void requestRemark() {
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = REMARK_CODE;
        GetDictionaryValue getDictionaryValue = new GetDictionaryValue();
        new DictionaryRequestTask(this, this, getDictionaryValue, reqBody)
                .ignoreError()
                .startRequest();
    }

    /**
     * The latest stored route fills both labels, if there is one, and then each picked city name
     * overrides its own label. For example, a stored route X to Y plus a picked start city Z shows
     * Z and Y.
     */
    private void restoreCities() {
        CarRoute carRoute = CarRoute.queryLatest(cachedTrip);
        if (carRoute != null) {
            startCityView.setText(carRoute.startCityName);
            endCityView.setText(carRoute.endCityName);
        }
        if (!TextUtils.isEmpty(this.startCity.name)) {
            startCityView.setText(this.startCity.name);
        }
        if (!TextUtils.isEmpty(this.endCity.name)) {
            endCityView.setText(this.endCity.name);
        }
    }

    private void initDate() {
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            // At 18:00 or later the default becomes the same time tomorrow; before 18:00 it stays
            // today.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                calendar.add(Calendar.DATE, 1);
                date = calendar.getTime();
            } else {
                date = calendar.getTime();
            }
        }
    }

    /**
     * 处理界面结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that are not RESULT_OK are ignored, so cancelling a picker keeps the current
        // values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_CITY_REQUEST:
                    FastCarDepartureIndexedActivity.DepartureResult startCityResult = FastCarDepartureIndexedActivity.getActivityResult(intent);
                    // A new start city blanks the end-city label. Picking the same city again only
                    // rewrites the start label.
                    if (!startCity.equals(startCityResult.city)) {
                        startCity = startCityResult.city;
                        startCityView.setText(startCity.name);
                        endCityView.setText("");
                    } else {
                        startCity = startCityResult.city;
                        startCityView.setText(startCity.name);
                    }
                    break;
                case END_CITY_REQUEST:
                    FastCarDestinationListActivity.DestinationResult endCityResult = FastCarDestinationListActivity.getActivityResult(intent);
                    endCity = endCityResult.city;
                    // Sets the label directly, without re-reading the stored route.
                    endCityView.setText(endCity.name);
                    break;
                case DATE_REQUEST:
                    CalendarSelectActivity.SelectResult resultInfo = CalendarSelectActivity.getActivityResult(intent);
                    date = resultInfo.date;
                    dateView.setText(formatDate(date));
                default:
                    break;
            }
        }
    }

    /**
     * Returns blue "month day  weekday" text, plus a relative-day label when the date is 0 to 2
     * days after today. A null date gives null.
     */
    private Spanned formatDate(Date date) {
        if (date == null) {
            return null;
        }
        SpannedTextBuilder ssb = new SpannedTextBuilder();

        DateFormatOptions fmtDate = new DateFormatOptions(getContext());
        fmtDate.setFormat(0, R.string.month, R.string.day);
        String newString = DateUtils.format(date, fmtDate);
        StyledTextBuilder text = new StyledTextBuilder(newString).setColor(getResources().getColor(R.color.blue));
        ssb.appendStyled(text);
        ssb.append("  ");
        String weekDay = DateUtils.getWeekDay(mActivity, date, false);
        StyledTextBuilder weekText = new StyledTextBuilder(weekDay).setColor(getResources().getColor(R.color.blue));
        ssb.appendStyled(weekText);
        // A date two days ahead gives 2 and still gets the label; three days ahead gives none.
        int dayOffset = DateUtils.daysBetween(new Date(), date);
        if (dayOffset == 0 || dayOffset == 1 || dayOffset == 2) {
            String dateString = DateUtils.getRelativeDay(date, false);
            ssb.append("  ");
            StyledTextBuilder str = new StyledTextBuilder(dateString).setColor(getResources().getColor(R.color.blue));
            ssb.appendStyled(str);
        }
        return ssb.build();
    }

    /**
     * Passes the held date as a date string, and a LoadLinesCallback that carries both city codes
     * with this fragment.
     */
    final void loadLines(String startCityCode, String endCityCode) {
        FastCarLineActivity.loadLinesInfo(getContext(), startCityCode, endCityCode,
                DateUtils.toDateString(date), 9, new LoadLinesCallback(this, startCityCode, endCityCode));
    }

}
