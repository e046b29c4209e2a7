/*
 * A text button for requesting a verification code, which counts down before it can be pressed
 * again. startCountDown runs a timer that, on each tick, disables the view and shows the seconds
 * left. When the timer finishes, or stopCountDown is called, resetState enables the view again and
 * restores the tip text. Detaching the view from its window stops the countdown.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.gartetec.R;

/**
 * 验证码获取按钮, 会根据状态展示不同的提示语
 */
public class VerifyCodeView extends AppCompatTextView {
    private static final int DEFAULT_COUNTDOWN_SECONDS = 60;
    private VerifyCodeChecker listener;
    /**
     * String resource for the idle text; 0 means R.string.verify_code_retrieve is used instead.
     */
    private int tipsTextRes;
    private int countDownSeconds = DEFAULT_COUNTDOWN_SECONDS;
    private boolean counting;
    private CountDownTimer countDownTimer;

    public VerifyCodeView(@NonNull Context context) {
        super(context);
        init();
    }

    public VerifyCodeView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyCodeView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(VerifyCodeChecker listener) {
        this.listener = listener;
    }

    public void setTextTips(int tips) {
        this.tipsTextRes = tips;
        setText(tipsTextRes == 0 ? R.string.verify_code_retrieve : tipsTextRes);
    }

    private void resetState() {
        counting = false;
        setEnabled(true);
        setText(tipsTextRes == 0 ? R.string.verify_code_retrieve : tipsTextRes);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Pressed shows grey, enabled shows the given color and disabled shows the hint color;
        // StateListDrawable uses the first matching state, so pressed wins over enabled.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(ContextCompat.getColor(getContext(), R.color.grey)));
        sd.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(color));
        sd.addState(new int[]{-android.R.attr.state_enabled},
                new ColorDrawable(ContextCompat.getColor(getContext(), R.color.hint)));
        setBackgroundDrawable(sd);
    }

    /**
     * Values of zero or below are ignored and the previous length is kept; a new length applies
     * from the next startCountDown.
     */
    public void setCountDownSeconds(int countDownSeconds) {
        if (countDownSeconds > 0) {
            this.countDownSeconds = countDownSeconds;
        }
    }

    /**
     * True from the first tick until resetState runs.
     */
    public boolean isCounting() {
        return this.counting;
    }

    public void startCountDown() { // 开始倒计时
        // Any running timer is cancelled, so only one countdown updates the text at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs countDownSeconds * 1000 ms and ticks every 1000 ms; for example, 60 seconds gives
        // 60000 ms.
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                // Whole seconds, rounded down: 59400 ms left shows 59.
                int seconds = (int) (millisUntilFinished / 1000);
                setText(getResources().getString(R.string.verify_code_retry, seconds));
                setEnabled(false);
            }

            @Override
            public void onFinish() {
                resetState();
            }
        }.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer before the view detaches, so its callbacks stop changing the view.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setText(tipsTextRes == 0 ? R.string.verify_code_retrieve : tipsTextRes);
    }

    public interface VerifyCodeChecker {
        /**
         * 校验是否可以获取验证码.
         */
        boolean check(VerifyCodeView verifyCodeView);
    }

}
