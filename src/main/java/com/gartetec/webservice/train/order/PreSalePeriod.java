/*
 * Holds the pre-sale period query, which declares no request body class. It returns sale-day
 * counts for normal, customised-seat and student tickets, the customised-seat start date, student
 * sale status and notice, and a grabDays list.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 预售期天数
 */
public class PreSalePeriod extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/presaleperiod";
    }

    public static class ResBody {
        public String saleDays;
        public String customizeSeatSaleDays;
        public String customizeSeatStartDate;
        public String studentTicketStart;//学生票是否开售
        public String studentTicketNote;//学生票未开售文案提示
        public String studentTicketSaleDays;//学生票预售期
        /**
         * Starts as an empty list, not null.
         */
        @NonNull
        public List<String> grabDays = new ArrayList<>();

    }
}
