/*
 * Binds the member action name "updatemobile". The request moves a member from an old to a new
 * mobile number with a verification code, an optional password and a type string, and the response
 * reuses MemberInfo.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;

/**
 * 修改手机号码
 */
public class UpdateMobile extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "updatemobile";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String oldMobileNo;// 老的手机号
        public String newMobileNo;// 新的手机号
        public String tokenCode;// 验证码
        /** 密码为验证原手机密码所用md5密码 **/
        @Nullable
        public String password;
        /** 类型（“0”为绑定手机号 或 “1”为绑定用户编号） **/
        public String type;
    }

    public static class ResBody extends MemberInfo {

    }

}
