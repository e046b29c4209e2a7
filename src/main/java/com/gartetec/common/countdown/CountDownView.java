/*
 * Shows a countdown text that starts hidden and becomes visible once startCountDown receives both
 * dates. Each start cancels any running CountDownTimer. It then either shows the time-out segment
 * at once, when the begin date is after the end date, or ticks every second, rendering the
 * remaining time through the current DisplayBuilder and advancing a calendar from the begin date.
 * The finish callback is posted to the main handler and guarded by the shared finished flag, and
 * cancelCountDown clears the timer so that a late onFinish from a cancelled timer does nothing.
 */
package com.gartetec.common.countdown;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.util.UiUtils;

import com.gartetec.R;

import app.databinding.CountDownBinding;

import java.util.Calendar;
import java.util.Date;

/**
 * 倒计时
 */
public class CountDownView extends LinearLayout {

    private CountDownBinding binding;

    @Nullable
    private CountDownTimer timer;

    /**
     * Starts at the begin date and gains one second per tick, so getCurrentDate reports the begin
     * date plus the elapsed ticks; for example, a begin of 12:00:00 after three ticks gives
     * 12:00:03.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Set only inside the posted finish runnable and never cleared, so once a finish callback has
     * run, later time-outs on this view skip the callback.
     */
    private boolean finished = false;

    /**
     * Defaults to DefaultDisplayBuilder; setDisplayBuilder replaces it, and the new builder is
     * used from the next tick or time-out, since the field is read each time.
     */
    private DisplayBuilder displayBuilder;

    public CountDownView(Context context) {
        super(context);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setVisibility(View.GONE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_count_down, this, true);
        displayBuilder = new DefaultDisplayBuilder(getContext());
    }

    public void setDisplayBuilder(DisplayBuilder displayBuilder) {
        this.displayBuilder = displayBuilder;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(@Nullable Date beginDate, @Nullable Date endDate, @Nullable final CountDownCallback callback) {
        // With either date missing nothing changes: the view keeps its visibility and any running
        // timer keeps going.
        if (beginDate == null || endDate == null) {
            return;
        }
        calendar.setTime(beginDate);
        this.setVisibility(View.VISIBLE);
        // Equal dates fall through to the timer branch with a duration of zero.
        if (beginDate.after(endDate)) {
            cancelCountDown();
            binding.countDownText.setText(displayBuilder.getTimeOutSegment().toSpanned(getContext()));
            if (callback != null && !finished) {
                UiUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                        finished = true;
                    }
                });
            }
        } else {
            // For example, a begin of 10:00:00 and an end of 10:01:30 give 90000 ms, counted down
            // in 1000 ms steps.
            long millis = endDate.getTime() - beginDate.getTime();
            cancelCountDown();
            // 在 start() 之前赋值，timer 被取消置空后 onFinish 不做处理
            timer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.countDownText.setText(displayBuilder.buildText(millisUntilFinished));
                    calendar.add(Calendar.SECOND, 1); //增加一秒
                    if (callback != null) {
                        callback.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    if (timer != null) {
                        binding.countDownText.setText(displayBuilder.getTimeOutSegment().toSpanned(getContext()));
                        if (callback != null && !finished) {
                            UiUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFinish();
                                    finished = true;
                                }
                            });
                        }
                    }
                }
            };
            timer.start();
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // Does nothing when no timer is running; setting the field to null is what makes a
        // cancelled timer's onFinish skip its work.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public Date getCurrentDate() {
        return calendar.getTime();
    }

    @Override
    public void setBackgroundColor(int color) {
        binding.rootLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        binding.rootLayout.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        binding.rootLayout.setBackgroundResource(resid);
    }

    public void setTextGravity(int gravity) {
        binding.countDownText.setGravity(gravity);
    }
}
