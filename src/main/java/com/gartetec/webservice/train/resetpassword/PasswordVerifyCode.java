package com.gartetec.webservice.train.resetpassword;

import com.gartetec.httpservice.EmptyBody;
import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 重置密码获取验证码
 */
public class PasswordVerifyCode extends TrainAccountAPI<PasswordVerifyCode.ReqBody, EmptyBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/resetpassword/getcaptche";
    }

    /**
     * ID type, ID number, password and mobile number are sent together. The reply is a plain
     * EmptyBody.
     */
    public static class ReqBody {
        public String idType;    //证件类型
        public String idCard;    //证件号
        public String password;  //密码
        public String mobileNo;  //手机号
    }
}
