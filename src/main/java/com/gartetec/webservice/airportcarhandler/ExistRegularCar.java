/*
 * Asks the airport-car module whether a charter is available for a given departure, destination,
 * product type and date. The answer arrives as a string in ResBody.
 */
package com.gartetec.webservice.airportcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.AirportCarHandler;

/**
 * 接机包车判断将要预订的地点是否可以包车
 */
public class ExistRegularCar extends AirportCarHandler {
    /**
     * 将要请求的action名
     */
    @NonNull
    @Override
    public String getActionName() {
        return "existregularcar";
    }

    /**
     * 存储请求参数的类
     */
    public static class ReqBody {
        public String departure;// 起点名
        public String destination;// 目的地
        /**
         * Numeric here, while GetArrCitys and GetDepartCitys send the product type as a string.
         */
        public int projectType;// 产品类型
        public String dptDate;// 出发日期

    }

    /**
     * 存储响应数据的类
     */
    public static class ResBody {
        public String existRegularCar;

    }
}
