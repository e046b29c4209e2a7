/*
 * Text view used as a button for requesting a verification code. A click only notifies the
 * listener, and the caller then calls startCountDown to run a VerifyCodeTimer with one-second
 * ticks. stopCountDown, or detaching from the window, cancels the timer and calls resetState,
 * which re-enables the view and restores the request text.
 */
package com.gartetec.projectcommon.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gartetec.projectcommon.R;

/**
 * 获取验证码的倒计时按钮
 */
public class VerifyCodeView extends TextView implements View.OnClickListener {

    /**
     * Countdown length in seconds; setCountDownSeconds changes it only for later startCountDown
     * calls.
     */
    private int countDownSeconds = 60;
    private CountDownTimer countDownTimer;
    private VerifyCodeListener listener;
    /**
     * Package-visible; resetState clears it and isCounting reads it.
     */
    boolean counting;

    public VerifyCodeView(Context context) {
        super(context);
        initView();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setText(R.string.verify_code_retrieve);
        setOnClickListener(this);
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void onClick(View v) {
        // Does not start the countdown itself; the listener decides whether to call
        // startCountDown.
        if (listener != null) {
            listener.onVerifyCodeClick(this);
        }
    }

    public void setVerifyCodeListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setVerifyCodeListener, since both write the same field.
     */
    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // Cancels a running timer first so two timers never tick at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Total length is in milliseconds with one-second ticks; for example, the default 60
        // seconds gives 60000 ms.
        countDownTimer = new VerifyCodeTimer(this, (countDownSeconds * 1000), 1000L).start();
    }

    @Override
    public void setBackgroundColor(int color) {
        // States are matched in the order they were added. Pressed is checked before enabled, so a
        // pressed, enabled view shows gray, and a disabled view shows the hint color.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getResources().getColor(R.color.gray)));
        bg.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(color));
        bg.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(getResources().getColor(R.color.hint)));
        setBackgroundDrawable(bg);
    }

    final void resetState() {
        counting = false;
        setEnabled(true);
        setText(R.string.verify_code_retrieve);
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer before detaching, so it does not keep updating a view that has left
        // the window.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * 倒计时时间(单位：秒)
     */
    public void setCountDownSeconds(int num) {
        // Zero or negative values are ignored, and the previous length stays.
        if (num > 0) {
            countDownSeconds = num;
        }
    }
}
