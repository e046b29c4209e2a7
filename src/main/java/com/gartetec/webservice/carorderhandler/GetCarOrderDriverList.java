/*
 * Fetches, for one order under the action 'getcarorderdriverlist', the drivers and cars that can
 * take it. ReqBody names the order and says how the list is mapped and sorted. ResBody returns two
 * wait-time values and a list in which each CarList entry joins a car type and price estimate with
 * one driver's identity, position and rating.
 */
package com.gartetec.webservice.carorderhandler;

import com.gartetec.webservice.CarOrderHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 获取司机的列表信息
 */
public class GetCarOrderDriverList extends CarOrderHandler {

    @Override
    public String getActionName() {
        return "getcarorderdriverlist";
    }

    /**
     * Only orderSerialId has a note. orderId, mapType, orderBy and orderByType have no default and
     * stay null unless set, and this class does not fix their allowed values.
     */
    public static class ReqBody {
        // 称为  预约单编号
        public String orderSerialId;
        public String orderId;
        public String mapType;
        public String orderBy;
        public String orderByType;

    }

    public static class ResBody {
        /**
         * Both wait lengths are text, and this class gives no unit for them.
         */
        public String waitUserTimeLength;
        public String waitDriverTimeLength;

        /**
         * Starts as an empty list, so a ResBody created here can be iterated without a null check.
         */
        public List<CarList> carList = new ArrayList<>();

        /**
         * Every value is a String, including longitude, latitude, fees and counts, so each must be
         * parsed before it is used on a map or in a sum.
         */
        public static class CarList {
            /**
             * 车型id
             */
            public String carTypeId;
            /**
             * 车品牌
             */
            public String brand;
            /**
             * 预估费用
             */
            public String estimateFee;
            /**
             * 车型
             */
            public String carType;
            /**
             * 到达距离 不用
             */
            public String localDistance;
            /**
             * 是否是默认车型
             */
            public String isDefault;
            /**
             * 司机好评率
             */
            public String goodCommentRate;
            /**
             * 到达时间 不需要
             */
            public String localTimes;
            /**
             * 司机经度
             */
            public String longitude;
            /**
             * 好评率
             */
            public String score;
            /**
             * 司机ID
             */
            public String driverId;
            /**
             * 司机姓名
             */
            public String name;
            /**
             * 照片
             */
            public String photo;
            /**
             * 完成的单数
             */
            public String completeCount;
            /**
             * 纬度
             */
            public String latitude;
            /**
             * 服务等级 不需要
             */
            public String isServed;

        }
    }
}
