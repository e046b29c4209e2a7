/*
 * Looks up, under the action 'getcarservicelist', which car services can serve a trip. ReqBody
 * describes the trip by type, time, cities and start and end coordinates, plus the map and
 * supplier to use. ResBody returns trip-wide estimates and a list of CarServiceList entries, each
 * a vehicle class with its perks and a SupplierList of priced offers. Callers read estimateKilo
 * and estimateTime once for the trip, then walk service, then supplier, for the prices.
 */
package com.gartetec.webservice.carqueryhandler;

import com.gartetec.webservice.CarQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 服务查询
 */
public class GetCarServiceList extends CarQueryHandler {
    /**
     * Together with CarQueryHandler's module path, this string picks the server action, so it must
     * match exactly.
     */
    @Override
    public String getActionName() {
        return "getcarservicelist";
    }


    /**
     * Implementing Serializable lets the whole query pass through Java serialization, like the
     * Serializable result entries below.
     */
    public static class ReqBody implements Serializable {
        /**
         * 查询城市 除了表上的 固定都是（GDMap）
         */
        public String mapType;
        /**
         * 是否是接送机服务 是否是定价 如果是定价必须是true 服务查询的时候默认是false
         */
        public String isFixedPrice;
        /**
         * 供应商ID
         */
        public String supplierCode;

        /**
         * 及时1 预约2
         */
        public String type;
        /**
         * 当预约的时候是有上车时间的
         */
        public String beginTime;
        /**
         * 城市名称 //注意 如果是一口价 这个不传入
         */
        public String cityName;

        /**
         * 三字码
         */
        public String cityType;
        /**
         * 起始城市
         */
        public String startCity;
        /**
         * 终点城市
         */
        public String endCity;


        /**
         * 起始纬度经度
         */
        public String startLat;
        /**
         * startLng pairs with startLat under the shared note above; both are text, so the caller
         * chooses the number format.
         */
        public String startLng;
        /**
         * 终点纬度经度
         */
        public String endLat;
        /**
         * endLng pairs with endLat in the same way.
         */
        public String endLng;
    }

    /**
     * ResBody itself does not implement Serializable, unlike its nested entries, so only
     * CarServiceList and SupplierList objects can be passed through Java serialization.
     */
    public static class ResBody {
        /**
         * 预估里程 一口价存在 机场接送机 包车 不存在
         */
        public String estimateKilo;
        /**
         * 预估时间 以为一口价存在
         */
        public String estimateTime;
        /*
        车辆类型列表
     */
        public List<CarServiceList> carServiceList = new ArrayList<>();

        /**
         * hasInsurance, hasOil and hasDriver are String flags; the server sets their encoding and
         * nothing here checks it.
         */
        public static class CarServiceList implements Serializable {
            /**
             * 车辆型号名称
             */
            public String name;
            /**
             * 人数上限
             */
            public String personNumber;
            /**
             * 车辆图片
             */
            public String picture;
            /**
             * 是否赠送保险 去支付页面做区分
             */
            public String hasInsurance;
            /**
             * 是否赠送油 去支付页面做显示
             */
            public String hasOil;
            /**
             * 是否赠送代驾 去支付页面做区分
             */
            public String hasDriver;

            /**
             * 供应商下的车型
             */
            public List<SupplierList> supplierList = new ArrayList<>();

            /**
             * Every fee, distance and duration is a String, and nothing here combines them, so any
             * total must be parsed and added by the caller.
             */
            public static class SupplierList implements Serializable {
                /**
                 * The one field in this class without a note; it has the same name as the
                 * carTypeId fields of CarCreateOrder.ReqBody and DecisionDriver.ReqBody.
                 */
                public String carTypeId;
                /**
                 * 车型品牌
                 */
                public String brand;
                /**
                 * 车型名称
                 */
                public String name;

                /**
                 * 预付费用
                 */
                public String fee;
                /**
                 * 预估费用
                 */
                public String estimateFee;
                /**
                 * 夜间费用
                 */
                public String nightFee;
                /**
                 * 时租费 小时的钱
                 */
                public String perHourFee;

                /**
                 * 机场费用
                 */
                public String airportFee;

                /**
                 * 基础费用
                 */
                public String minFee;
                /**
                 * 空驶费用
                 */
                public String kongshiFee;
                /**
                 * 预估里程总费用
                 */
                public String estimateKiloFee;
                /**
                 * 预估时间费用
                 */
                public String estimateTimeFee;

                /**
                 * 时长总费用
                 */
                public String timeLength;
                /**
                 * 起步价
                 */
                public String startingFee;
                /**
                 * 图片
                 */
                public String picture;

                /**
                 * 每公里费用
                 */
                public String perKilometerFee;

                /**
                 * 里程数
                 */
                public String distance;


                /**
                 * 增加公里费
                 */
                public String extraDistanceFee;
                /**
                 * 增加时长费
                 */
                public String extraTimeFee;


                /**
                 * 一口价 1系统指派一口价 0抢单一口价
                 */
                public String activityType;


            }
        }
    }

}
