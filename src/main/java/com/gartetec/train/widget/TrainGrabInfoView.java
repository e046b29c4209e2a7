/*
 * Summary card for a grab order that fills the stations, the formatted travel date, the train
 * number and the grabbed seat name from one TrainNoInfo.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.webservice.train.trainno.TrainDetail;

import app.databinding.TrainGrabInfoBinding;
import date.DateFormatOptions;
import date.DateUtils;

import java.util.Date;

public class TrainGrabInfoView extends RelativeLayout {
    private TrainGrabInfoBinding binding;

    public TrainGrabInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_grab_info, this, true);

    }

    /**
     * Null input leaves all texts unchanged. The seat shown comes from grabSeatName in the train
     * info, not from a ticket.
     */
    public void setData(@Nullable TrainDetail.TrainNoInfo trainInfo) {
        if (trainInfo != null) {
            binding.fromStationText.setText(trainInfo.fromStation);
            binding.dateText.setText(formatDate(trainInfo.trainDate));
            binding.toStationText.setText(trainInfo.toStation);
            binding.trainNoText.setText(trainInfo.trainNo);
            binding.seatNameText.setText(trainInfo.grabSeatName);
        }
    }




    /**
     * Uses month and day units only. The empty-string append makes the result a String.
     */
    private String formatDate(Date date) {
        DateFormatOptions options = new DateFormatOptions(getContext());
        options.setUnitRes(0, R.string.month, R.string.day);
        return DateUtils.format(date, options) + "";
    }
}
