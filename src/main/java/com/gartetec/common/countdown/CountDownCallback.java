package com.gartetec.common.countdown;

/**
 * 定义 倒计时回调。默认当倒计时完成时回调。
 */
public abstract class CountDownCallback {
    /**
     * {@code CountDownTimer#onTick(long)}
     */
    public void onTick(long millisUntilFinished) {
    }

    /**
     * {@code CountDownTimer#onFinish()}
     */
    public abstract void onFinish();
}
