package com.gartetec.train.widget;

/**
 * 12306账号登录状态回调
 */
public interface TrainLoginCallback {
    /**
     * 退出12306账号
     */
    void onLogout();
}
