/*
 * Holds the pre-check run before changing a ticket, sent per passenger within an order serial id.
 * It returns whether the change is allowed, a failure message and a sale-days value.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 改签前校验接口
 */
public class ChangeVerify extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/changeTicketPreCheck";
    }

    public static class ReqBody {
        public String serialId;
        public String passengerId;
    }

    public static class ResBody {
        public String isCanChange;
        public String failMsg;
        public String saleDays;
    }

}
