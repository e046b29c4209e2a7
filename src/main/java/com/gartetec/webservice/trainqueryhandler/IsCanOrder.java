/*
 * Declares the iscanorder action, sending a departure time and int booking type and returning
 * can-order, message and button strings.
 */
package com.gartetec.webservice.trainqueryhandler;

import com.gartetec.webservice.TrainQueryHandler;

/**
 * 验证是否能够下单
 */
public class IsCanOrder extends TrainQueryHandler {

    @Override
    public String getActionName() {
        return "iscanorder";
    }

    public static class ReqBody {
        public String fromTime;
        /** 操作类型(1：下单  2：修改-联程单独修改某车次)*/
        public int bookType;
    }

    public static class ResBody {
        public String isCanOrder;
        public String failMsg;
        /**
         * Here otButton is a plain string, not an OrderButton object as in GetTrainNo.
         */
        public String otButton;
    }

}
