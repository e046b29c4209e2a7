/*
 * Binds the member action name "getmemberinfo". The request names a member by optional id or by
 * mobile number, and the response reuses every MemberInfo field.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-获取用户信息
 */
public class GetMemberInfo extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getmemberinfo";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String mobileNo;// 手机号码
        /**
         * Final with an initializer, so it is always "0" and callers cannot change it.
         */
        public final String queryType = "0";// 数据返回方式
    }

    public static class ResBody extends MemberInfo {

    }

}
