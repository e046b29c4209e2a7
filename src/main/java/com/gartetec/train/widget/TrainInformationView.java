/*
 * Header for one train's details. It shows both stations, times and dates and a title, and passes
 * clicks on the station area to a listener. Each date is formatted with month and day units
 * followed by a day description from DateUtils.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.webservice.train.trainno.TrainDetail;

import app.databinding.ViewTrainInfoBinding;
import date.DateFormatOptions;
import date.DateUtils;

import java.util.Date;

/**
 * 车次的头部信息详情
 */
public class TrainInformationView extends RelativeLayout {

    private static final String defaultType = "1";

    private ViewTrainInfoBinding binding;
    /**
     * The inner handler reads this at click time, so setting it after construction, or clearing it
     * to null, takes effect on the next click.
     */
    private View.OnClickListener stationsClickListener;

    public void setOnClickStationsListener(View.OnClickListener listener) {
        this.stationsClickListener = listener;
    }

    public TrainInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_info, this, true);
        binding.stationsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationsClickListener != null) {
                    stationsClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Nothing changes when trainInfo is null, including the title. The departure date arrives as a
     * Date, while the arrival date is a string that is parsed first.
     */
    public void setTrainInfo(@Nullable TrainDetail.TrainNoInfo trainInfo,String trainTitle) {
        if (trainInfo != null) {
            binding.fromStationText.setText(trainInfo.fromStation);
            binding.fromTimeText.setText(trainInfo.fromTime);
            binding.fromDateText.setText(formatDate(trainInfo.trainDate));
            binding.trainTitleText.setText(trainTitle);
            binding.toStationText.setText(trainInfo.toStation);
            binding.toTimeText.setText(trainInfo.toTime);
            binding.toDateText.setText(formatDateString(trainInfo.toDate));
        }
    }

    private String formatDateString(String dateString) {
        return formatDate(DateUtils.parse(dateString));
    }

    private String formatDate(Date date) {
        DateFormatOptions options = new DateFormatOptions(getContext());
        options.setUnitRes(0, R.string.month, R.string.day);
        // The result joins the formatted date and DateUtils.getDayDescription with a single space.
        return DateUtils.format(date, options) + " " +
                DateUtils.getDayDescription(getContext(), date, true);
    }
}
