/*
 * Binds the member action name "activevercode" to the inherited handler. It defines request fields
 * (mobile number and numeric code type) and response fields (message text, recipient and code).
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-发送手机验证码
 */
public class ActiveVerCode extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "activevercode";
    }

    public static class ReqBody {
        public String mobileNo;// 手机号码
        public int type;// 激活验证码类型(0-注册;1-登录;2-修改手机号)
    }

    public static class ResBody {
        public String sMSContent;
        public String recipient;
        public String code;// 验证码
    }

    /**
     * ReqBody.type takes a constant's type value; for example, ChangePhone.type is 2.
     */
    public enum ActiveVerType {
        Register(0),// 注册
        Login(1),// 登录
        ChangePhone(2);// 改手机号

        public int type;

        ActiveVerType(int type) {
            this.type = type;
        }
    }

}
