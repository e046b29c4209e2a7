/*
 * Shows a simulated progress ring and percentage while a ticket hold runs, driven by a 50-second
 * CountDownTimer. startCountdown turns the remaining time into a starting round. Each tick maps
 * that round to a percentage and asks the callback to refresh at fixed rounds. At the end the view
 * shows 99% and reports completion. Only one timer exists at a time, because startCountdown
 * cancels any earlier one first.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.train.orderdetail.CountDownCallback;

import app.databinding.ViewTrainOccupyProgressBinding;

import java.util.Date;

/**
 * 车票占坑进度显示
 */
public class TrainOccupyProgressView extends FrameLayout {

    private ViewTrainOccupyProgressBinding binding;
    @Nullable
    private CountDownTimer countDownTimer;

    public TrainOccupyProgressView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TrainOccupyProgressView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_occupy_progress, this, true);
        binding.progressView.setLineWidth(20);
        binding.progressView.setAngle(20);
        binding.progressView.setProgress(0);
    }

    public void startCountdown(@NonNull Date countDownTo, @NonNull Date serverDate,
                               @NonNull final CountDownCallback callback) {
        long remain = countDownTo.getTime() - serverDate.getTime();
        // An expired deadline shows 0% and requests one refresh instead of starting a timer.
        if (remain < 0) {
            cancelCountdown();
            updateProgress(0);
            callback.onCountDownRefresh();
        } else {
            cancelCountdown();
            // The timer always runs 50 seconds with ticks about a second apart, whatever remain
            // is. remain only sets the starting round.
            countDownTimer = new CountDownTimer(50000, 1000) {
                // Remaining time in whole seconds, so 12500 ms gives round 12.
                int currentRound = (int) remain / 1000;

                @Override
                public void onTick(long millisUntilFinished) {
                    // From round 50 on, progress stays at 99 and the round stops advancing.
                    if (currentRound >= 50) {
                        updateProgress(99);
                    } else {
                        // 按已过秒数分段推进进度：前20秒每秒2%，20~35秒每秒1%，之后每秒3%
                        if (currentRound > 0 && currentRound < 20) {
                            // Round 0 matches no range, so a first tick at round 0 leaves the bar
                            // at 0. Examples: round 10 gives 20%, round 25 gives 45%, round 40
                            // gives 70%, and round 49 reaches 97%.
                            updateProgress(currentRound * 2);
                        } else if (currentRound >= 20 && currentRound < 35) {
                            updateProgress(currentRound + 40 - 20);
                        } else if (currentRound <= 50 && currentRound >= 35) {
                            updateProgress((currentRound - 35) * 3 + 55);
                        }
                        // Refresh requests fire only when the round is exactly 12, 25 or 45, so a
                        // starting round above 45 sends none.
                        if (currentRound == 12 || currentRound == 25 || currentRound == 45) {
                            callback.onCountDownRefresh();
                        }
                        currentRound++;
                    }
                }

                @Override
                public void onFinish() {
                    updateProgress(99);
                    callback.onCountDownFinish();
                }
            }.start();
        }
    }

    private void updateProgress(int progress) {
        binding.progressView.setProgress(progress);
        binding.progressText.setText(progress + "%");
    }

    /**
     * Clearing the field makes a repeated call do nothing.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
