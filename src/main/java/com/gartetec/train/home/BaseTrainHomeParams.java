/*
 * Carries the station names, pinyin and travel date handed to a train booking home page; it is
 * Serializable so it can travel as an Intent extra and be checked before launch.
 */
package com.gartetec.train.home;

import android.support.annotation.Nullable;

import app.util.FormValidator;
import app.util.ParamsValidator;

import java.io.Serializable;

/**
 * 跳转到预订火车票首页的参数
 */
public class BaseTrainHomeParams implements ParamsValidator, Serializable {


    /**
     * 出发城市
     */
    @Nullable
    public String fromStationName;

    /**
     * 出发城市拼音
     */
    @Nullable
    public String fromStationPinyin;

    /**
     * 到达城市
     */
    @Nullable
    public String toStationName;

    /**
     * 到达城拼音
     */
    @Nullable
    public String toStationPinyin;

    /**
     * 出发城市日期
     */
    @Nullable
    public String travelDate;

    @Override
    public boolean isParamsValid() {
        // True only when FormValidator.checkNotEmpty returns false for all four station fields;
        // travelDate is not checked, so it may stay null.
        return !FormValidator.checkNotEmpty(fromStationName, "fromStationCN")
                && !FormValidator.checkNotEmpty(fromStationPinyin, "fromStationPY")
                && !FormValidator.checkNotEmpty(toStationName, "toStationCN")
                && !FormValidator.checkNotEmpty(toStationPinyin, "toStationPY");
    }
}
