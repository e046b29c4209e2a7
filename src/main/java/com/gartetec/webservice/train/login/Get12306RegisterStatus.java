/*
 * Models the call that fetches 12306 registration or activation status. getActionName gives the
 * fixed action path, ReqBody sends only a member id, and ResBody holds the returned account,
 * password, mobile number and note.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 12306注册/激活状态
 */
public class Get12306RegisterStatus extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/register/getregisterstatus";
    }

    public static class ReqBody {
        /**
         * Marked Nullable, so a request may leave the member id unset.
         */
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String requestid;// 请求ID
        public String accountNo;// 12306用户名
        public String accountName;
        public String password;// 12306  密码
        public String mobileNo;// 手机号码
        public String note;// 提示语句
    }

}
