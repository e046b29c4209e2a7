/*
 * Sends the order module's 'decisiondriver' action, naming the order by orderSerialId and the
 * driver by driverId, along with the car type. ResBody declares no fields, so a decoded reply
 * keeps no data; all the caller learns is whether the call returned.
 */
package com.gartetec.webservice.carorderhandler;

import com.gartetec.webservice.CarOrderHandler;

public class DecisionDriver extends CarOrderHandler {
    @Override
    public String getActionName() {
        return "decisiondriver";
    }

    public static class ReqBody {
        /**
         * 车型名称 例如 出租车
         */
        public String carType;
        /**
         * 车型ID
         */
        public String carTypeId;

        /**
         * 内部使用订单名称 没用
         */
        public String orderId;
        /**
         * 上面订单编号 必须传
         */
        public String orderSerialId;
        /**
         * 司机id 必须
         */
        public String driverId;
        /**
         * 司机名称
         */
        public String driverName;
        /**
         * 用戶id 删除
         */
        public String memberId;

    }

    public static class ResBody {

    }
}
