/*
 * Defines the railway account login call. ReqBody sends an optional member id with the account
 * number and password. ResBody reports success, a failure message and the account's activation
 * state, name and mobile number.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 登录铁路
 */
public class TrainLogin extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/12306/login";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String accountNo;
        public String accountPwd;
    }

    public static class ResBody {
        /**
         * The outcome is a string rather than a boolean, so it holds whatever text the response
         * carries.
         */
        public String isLoginSuccess;
        public String failMsg;
        public String requestid;
        public String isChecked;// 是否已经激活
        public String accountName;// 铁路帐号名称
        public String mobileNo;// 手机号码
        public String note;// 提示语句
    }

}
