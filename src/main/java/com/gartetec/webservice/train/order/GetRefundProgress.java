/*
 * Holds the refund-progress query for one passenger's ticket, keyed by serial id, passenger id and
 * refund type, plus an optional member id.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.commonobject.RefundProgress;
import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 获取退票进度
 */
public class GetRefundProgress extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/refund/progress";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String serialId;
        public String passengerId;
        public String refType;
    }

    /**
     * An empty subclass, so every response field comes from RefundProgress, and changing that
     * class changes this response.
     */
    public static class ResBody extends RefundProgress {

    }

}
