/*
 * Asks the order module, under the action 'cargetorderdispatchcount', for the dispatch count of
 * the order named by orderSerialId.
 */
package com.gartetec.webservice.carorderhandler;

import com.gartetec.webservice.CarOrderHandler;

/**
 * Description : 查询订单的派单数量
 */
public class CarGetOrderDispatchCount extends CarOrderHandler {
    @Override
    public String getActionName() {
        return "cargetorderdispatchcount";
    }

    public static class ReqBody {
        /**
         * 第三方的 预约单编号
         */
        public String orderSerialId;
        /**
         * 第三方的订单编号 (不加密不用管)
         */
        public String refOrderID;
    }

    /**
     * count arrives as a String and must be parsed before any arithmetic.
     */
    public static class ResBody {
        /**
         * 对列的个数
         */
        public String count;
    }

}
