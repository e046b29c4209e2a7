/*
 * Binds the member action name "login". It defines one request shape shared by several login
 * methods, selected by loginType, plus a response that reuses MemberInfo and a holder for
 * authorization-code data.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-登录
 */
public class Login extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "login";
    }

    public static class ReqBody {
        public final String platType = "0";// 来源平台
        /**
         * Defaults to 1 unless the caller sets another LoginType value.
         */
        public int loginType = LoginType.GENERATE;// 登录类型, 取值见 LoginType

        public String mobileNo;// 手机号码
        public String password;// 密码
        public String activeVerCode;// 安全激活码
        public String authorizeCode;// 用户授权码
        public String tokenCode;// 验证码
    }

    public static class ResBody extends MemberInfo {

    }

    /**
     * 授权用户登录
     */
    public static class MemberCodeInfo {
        public String time;// 时间戳
        public String authorizeCode;// 授权码
        /**
         * Unlike ReqBody.loginType this is a string, so convert it before comparing with the int
         * constants in LoginType.
         */
        public String loginType;// 登陆类型
    }

    public interface LoginType {
        int GENERATE = 1;// 密码登陆
        int AUTHORIZE_CODE = 2;// 授权码
        int EXPRESS = 3;// 快捷登陆
        int ACTIVE_MESSAGE_CODE = 4;
    }

}
