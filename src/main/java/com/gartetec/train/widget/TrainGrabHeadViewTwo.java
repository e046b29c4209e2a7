/*
 * Header showing one train's stations and times, plus a line that joins the formatted date, the
 * train number and, when a ticket is given, its seat name.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.webservice.train.order.FullOrder;
import com.gartetec.webservice.train.trainno.TrainDetail;

import app.databinding.TrainGrabHeadTwoBinding;
import date.DateFormatOptions;
import date.DateUtils;

import java.util.Date;

/**
 * 车次抢票列表的头部-车次信息
 */

public class TrainGrabHeadViewTwo extends RelativeLayout {
    private TrainGrabHeadTwoBinding binding;

    public TrainGrabHeadViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_grab_head_two, this, true);
    }


    /**
     * A null trainInfo leaves every text as it was. With a ticket, the info line is date, train
     * number and seat name separated by single spaces. Without one, it stops after the train
     * number.
     */
    public void setTrainInfo(@Nullable TrainDetail.TrainNoInfo trainInfo, FullOrder.Ticket ticket) {
        if (trainInfo != null) {
            binding.fromStationText.setText(trainInfo.fromStation);
            binding.toStationText.setText(trainInfo.toStation);

            binding.fromTimeText.setText(trainInfo.fromTime);
            binding.toTimeText.setText(trainInfo.toTime);

            if(ticket == null){
                binding.trainInfoText.setText(formatDate(trainInfo.trainDate) + " " + trainInfo.trainNo);
            } else{
                binding.trainInfoText.setText(formatDate(trainInfo.trainDate) + " " + trainInfo.trainNo + " " + ticket.seatName);
            }
        }
    }


    /**
     * Formats the date using month and day unit strings. Appending an empty string turns whatever
     * DateUtils.format returns into a String.
     */
    private String formatDate(Date date) {
        DateFormatOptions options = new DateFormatOptions(getContext());
        options.setUnitRes(0, R.string.month, R.string.day);
        return DateUtils.format(date, options) + "";
    }
}
