/*
 * Binds the member action name "checkmobile" and defines a request carrying only a mobile number
 * and a response holding a single string success flag.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-检查手机号是否存在
 */
public class CheckMobile extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "checkmobile";
    }

    public static class ReqBody {
        public String mobileNo;// 手机号码
    }

    public static class ResBody {
        public String isSuccess;// 是否成功(1.成功 0.失败)
    }

}
