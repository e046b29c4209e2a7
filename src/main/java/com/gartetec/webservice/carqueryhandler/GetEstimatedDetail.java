/*
 * Asks the query module, under the action 'getestimateddetail', for a fare estimate between two
 * points. ReqBody fixes the trip type, map type, city type and supplier as final values. It leaves
 * the cities, coordinates, airport code, time and fixed-price flag to the caller. ResBody returns
 * one CarTypeList entry per car type, with totals and their parts such as distance, time, night,
 * empty-drive and airport fees.
 */
package com.gartetec.webservice.carqueryhandler;

import com.gartetec.webservice.CarQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 预估详细信息
 */
public class GetEstimatedDetail extends CarQueryHandler {
    @Override
    public String getActionName() {
        return "getestimateddetail";
    }

    /**
     * A caller cannot set the final fields, which have initializers, so every request from this
     * class carries the same type, mapType, cityType and supplierCode.
     */
    public static class ReqBody implements Serializable {
        /**
         * 及时 1
         */
        public final String type = "1";
        /**
         * 起步城市
         */
        public String startCity;
        /**
         * cityName has no note and no default, and it stays null unless the caller sets it.
         */
        public String cityName;
        /**
         * 起步城市经度
         */
        public String startLongitude;
        /**
         * 起步城市维度
         */
        public String startLatitude;
        /**
         * 结束城市
         */
        public String endCity;
        /**
         * 结束经度
         */
        public String endLongitude;
        /**
         * 结束维度
         */
        public String endLatitude;
        /**
         * 1:地图 2:谷歌
         */
        public final String mapType = "1";
        /**
         * 接送机传入的城市三字码
         */
        public String city;

        /**
         * 预付费接送机传入此参数为 true，其余为 false
         */
        public String isFixedPrice;
        /**
         * 预约的时候 存在
         */
        public String time;

        /**
         * 1 是国内 2 是国际
         */
        public final String cityType = "1";

        /***
         * 供应商id
         */

        public final String supplierCode = "10001";
    }

    public static class ResBody implements Serializable {
        /**
         * Starts empty, so a result with no car types can still be looped over.
         */
        public List<CarTypeList> carTypeList = new ArrayList<>();

        /**
         * cartypeID and yGFixedPrice are spelled as they stand, and cartypeID differs in casing
         * from the carTypeId used in the other classes. Every amount is a String and must be
         * parsed before use.
         */
        public static class CarTypeList implements Serializable {
            /**
             * 车牌
             */
            public String carType;
            /**
             * 车型ID
             */
            public String cartypeID;
            /**
             * 车型描述
             */
            public String carDescription;
            /**
             * 所有的费用
             */
            public String fixedPrice;
            /**
             * 同行匹配费用
             */
            public String fixedFee;
            /**
             * 预估费用
             */
            public String estimateFee;

            /**
             * 一口价
             */
            public String yGFixedPrice;

            /**
             * 服务费用
             */
            public String estimateFixFee;
            /**
             * 预估里程费用
             */
            public String estimateKiloFee;
            /**
             * 预估时间费用
             */
            public String estimateTimeFee;
            /**
             * 空驶费用
             */
            public String kongShiFee;
            /**
             * 机场费用
             */
            public String airportServiceFee;
            /**
             * 预估里程KM
             */
            public String estimateKilo;
            /**
             * 预估时间单位 小时
             */
            public String estimateTime;
            /**
             * 里程单价
             */
            public String estimateKiloPrice;
            /**
             * 时长单价
             */
            public String estimateTimePrice;

            /**
             * 夜间费用
             */
            public String nightServiceFee;
            /**
             * 超出时长
             */
            public String estimateExtraTime;
            /**
             * 超出时长费用
             */
            public String estimateExtraTimeFee;
            /**
             * 超出里程
             */
            public String estimateExtraKilo;
            /**
             * 超出里程费用
             */
            public String estimateExtraKiloFee;
            /**
             * 是否是一口价
             */
            public String isFixedPrice;
        }
    }
}
