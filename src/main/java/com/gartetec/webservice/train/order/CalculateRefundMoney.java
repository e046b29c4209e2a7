/*
 * Models the refund calculation for one ticket, addressed by passenger id and order serial id. It
 * returns whether a refund is possible, the refund amount, the fee, any discount and the original
 * price, all held as strings.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 计算车票退款金额
 */
public class CalculateRefundMoney extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/refundment/amount";
    }

    public static class ReqBody {
        public String passengerId;
        public String serialId;
    }

    public static class ResBody {
        public String discountAmount;
        public String ticketPrice;
        public String isCanRefund;
        public String refundMoney;
        public String canNotRefMsg;
        public String refundFee;
    }

}
