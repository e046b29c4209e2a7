/*
 * Describes the request for a bus refund's progress, keyed by a refund serial id with an optional
 * member id. The response reuses the shared RefundProgress shape.
 */
package com.gartetec.webservice.busorderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.BusOrderHandler;
import com.gartetec.webservice.commonobject.RefundProgress;

import java.io.Serializable;

/**
 * 查询退款进度
 */
public class GetBusRefundProgress extends BusOrderHandler {
    public static class ReqBody {
        /** 退款流水号 */
        public String serialId;
        /** 会员Id */
        @Nullable
        public String memberId;
    }

    /**
     * Adds no fields of its own; it inherits everything from RefundProgress and adds only the
     * Serializable marker.
     */
    public static class ResBody extends RefundProgress implements Serializable {}

    @Override
    @NonNull
    public String getActionName() {
        return "getbusrefoundprogress";
    }
}
