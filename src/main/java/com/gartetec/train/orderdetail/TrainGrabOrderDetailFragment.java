/*
 * Shows the detail of a ticket-grab order from a GetTrainOrderInfo.ResBody that comes in through
 * the fragment arguments and is kept in saved state across recreation. When the view is built,
 * bindViews picks one of two modes by grabCountDownTime. When it is "0", a grab count rises on
 * each timer tick until grabCloseTime. Otherwise a countdown to grabStartTime is shown, and when
 * it ends the host is asked to reload the order detail. Both modes go through startCountDown,
 * which keeps one CountDownTimer in a field that cancelCountDown stops on view destruction and
 * detach.
 */
package com.gartetec.train.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.countdown.CountDownCallback;
import com.gartetec.core.BaseFragment;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;

import app.databinding.TrainGrabOrderDetailBinding;
import date.DateFormatOptions;
import date.DateUtils;
import app.servicetype.JsonUtils;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 抢票订单详情
 */
public class TrainGrabOrderDetailFragment extends BaseFragment {
    private TrainGrabOrderDetailBinding binding;
    private CountDownTimer countDownTimer;
    private TrainOrderDetailCallback listener;
    /**
     * Displayed attempt count, seeded from totalGrabTimes and incremented by each tick in count
     * mode.
     */
    private int grabCount = 0;
    /**
     * Empty default, kept only when there is neither saved state nor arguments.
     */
    private GetTrainOrderInfo.ResBody orderInfo = new GetTrainOrderInfo.ResBody();

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes repeated cancels harmless and lets startCountDown replace
            // the timer.
            countDownTimer = null;
        }
    }

    /**
     * create Fragment instance
     */
    public static TrainGrabOrderDetailFragment newInstance(GetTrainOrderInfo.ResBody resBody) {
        TrainGrabOrderDetailFragment fragment = new TrainGrabOrderDetailFragment();
        Bundle args = new Bundle();
        // The "params" key is shared with onCreate and onSaveInstanceState.
        args.putSerializable("params", resBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so the order survives recreation under the same
        // key.
        if (savedInstanceState != null) {
            orderInfo = (GetTrainOrderInfo.ResBody) savedInstanceState.getSerializable("params");
        } else if (getArguments() != null) {
            orderInfo = (GetTrainOrderInfo.ResBody) getArguments().getSerializable("params");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", orderInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_train_grab_order_detail, container, false);
        // bindViews writes into binding, so it must run after the inflate.
        bindViews();
        return binding.getRoot();
    }

    private void bindViews() {
        // TextUtils.equals accepts null, so a null grabCountDownTime selects the time-display
        // mode.
        if (TextUtils.equals(orderInfo.grabCountDownTime, "0")) {
            //以抢次数为主
            binding.gifView.setVisibility(View.VISIBLE);
            binding.imgTime.setVisibility(View.GONE);
            grabCount = JsonUtils.parseInt(orderInfo.totalGrabTimes);
            binding.grabTipsOne.setText(String.valueOf(grabCount));
            // In count mode the timer runs from server time to the close time, and the
            // grab-frequency value sets the tick spacing.
            startCountDown(DateUtils.parse(orderInfo.serverTime),
                    DateUtils.parse(orderInfo.grabCloseTime), new CountDownCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onTick(long data) {
                    ++grabCount;
                    binding.grabTipsOne.setText(String.valueOf(grabCount));
                }
            }, (int) Math.ceil(60000.0 / JsonUtils.parseInt
                    (orderInfo.grabFrequency)));
            binding.grabTipsTwo.setText(getString(R.string.train_order_detail_grab_times));
        } else {
            //显示时间
            binding.gifView.setVisibility(View.GONE);
            binding.imgTime.setVisibility(View.VISIBLE);
            startCountDown(DateUtils.parse(orderInfo.serverTime),
                    DateUtils.parse(orderInfo.grabStartTime), new CountDownCallback() {
                @Override
                public void onFinish() {
                    // This runs when the start time is reached. It also runs at once from
                    // startCountDown if server time is already past grabStartTime. listener was
                    // set in onAttach before the view was created.
                    if (listener != null) {
                        listener.loadOrderDetail(true);
                    }
                }

                @Override
                public void onTick(long data) {
                    // data is the remaining milliseconds reported by CountDownTimer.
                    binding.grabTipsOne.setText(formatCountDown(data));
                }
            }, 1000);
            binding.grabTipsTwo.setText(getString(R.string.train_order_detail_start_grab));
        }
        DateFormatOptions formatOptions = new DateFormatOptions(getContext());
        formatOptions.setFormat(0, R.string.month, R.string.day);
        // Start and close dates are shown as month and day through the resource-based format
        // options.
        binding.startDate.setText(DateUtils.format(orderInfo.grabStartTime, formatOptions));
        binding.startEnd.setText(DateUtils.format(orderInfo.grabCloseTime, formatOptions));
        binding.startTime
                .setText(getString(R.string.train_order_detail_start_suffix, DateUtils.formatTime(
                        DateUtils.parse(orderInfo.grabStartTime), false)));
        binding.endTime
                .setText(getString(R.string.train_order_detail_end_suffix, DateUtils.formatTime(
                        DateUtils.parse(orderInfo.grabCloseTime), false)));
        binding.grabTips.setText(orderInfo.outTicketFailMsg);
        binding.routeTxt.setText(
                formatDate(DateUtils.formatDay(orderInfo.fromDate)) + " " + orderInfo
                        .fromStationName + "-" + orderInfo.toStationName);
        binding.passengerTxt.setText(getPassengerNames());
        binding.trainNoTxt.setText(orderInfo.trainNo);
        binding.seatTxt.setText(orderInfo.grabSeatName);
        binding.successTxt.setText(orderInfo.grabSuccessRate + "%");
    }

    /**
     * 将毫秒数格式化为“小时:分钟:秒”格式，小时为总小时数
     */
    public String formatCountDown(long millisecond) {
        long second = millisecond / 1000;
        final long day = second / (24 * 60 * 60);// 天
        long hour = (second / (60 * 60) - day * 24);// 小时
        long minute = (second / 60 - day * 24 * 60 - hour * 60);// 分钟
        long secondOfMinute = (second - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);// 秒
        DecimalFormat decimalFormat = new DecimalFormat("00");
        StringBuilder builder = new StringBuilder();
        // Hours are total hours, not hour of day, while day and hour only serve to isolate minute
        // and second. For example, 90061000 ms gives second 90061, day 1, hour 1, minute 1,
        // secondOfMinute 1, and 90061000 / 3600000 = 25, producing "25:01:01".
        builder.append(decimalFormat.format((millisecond / (1000 * 60 * 60))))//小时
                .append(":")
                .append(decimalFormat.format(minute))
                .append(":")
                .append(decimalFormat.format(secondOfMinute));
        return builder.toString();
    }

    private String formatDate(Date date) {
        StringBuilder builder = new StringBuilder();
        DateFormatOptions formatOptions = new DateFormatOptions(getContext());
        formatOptions.setFormat(0, R.string.month, R.string.day);
        builder.append(DateUtils.format(date, formatOptions));
        return builder.toString();
    }

    private String getPassengerNames() {
        StringBuilder builder = new StringBuilder();
        for (GetTrainOrderInfo.PassengersInfo passenger : orderInfo.passengerList) {
            // Each name is followed by a space, so the result ends with a trailing space.
            builder.append(passenger.name).append(" ");
        }
        return builder.toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TrainOrderDetailCallback, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof TrainOrderDetailCallback) {
            listener = (TrainOrderDetailCallback) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // The view is rebuilt and the timer restarted by bindViews() in onCreateView.
        cancelCountDown();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is stopped here too, so no callback reaches a detached fragment.
        cancelCountDown();
    }

    private void startCountDown(@NonNull Date startTime,
            @NonNull Date endTime,
            @NonNull final CountDownCallback callback, @NonNull long delay) {
        // A start later than the end skips the timer and calls onFinish synchronously. Equal times
        // still create a zero-length timer.
        if (startTime.after(endTime)) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        final long millisInFuture = endTime.getTime() - startTime.getTime();
        // Any earlier timer is cancelled first, so at most one countdown updates the view.
        cancelCountDown();
        // delay is the tick interval, and millisInFuture is the total length of the countdown.
        countDownTimer = new CountDownTimer(millisInFuture, delay) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }.start();
    }
}
