/*
 * Declares the requestrefundticket action: an order id and passenger id go in; the result, reason
 * and a contact phone come back.
 */
package com.gartetec.webservice.trainorderhandler;

import com.gartetec.webservice.TrainOrderHandler;

/**
 * 申请退票
 */
public class RequestRefundTicket extends TrainOrderHandler {

    @Override
    public String getActionName() {
        return "requestrefundticket";
    }

    public static class ResBody {
        /**
         * The refund result is a string flag rather than a boolean.
         */
        public String isCanRefund;//退票结果
        public String canNotRefMsg;//失败原因
        public String contactPhone;//联系电话
    }

    public static class ReqBody {
        public String serialId; //订单id
        public String passengerId; //乘客id
    }
}
