/*
 * Fetches extra identity details for one frequent passenger. ReqBody names the passenger and the
 * identity type, and ResBody reuses every student-ticket field of StudentInfoBean without adding
 * any.
 */
package com.gartetec.webservice.linkerhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.LinkerHandler;

/**
 * 用户中心 查询常用旅客补充信息
 */
public class GetLinkerIdentityInfo extends LinkerHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "getlinkeridentityinfo";
    }

    public static class ReqBody {
        public int identityType; // 身份类型
        public String linkerId; // 联系人ID
    }

    public static class ResBody extends StudentInfoBean {
    }
}
