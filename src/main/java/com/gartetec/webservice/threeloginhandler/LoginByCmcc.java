/*
 * Describes one-tap login under the action name "loginbycmcc": ReqBody carries the client, access
 * token and device ID, and ResBody extends MemberInfo with third-party login fields.
 */
package com.gartetec.webservice.threeloginhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;
import com.gartetec.webservice.memberhandler.MemberInfo;

public class LoginByCmcc extends MemberHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "loginbycmcc";
    }

    public static class ReqBody {
        /**
         * 应用类型，String，否
         */
        @NonNull
        public String apptype = "1";
        /**
         * 客户端id
         */
        public String clientId;
        /**
         * 一键登录accessToken
         */
        public String accessToken;
        /**
         * 设备唯一ID
         */
        public String uniqueId;

    }

    /**
     * openCode is an int, so it reads 0 when the reply omits it; only 1 has a listed meaning.
     */
    public static class ResBody extends MemberInfo{
        /**
         * 第三方登陆openid
         */
        public String openId;
        /**
         * 1: 该openid已经被其他用户绑定
         */
        public int openCode;
    }
}
