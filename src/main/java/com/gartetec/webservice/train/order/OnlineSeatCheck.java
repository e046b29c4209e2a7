/*
 * Models the remaining-seat check for agent-outlet orders. It takes the same route, train, date
 * and query key as OnlinePermit but a selected seat type, and returns the same canOrder flag and
 * note.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 代售点，余票验证
 */
public class OnlineSeatCheck extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/customizeseat/check";
    }

    public static class ReqBody {
        public String fromStation;
        public String toStation;
        public String trainNo;
        public String trainDate;
        public String queryKey;
        public String selectSeatType;
    }

    public static class ResBody {
        public String canOrder;// 是否可创单
        public String note;
    }

}
