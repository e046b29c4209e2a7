/*
 * Describes the request to refund a bus ticket by order serial id, with an optional member id. The
 * response returns only a success flag.
 */
package com.gartetec.webservice.busorderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.BusOrderHandler;

/**
 * 退票
 */
public class RefundBusTicket extends BusOrderHandler {
    public static class ReqBody {
        /** 会员Id */
        @Nullable
        public String memberId;
        /** 订单流水号 */
        public String serialId;
    }

    public static class ResBody {
        /**
         * A string, not a boolean, so the result is read by comparing its text.
         */
        public String isSuccess;
    }
    @Override
    @NonNull
    public String getActionName() {
        return "refundbusticket";
    }
}
