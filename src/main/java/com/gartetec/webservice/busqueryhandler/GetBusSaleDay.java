/*
 * Defines the getbussaleday query, which takes a departure city and ticket type and replies with
 * the number of days on sale.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BusQueryHandler;

/**
 * 接口名称：客车可售日期
 * 说明：可售天数
 */
public class GetBusSaleDay extends BusQueryHandler {

    public static class ReqBody {

        public String departure;//出发城市
        public int projectType;// 车票类型(0普通客运, 1学生票, 2定制票, 3接送机北京, 4班线 5 接送机其他城市)
    }

    public static class ResBody {

        /**
         * Held as text, not as a number.
         */
        public String saleDays;
    }

    @NonNull
    @Override
    public String getActionName() {
        return "getbussaleday";
    }
}
