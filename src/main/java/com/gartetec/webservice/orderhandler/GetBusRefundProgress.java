/*
 * Gives the order handler the action name "getbusrefoundprogress". The custom-car refund progress
 * action reuses this ResBody unchanged, so any change here reaches both.
 */
package com.gartetec.webservice.orderhandler;

import com.gartetec.webservice.OrderHandler;

import java.io.Serializable;
import java.util.List;

public class GetBusRefundProgress extends OrderHandler {

    @Override
    public String getActionName() {
        return "getbusrefoundprogress";
    }

    /**
     * Serializable, unlike the ResBody that lists it, and index is held as a String.
     */
    public static class ProgressItems implements Serializable {
        public String desp;
        public String index;
        public String tagStyle;
        public String title;
        public String tagLineStyle; // 退款进度线条颜色
    }

    public static class ResBody {
        public String dedAmount;
        public String refoundAmount;
        public String title;
        /**
         * Not initialised, so it is null until assigned.
         */
        public List<ProgressItems> progressItems;
    }

    public static class ReqBody {
        public String memberId;
        public String serialId;
    }

}
