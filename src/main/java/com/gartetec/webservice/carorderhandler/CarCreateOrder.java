/*
 * Defines the create-order call of the order module, which getActionName() selects on the
 * CarOrderHandler endpoint. ReqBody carries the service type, pickup and drop-off places, times,
 * and the passenger, payment and invoice fields. ResBody holds the order numbers returned. Both
 * bodies are plain public fields with no logic: the caller fills one and reads the other after the
 * reply is decoded.
 */
package com.gartetec.webservice.carorderhandler;

import com.gartetec.webservice.CarOrderHandler;

import java.io.Serializable;

/**
 * Description : 创建订单
 */
public class CarCreateOrder extends CarOrderHandler {
    /**
     * This string goes into the Request that BaseHandler.buildRequestBody builds, so it must match
     * the server's action name exactly.
     */
    @Override
    public String getActionName() {
        return "carcreateorder";
    }

    /**
     * Every field is a String, including flags, coordinates and times, and none has a default, so
     * any field the caller leaves unset stays null.
     */
    public static class ReqBody {
        /**
         * 服务类型
         */
        public String carTypeId;
        /**
         * 服务名称
         */
        public String carTypeName;

        /**
         * 订单类型 0 及时1预约 2机场接机3机场送机4包车4天以内5包车4天以上 delete
         */
        public String orderType;
        /**
         * 机场接机、机场送机的时候 机场三字码
         */
        public String airCode;
        /**
         * 机场接机、机场送机的时候 航班号
         */
        public String flightNumber;
        /**
         * 预约时间或接机的时间
         */
        public String time;
        /**
         * 上车地址位置
         */
        public String startAddress;
        /**
         * 上车地址位置 纬度
         */
        public String startPosition;
        /**
         * 下车地址位置
         */
        public String endAddress;
        /**
         * 下车地址位置 纬度
         */
        public String endPosition;
        /**
         * 城市
         */
        public String city;
        /**
         * 包车时间
         */
        public String rent_time;
        /**
         * 类型 0 包车4天以内1:包车4天以上
         */
        public String type;

        /**
         * 类型 是否是面付 去支付
         */
        public String isFacePay;


        /**
         * 是否是定价
         */
        public String isFixedPrice;


        /**
         * 是否是及时
         */
        public String isAsap;


        /**
         * XX市
         */
        public String startCity;


        /**
         * 经度X
         */
        public String expectStartLng;


        /**
         * 纬度Y
         */
        public String expectStartLat;
        /**
         * XX市
         */
        public String endCity;
        /**
         * 经度X
         */
        public String expectEndLng;
        /**
         * 纬度Y
         */
        public String expectEndLat;
        /**
         * 国内 非国内
         */
        public String postCode;
        /**
         * 接机送机 xxx
         */
        public String trainCode;

        /**
         * receipt_User and rent_time keep their underscore spelling; if the JSON is built from
         * field names, renaming a field breaks its match with the key.
         */
        public String receipt_User;
        public String receipt_Phone;
        public String passengerName;
        public String passengerPhone;
        public String passengerNumber;
        public String memberId;
        /**
         * 去发票推广
         */
        public String invoice;
        public String receiptTitle;
        public String receiptContent;
        /**
         * 备注
         */
        public String msg;
        /**
         * 地址
         */
        public String address;


    }

    /**
     * Only ResBody implements Serializable here, so the order result can be passed through Java
     * serialization while the request cannot.
     */
    public static class ResBody implements Serializable {
        /**
         * 订单号
         */
        public String orderId;

        /**
         * 买单号
         */
        public String orderSerialId;
        /**
         * 是否是一口价
         */
        public String isFixedPrice;

    }
}
