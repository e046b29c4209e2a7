/*
 * Models mobile number verification. The request sends a captcha and phone number, optionally tied
 * to a member id and account number, and gets back a success flag, a failure message and the
 * number itself.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 验证手机号码
 */
public class VerifyMobile extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/12306/mobile/verify";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        @Nullable
        public String accountNo;
        public String captcha;
        public String mobileNo;
    }

    public static class ResBody {
        public String isVerifySuccess;
        public String verifyFailMsg;
        public String mobileNo;
    }

}
