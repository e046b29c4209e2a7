/*
 * Shows a ring progress and percentage while a bus ticket is being booked. startCountdown cancels
 * any running timer and, unless the end time has already passed, runs a fixed 10-second timer
 * ticking once per second. A counter starting at the whole seconds left maps to a percentage and
 * triggers refresh callbacks, and the end of the timer calls the finish callback. showComplete
 * fills the ring and hides the percentage.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.ViewTrainOccupyProgressBinding;

import com.gartetec.R;
import com.gartetec.train.orderdetail.CountDownCallback;

import java.util.Date;

/**
 * 巴士购票等待View
 */
public class BusOccupyProgressView extends FrameLayout {

    private ViewTrainOccupyProgressBinding binding;
    @Nullable
    private CountDownTimer countDownTimer;

    public BusOccupyProgressView(@NonNull Context context) {
        super(context);
        initBinding(context);
    }

    public BusOccupyProgressView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_train_occupy_progress, this, true);
        // 圆环外圈
        binding.progressbar.setLineWidth(20); // 圆的宽度
        binding.progressbar.setAngle(20.0); // 设置间隙占的百分比
        binding.progressbar.setProgress(0);
        binding.progressbar.setUseFinishColor(false);
    }

    /**
     * 开始倒计时
     *
     * @param countdownEnd 倒计时(结束时间)
     * @param now          当前时间
     * @param callback     每次倒计时到制定时间点，回调刷新页面；倒计时结束后回调
     */
    public void startCountdown(@NonNull Date countdownEnd, @NonNull Date now, @NonNull final CountDownCallback callback) {
        // An end time already past shows 0% and starts no timer, so neither callback is called.
        long contdownTime = countdownEnd.getTime() - now.getTime();
        if (contdownTime < 0) {
            cancelCountdown();
            setProgressValue(0);
            return;
        } else {
            cancelCountdown();
        }
        // The timer always lasts 10 seconds however far off countdownEnd is; only the counter's
        // starting value depends on it.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {

            // Starts at the remaining whole seconds: 3500 ms gives 3, so the first tick shows 45%.
            int timeCount = (int) contdownTime / 1000;

            @Override
            public void onTick(long millisUntilFinished) {
                // From 10 upward the ring stays at 99 and the counter stops rising, so no more
                // refreshes happen.
                if (timeCount >= 10) {
                    setProgressValue(99);
                } else {
                    if (timeCount > 0 && timeCount < 4) {
                        // Counter values 1 to 3 give 15, 30 and 45; 4 to 6 give 60, 70 and 80; 7
                        // to 9 give 90, 95 and 100. A counter of 0 leaves the ring unchanged but
                        // still advances.
                        setProgressValue(timeCount * 15);// 进度 0-4秒
                    } else if (timeCount >= 4 && timeCount < 7) {
                        setProgressValue((timeCount - 4) * 10 + 60);// 进度 5-7秒
                    } else if (timeCount <= 10 && timeCount >= 7) {
                        setProgressValue((timeCount - 7) * 5 + 90);// 进度 8-10秒
                    }
                    // 计数到4、7、9时回调刷新，总计3次
                    if (timeCount == 4 || timeCount == 7 || timeCount == 9) {
                        // Fires at most three times, as the counter passes 4, 7 and 9; a counter
                        // starting above 9 skips every refresh.
                        callback.onCountDownRefresh();
                    }

                    timeCount++;
                }
            }

            @Override
            public void onFinish() {
                //倒计时结束
                setProgressValue(99);
                // Runs even if the counter ended below 10, right after the ring is set to 99.
                callback.onCountDownFinish();
            }
        };
        countDownTimer.start();
    }

    private void setProgressValue(int number) {
        binding.progressbar.setProgress(number);
        binding.tvPercent.setText(number + "%");
    }


    /**
     * 停止倒计时
     */
    public void cancelCountdown() {
        // Nulling the field makes a later cancel a no-op.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setProgressContent(String content) {
        binding.contentText.setText(content);
    }

    public void showComplete() {
        binding.progressbar.setProgress(100);
        binding.contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        binding.tvPercent.setVisibility(GONE);
    }
}
