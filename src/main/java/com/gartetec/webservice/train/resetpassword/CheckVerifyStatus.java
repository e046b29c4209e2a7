package com.gartetec.webservice.train.resetpassword;

import com.gartetec.httpservice.EmptyBody;
import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 重置密码判断验证码是否正确
 */
public class CheckVerifyStatus extends TrainAccountAPI<CheckVerifyStatus.ReqBody, EmptyBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/checkgetcaptche";
    }

    /**
     * Both fields are strings, step included. The reply is a plain EmptyBody.
     */
    public static class ReqBody {
        public String step;      //步骤
        public String mobileNo;  // 手机号
    }
}
