/*
 * Holds the check of a would-be 12306 account's details before registration. ReqBody sends the
 * mobile number, name and identity document, and no response body type is declared for it.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 注册账号校验
 */
public class Train12306CheckInfo extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/register/checkinfo";
    }

    public static class ReqBody {
        public String mobileNo;
        public String passengerName;// 姓名
        /**
         * Starts at 1, so the request carries 1 unless the caller overwrites it.
         */
        public int idType = 1;// 证件类型
        public String idCard;// 证件号码
    }
}
