/*
 * Declares the calculaterefundmoney action: an order serial id and passenger id go in; refund
 * eligibility and amounts come back.
 */
package com.gartetec.webservice.trainorderhandler;

import com.gartetec.webservice.TrainOrderHandler;

/**
 * 获取需要退票的金额
 */
public class CalculateRefundMoney extends TrainOrderHandler {

    @Override
    public String getActionName() {
        return "calculaterefundmoney";
    }

    public static class ResBody {
        /**
         * All results, money included, are strings; callers must parse the prices themselves.
         */
        public String isCanRefund;
        public String canNotRefMsg;
        public String ticketPrice; //车票价格
        public String refundFee;// 退款手续费
        public String refundMoney;// 退款的金额
    }

    public static class ReqBody {
        public String serialId;// 订单号
        public String passengerId;// 乘客ID
    }
}
