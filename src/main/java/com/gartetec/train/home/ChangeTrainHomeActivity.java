/*
 * Shows a ticket-change search page whose departure and arrival stations come fixed from a
 * TrainHomeParams, so the user only picks a travel date before searching. The params arrive as the
 * "params" Intent extra and are kept under the same key across state saves. The chosen date starts
 * from the params' travelDate or today. It is replaced by the calendar page's result under request
 * code 8 and is rendered by getDate. The search button hands the stations, the date and the old
 * ticket info to TrainSearchListActivity as a change-ticket search.
 */
package com.gartetec.train.home;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import app.databinding.TrainChangeHomeBinding;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import date.DateFormatOptions;
import date.DateUtils;

import java.util.Calendar;
import java.util.Date;

@ActivityDesc(pageId = "火车", pageLabel = "火车票改签首页")
public class ChangeTrainHomeActivity extends BaseActivity {

    private TrainChangeHomeBinding mBinding;

    @Nullable
    private TrainHomeParams mParams;

    /**
     * Date shown in the date row and used for the search; it is moved to now before the calendar
     * opens if it lies in the past.
     */
    public Date mDateChosen;

    public static void startActivity(@NonNull Activity activity, @NonNull TrainHomeParams params) {
        // Invalid params stop the launch silently, so the caller gets neither a page nor an error.
        if (!params.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(activity, ChangeTrainHomeActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_change_home);

        // A saved bundle takes priority over the Intent, so a recreated page keeps the params it
        // had.
        if (savedInstanceState != null) {
            mParams = (TrainHomeParams) savedInstanceState.getSerializable("params");
        } else if (getIntent() != null) {
            mParams = (TrainHomeParams) getIntent().getSerializableExtra("params");
        }

        // initView runs first, so the date row is filled before initData copies the station names
        // from mParams.
        initView();
        initData();


    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mParams = (TrainHomeParams) savedInstanceState.getSerializable("params");
    }

    private void initData() {
        mBinding.tvStartStation.setText(mParams.fromStationName);
        mBinding.tvArriveStation.setText(mParams.toStationName);
    }

    private void initView() {
        // Falls back to the current time when there are no params or no travelDate; otherwise
        // DateUtils.parseDate reads the string.
        if (mParams == null || TextUtils.isEmpty(mParams.travelDate)) {
            mDateChosen = Calendar.getInstance().getTime();
        } else {
            mDateChosen = DateUtils.parseDate(mParams.travelDate);
        }
        mBinding.tvSetTime.setText(getDate(mDateChosen));
        findViewById(R.id.ll_select_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date dateNow = new Date();
                // A missing or past date is replaced by now, so the calendar never opens on a day
                // before today.
                if (mDateChosen == null || mDateChosen.before(dateNow)) {
                    mDateChosen = dateNow;
                }

                // The calendar's range comes from the old ticket's saleDays, parsed by
                // JsonUtils.parseInt; request code 8 is matched in onActivityResult.
                CalendarParams params = new CalendarParams(mDateChosen, JsonUtils.parseInt(mParams.oldAndNewParams.saleDays));
                CalendarSelectActivity.startActivityForResult(ChangeTrainHomeActivity.this, 8, params);
            }
        });
        mBinding.btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainSearchListActivity.SearchParams searchParams = new TrainSearchListActivity.SearchParams();
                searchParams.fromStation = mParams.fromStationName;
                searchParams.toStation = mParams.toStationName;
                searchParams.searchDate = mDateChosen;
                searchParams.onlyGD = false;
                searchParams.sortType = "0";
                // Flags the search as a ticket change and carries the old ticket info along with
                // it.
                searchParams.isChangeTicket = true;
                searchParams.oldAndNewInfo = mParams.oldAndNewParams;
                TrainSearchListActivity.startActivity(ChangeTrainHomeActivity.this, searchParams);
            }
        });
    }

    /**
     * Builds the date label in parts. First comes the month-day text in the primary colour with
     * style 1. When DateUtils.getDayDiff(now, date) is 0, 1 or 2, two spaces and
     * DateUtils.getDayText follow in the same style. Last come a space and the week text. The week
     * text is sized text_size_large, or the smaller text_size_list when the day text is present. A
     * null date yields null.
     */
    @Nullable
    private Spanned getDate(@Nullable Date date) {
        if (date == null) {
            return null;
        } else {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            DateFormatOptions options = new DateFormatOptions(mContext);
            options.setFormat(0, R.string.month, R.string.day);
            String dateToShow = DateUtils.formatDate(date, options);
            builder.append(new StyledTextBuilder(dateToShow)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.primary))
                    .setStyle(1));

            Date dateNow = new Date();
            int textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_large);
            int dayDiff = DateUtils.getDayDiff(dateNow, date);
            if (dayDiff == 0 || dayDiff == 1 || dayDiff == 2) {
                String dateText = DateUtils.getDayText(date, false);
                builder.append("  ");
                builder.append(new StyledTextBuilder(dateText)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.primary))
                        .setStyle(1));
                textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_list);
            }
            builder.append(" ");
            String weekText = DateUtils.getWeekText(this, date, false);
            builder.append(new StyledTextBuilder(weekText)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.primary))
                    .setAbsoluteSize(textSize));
            return builder.build();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the calendar under code 8 replaces the date; a cancelled
        // pick keeps the current one.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            mDateChosen = CalendarSelectActivity.getActivityResult(data).date;
            mBinding.tvSetTime.setText(getDate(mDateChosen));
        }
    }


}
