/*
 * Describes the request for how many actionable orders a member has, filtered by transport type.
 * The response returns a count and a bus-pending flag.
 */
package com.gartetec.webservice.busorderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.BusOrderHandler;

/**
 * 获取可操作订单个数
 */
public class GetPendingOrders extends BusOrderHandler {
    public static class ReqBody {
        /** 会员ID */
        @Nullable
        public String memberId;
        /**
         * 交通类型
         */
        public int projectTypes;
    }
    /**
     * enableBusPending is a string flag and count an int that reads 0 when unset; nothing here
     * checks them against each other.
     */
    public static class ResBody {
        /**
         * 是否有待搭乘巴士订单
         */
        public String enableBusPending;
        /** 订单数量 */
        public int count;
    }
    @Override
    @NonNull
    public String getActionName() {
        return "getpendingorders";
    }
}
