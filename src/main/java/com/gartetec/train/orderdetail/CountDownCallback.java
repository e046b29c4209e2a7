/*
 * Callbacks a countdown owner fires when it starts, needs a refresh and ends; TrainSeatTipsView
 * fires start and finish.
 */
package com.gartetec.train.orderdetail;

public interface CountDownCallback {

    /**
     * 倒计时开始
     */
    void onCountDownStart();

    /**
     * 需要刷新时
     */
    void onCountDownRefresh();

    /**
     * 倒计时结束
     */
    void onCountDownFinish();

}
