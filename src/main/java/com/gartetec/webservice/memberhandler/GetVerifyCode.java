/*
 * Binds the member action name "getverifycode". The request gives the code type as a string, the
 * mobile number and a project type, and VerifyCodeType lists the accepted type strings.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-获取验证码
 */
public class GetVerifyCode extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getverifycode";
    }

    public static class ReqBody {
        public String typeId;// 验证码类型, 取值见 VerifyCodeType
        public String mobileNo;// 手机号码
        @NonNull
        public String projectType = "0";// 用户项目类型
    }

    /**
     * The values skip "4" and "6".
     */
    public interface VerifyCodeType {
        String REGISTER = "1";// 会员注册
        String RECOVER_PASSWORD = "2";// 找回密码
        String CHANGE_PHONE_NUMBER = "3";// 更改手机号
        String BIND_PHONE_NUMBER = "5";// 绑定手机号
        String EXPRESS_LOGIN = "7";// 快捷登陆
    }

}
