/*
 * Defines the 12306 account registration call. Its ReqBody gathers an optional member id, the
 * mobile number, the account name and password, the holder's identity data and a captcha.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 注册方法
 */
public class Train12306Register extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/register";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String mobileNo;
        public String accountNo;
        public String passWord;
        public String passengerName;// 姓名
        /**
         * Starts at 1, the same default as Train12306CheckInfo.ReqBody.idType, so both requests
         * hold 1 unless it is set.
         */
        public int idType = 1;// 证件类型
        public String idCard;// 证件号码
        public String captcha;// 验证码
    }

}
