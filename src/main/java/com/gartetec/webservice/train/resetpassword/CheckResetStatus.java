package com.gartetec.webservice.train.resetpassword;

import com.gartetec.httpservice.EmptyBody;
import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 判断是否可以重置密码
 */
public class CheckResetStatus extends TrainAccountAPI<CheckResetStatus.ReqBody, EmptyBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/checkresetstatus";
    }

    /**
     * Only the mobile number is sent. The reply is a plain EmptyBody with no typed body.
     */
    public static class ReqBody {
        public String mobileNo;     //手机号
    }

}
