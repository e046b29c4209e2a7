/*
 * Queries the query module, under the action 'cargetcityprice', for the car types and rates of a
 * city. ReqBody selects by city name, airport code and charter type. ResBody returns one
 * CarTypeList entry per car type, with its fees, limits and picture.
 */
package com.gartetec.webservice.carqueryhandler;

import com.gartetec.webservice.CarQueryHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 获取城市价格
 */
public class CarGetCityPrice extends CarQueryHandler {

    @Override
    public String getActionName() {
        return "cargetcityprice";
    }

    /**
     * None of the three fields has a default, so any one left unset stays null in the request.
     */
    public static class ReqBody {
        /**
         * 城市名称
         */
        public String city;
        /**
         * 机场三字码
         */
        public String airCode;
        /**
         *  包车类型
         */
        public String type;
    }
    /**
     * carTypeList starts empty, so callers can loop over it without a null check.
     */
    public static class ResBody {
        /**
         * 车型列表
         */
        public List<CarTypeList> carTypeList= new ArrayList<>();
        /**
         * Every rate, time and count here is a String in whatever format the server sends, so
         * parse values before comparing them or computing a fare from them.
         */
        public static class CarTypeList{
            /**
             * 车辆型号描述
             */
            public String name;
            /**
             *  归属品牌
             */
            public String brand;
            /**
             * 最小预订时长
             */
            public String minTimeLength;
            /**
             *  夜间服务费
             */
            public String nightServiceFee;
            /**
             * 乘车人数
             */
            public String personNumber;
            /**
             *  每公里价格
             */
            public String feePerKilometer;
            /**
             *  机场服务费（接机送机专用字段 ）
             */
            public String airportServiceFee;
            /**
             *  图片地址
             */
            public String pic;
            /**
             *  空驶里程（接机送机专用字段）
             */
            public String kongshiDistance;
            /**
             *  起步价
             */
            public String startingFee;
            /**
             * 车辆型号标识Id
             */
            public String carTypeId;
            /**
             *  每分钟价格
             */
            public String feePerMinute;
            /**
             * 最小收费里程
             */
            public String minFee;
            /**
             * 计费粒度
             */
            public String granularity;
            /**
             * 用车最小响应时间
             */
            public String minResponseTime;
        }
    }
}
