/*
 * Holds the booking input for one train ticket order: the chosen train, the student-ticket flag
 * and the seat-selection mode. It can be carried between screens as a Serializable extra.
 * createFragment turns the request into the order-writing fragment that fits its seat mode, and
 * isHighSpeed classifies the train from its number.
 */
package com.gartetec.train.orderwriter;

import android.support.annotation.NonNull;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.train.orderwriter.base.BaseTrainOrderWriteFragment;
import com.gartetec.train.orderwriter.normal.TrainOrderWriteNormalFragment;
import com.gartetec.train.orderwriter.online.TrainOrderWriteOnlineFragment;
import com.gartetec.webservice.train.trainno.TrainDetail;

import java.io.Serializable;

/**
 * 火车票预订请求类
 */
public class TrainOrderRequest implements ParamsValidator, Serializable {
    /**
     * Must be non-null for isParamsValid to pass and for isHighSpeed to run.
     */
    public TrainDetail.TrainNoInfo trainNoInfo;
    /**
     * 是否是学生票
     */
    public boolean isStudent;
    /**
     * 是否线上选座
     */
    public int seatType = 0;

    @NonNull
    public BaseTrainOrderWriteFragment createFragment() {
        // Only seatType 0 gives the normal fragment; any other value, such as 1, gives the online
        // seat-selection fragment.
        return seatType == 0 ?
                TrainOrderWriteNormalFragment.newInstance(this) :
                TrainOrderWriteOnlineFragment.newInstance(this);
    }

    @Override
    public boolean isParamsValid() {
        // Negates FormValidator.checkNotNull, so the request counts as valid only when that call
        // returns false for trainNoInfo.
        return !FormValidator.checkNotNull(trainNoInfo, "trainNoInfo");
    }

    // 是否是高铁
    public boolean isHighSpeed() {
        // Matches "G" or "D" anywhere in the train number: "G101" and "D3" give true, "K1234"
        // gives false; needs trainNoInfo to be non-null.
        return this.trainNoInfo.trainNo.contains("G") || this.trainNoInfo.trainNo.contains("D");
    }
}
