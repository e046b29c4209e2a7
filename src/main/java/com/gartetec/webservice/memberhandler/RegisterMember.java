/*
 * Binds the member action name "registermember". The request carries the registration method,
 * mobile number, password, check message and optional code, and the response reuses MemberInfo.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-注册会员
 */
public class RegisterMember extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "registermember";
    }

    public static class ReqBody {
        /**
         * Defaults to 0 when the caller leaves it unset.
         */
        public int registType = 0;// 注册方式
        public String mobileNo;// 手机号
        public String password;// 密码
        public String resetCert;// 校验message
        @Nullable
        public String tokenCode;// 验证码
    }

    public static class ResBody extends MemberInfo {
    }
}
