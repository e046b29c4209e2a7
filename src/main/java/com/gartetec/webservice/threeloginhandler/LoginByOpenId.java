/*
 * Describes third-party login under the action name "loginbyopenid": ReqBody sends a login type
 * and authorization code, and ResBody adds an openCode and openId to MemberInfo.
 */
package com.gartetec.webservice.threeloginhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MemberHandler;
import com.gartetec.webservice.memberhandler.MemberInfo;

public class LoginByOpenId extends MemberHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "loginbyopenid";
    }

    public static class ReqBody {
        /**
         * 登录type 微信
         */
        public int loginType;
        /**
         * 授权码
         */
        public String code;
    }

    /**
     * openCode is an int, so an absent value reads as 0, which is outside the listed codes 1 to 4.
     */
    public static class ResBody extends MemberInfo {
        /**
         * 1、会员已经存在
         * 2、微信授权code无效
         * 3、微信小程序登录code无效
         * 4、QQ授权code无效
         */
        public int openCode;
        public String openId;
    }
}
