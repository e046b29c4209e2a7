/*
 * Submits a mobile number and a captcha to the "/resetpassword" action on the TrainAccountAPI
 * base; the reply is EmptyBody, so no typed data comes back.
 */
package com.gartetec.webservice.train.resetpassword;

import com.gartetec.httpservice.EmptyBody;
import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 重置密码
 */
public class Resetpassword extends TrainAccountAPI<Resetpassword.ReqBody, EmptyBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/resetpassword";
    }

    public static class ReqBody {
        public String mobileNo;  //手机号
        public String captche;    //验证码
    }
}
