/*
 * Binds the member action name "checkverifycode" and defines the request for checking a code: a
 * numeric type, the mobile number and the code itself.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-验证验证码
 */
public class CheckVerifyCode extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "checkverifycode";
    }

    public static class ReqBody {

        public int typeId;// 验证码类型, 取值见 TypeIdType
        public String mobileNo;// 手机号码
        public String tokenCode;// 验证码

    }

    /**
     * These are ints (1, 2, 3, 4, 8), while GetVerifyCode.VerifyCodeType uses strings with a
     * different set of values.
     */
    public interface TypeIdType {
        int ACTIVE_MESSAGE_CODE = 8;
        int REGISTER = 1;// 注册会员
        int RETRIEVE_PASSWORD = 2;// 找回密码
        int BIND_VIP_ACCOUNT = 3;// 绑定端VIP账户
        int LOGIN = 4;// 登录
    }
}
