/*
 * Binds the member action name "recoverpassword". The request sets a new password for a mobile
 * number backed by a verification code, and no response body type is declared.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-找回密码
 */
public class RecoverPassword extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "recoverpassword";
    }

    public static class ReqBody {
        public String mobileNo;// 手机号码
        public String newPassword;// 新密码
        public String tokenCode;// 验证码
    }

}
