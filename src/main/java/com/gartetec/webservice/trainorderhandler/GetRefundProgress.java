/*
 * Declares the getrefundprogress action, returning a title, refund amount and progress steps.
 */
package com.gartetec.webservice.trainorderhandler;

import com.gartetec.webservice.TrainOrderHandler;
import com.gartetec.webservice.orderhandler.GetBusRefundProgress;

import java.util.List;

/**
 * 获取车票退票进度
 */
public class GetRefundProgress extends TrainOrderHandler {
    @Override
    public String getActionName() {
        return "getrefundprogress";
    }

    public static class ReqBody {
        public String refType;
        public String serialId;
        public String memberId;
        public String passengerId;
    }

    public static class ResBody {
        public String title; //头部提示
        public String refoundAmount; //退款金额
        /**
         * Reuses the bus ProgressItems type; with no initializer it stays null until assigned.
         */
        public List<GetBusRefundProgress.ProgressItems> progressItems;
    }
}
