/*
 * Defines the grab-ticket API request named "getstarttime". ReqBody sends fromTime, trainNo and
 * queryKey, and ResBody returns the ticket sale start time as text.
 */
package com.gartetec.webservice.train.grab;

import com.gartetec.webservice.train.GrabTicketAPI;

/**
 * 获取抢票的开售时间
 */
public class GrabStartTime extends GrabTicketAPI {
    @Override
    public String getActionName() {
        return "getstarttime";
    }

    public static class ReqBody {
        public String fromTime;
        public String trainNo;
        public String queryKey;

    }

    public static class ResBody {
        /**
         * 抢票开始时间
         */
        public String startTimeContent;
    }
}
