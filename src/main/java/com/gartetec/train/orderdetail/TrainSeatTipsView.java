/*
 * Shows one of two things at a time: an animated waiting tip while a ticket is being issued, or a
 * payment countdown. updateTips drives the tip through a local CountDownTimer and hides the
 * countdown view. updateCountDown drives the embedded CountDownView and, in state "1", cancels the
 * tip timer and hides the tip text. No lifecycle method here stops either timer; cancelTimer and
 * stopCountDown do that for the owner.
 */
package com.gartetec.train.orderdetail;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.countdown.CountDownView;

import java.util.Date;

/**
 * 车票出票时的提示信息
 */
public class TrainSeatTipsView extends LinearLayout {

    /**
     * Status codes for updateCountDown. "0" is not matched there, so it only cancels the running
     * countdown and leaves visibility alone.
     */
    private static final String STATE_COUNT_DOWN = "1";
    private static final String STATE_CANCELLED = "2";
    private static final String STATE_PAID = "3";
    public static final String STATE_NORMAL = "0";

    private TextView tipsText;
    private CountDownView countDownView;
    @Nullable
    private CountDownTimer countDownTimer;

    public TrainSeatTipsView(Context context) {
        super(context);
        initView(context);
    }

    public TrainSeatTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainSeatTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_train_seat_tips, this);
        tipsText = view.findViewById(R.id.tv_tips);
        countDownView = view.findViewById(R.id.countDown);

        countDownView.setBackgroundResource(R.color.bg_waring);
        countDownView.setDisplayBuilder(new TrainPaymentCountDownBuilder(context));
    }

    /**
     * 显示等待出票的提示
     *
     * @param status     出票状态
     * @param isLostPass 为 true 时直接显示提示语
     * @param waitTime   计时间隔
     * @param dotNum     点的个数
     * @param tipsHint   提示语
     */
    public void updateTips(int status, boolean isLostPass, final int waitTime, final int dotNum, final String tipsHint) {
        // Status 4 shows the waiting tip, 5 or 7 hide the whole view, and any other status changes
        // nothing.
        if (4 == status) {
            // Because cancelTimer nulls the field, the null check below always passes, and each
            // call restarts the animation from the beginning.
            cancelTimer();
            setVisibility(VISIBLE);
            countDownView.setVisibility(GONE);
            tipsText.setVisibility(VISIBLE);
            if (isLostPass) {
                tipsText.setText(tipsHint);
            } else {
                if (null == countDownTimer) {
                    // Runs for 10 minutes, ticking every waitTime ms. waitTime must be positive
                    // because onTick divides by it.
                    countDownTimer = new CountDownTimer(10 * 60 * 1000, waitTime) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tipsText.setText(tipsHint);
                            StringBuilder dotBuff = new StringBuilder();

                            // The dot count cycles through 0..dotNum as ticks go by. With dotNum 3
                            // and waitTime 500: 1200 ticks left gives 1200 % 4 = 0, so 3 dots;
                            // 1199 left gives 3, so 0 dots; then 1, 2 and 3 dots as time runs
                            // down.
                            int dot = dotNum - (int) (millisUntilFinished / waitTime) % (dotNum + 1);
                            while (dot-- > 0) {
                                dotBuff.append(".");
                            }
                            tipsText.setText(tipsHint + dotBuff.toString());
                        }

                        @Override
                        public void onFinish() {
                            // The tip keeps its last text after the 10 minutes; only the timer
                            // reference is cleared.
                            cancelTimer();
                        }
                    }.start();
                }

            }
        } else if (5 == status || 7 == status) {
            cancelTimer();
            setVisibility(GONE);
        }
    }

    /**
     * 更新支付的倒计时
     *
     * @param status       支付状态
     * @param serverDate   倒计时起始时间
     * @param deadlineDate 倒计时截止时间
     */
    public void updateCountDown(String status, Date serverDate, Date deadlineDate, @Nullable final CountDownCallback callback) {
        // Any previous payment countdown is stopped first, whatever the new status is.
        countDownView.cancelCountDown();

        if (STATE_COUNT_DOWN.equals(status)) {
            cancelTimer();
            setVisibility(VISIBLE);
            tipsText.setVisibility(GONE);
            countDownView.setVisibility(VISIBLE);
            // The fully qualified name is needed because this package has its own
            // CountDownCallback. Only the finish event is forwarded to the caller.
            countDownView.startCountDown(serverDate, deadlineDate, new com.gartetec.common.countdown.CountDownCallback() {
                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onCountDownFinish();
                    }
                }
            });
            if (callback != null) {
                callback.onCountDownStart();
            }
        } else if (STATE_CANCELLED.equals(status)) {
            cancelTimer();
            setVisibility(GONE);
        } else if (STATE_PAID.equals(status)) {
            // Paid hides the view but leaves any tip timer running.
            setVisibility(GONE);
        }
    }

    /**
     * Returns null only if the countdown view is missing; otherwise it returns whatever
     * CountDownView reports.
     */
    @Nullable
    public Date getCurrentDate() {
        if (countDownView != null) {
            return countDownView.getCurrentDate();
        } else {
            return null;
        }
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void stopCountDown() {
        if (countDownView != null) {
            countDownView.cancelCountDown();
        }
    }

}
