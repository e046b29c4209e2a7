/*
 * Defines the postage quote for mailed tickets, keyed by departure station, departure time, train
 * and the delivery province, city and district. ResBody returns the ticket-plus-postage amount,
 * the ticket price and a notice text, all as strings.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 获取邮费信息
 */
public class PostFeeInfo extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/getPostFee";
    }

    public static class ReqBody {
        public String fromStationName;
        public String departureTime;
        public String trainNo;
        public String province;
        public String city;
        public String district;
    }

    public static class ResBody {
        public String postFee;//     票加快递费用
        public String buyFee;//      票价
        public String expressArrivedContent;//      文案提示
    }

}
