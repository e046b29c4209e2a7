/*
 * Describes registration through a third-party identity under the action name "registerbyopenid",
 * binding a mobile number checked by SMS code to an optional openId.
 */
package com.gartetec.webservice.threeloginhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;
import com.gartetec.webservice.memberhandler.MemberInfo;

public class RegisterByOpenId extends MemberHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "registerbyopenid";
    }

    public static class ReqBody {
        /**
         * 登录type 微信 qq
         */
        public int loginType;
        /**
         * 手机号码
         */
        public String mobileNo;
        /**
         * 短信验证码
         */
        public String tokenCode;
        /**
         * 用户唯一标志
         */
        @Nullable
        public String openId;
    }

    /**
     * Declares no fields of its own, so the reply carries exactly what MemberInfo defines.
     */
    public static class ResBody extends MemberInfo{

    }
}
