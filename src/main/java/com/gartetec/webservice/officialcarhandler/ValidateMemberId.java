/*
 * Binds the official-car action name "validatememberid". The request holds a member id, and the
 * response answers with a customer flag string.
 */
package com.gartetec.webservice.officialcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.OfficialCarHandler;

/**
 * 验证用户编号是否存在
 */
public class ValidateMemberId extends OfficialCarHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "validatememberid";
    }

    public static class ReqBody {
        public String memberId;// 用户编号
    }

    public static class ResBody {
        public String isCustomer;// 是否客户(1.是 0.否)
    }
}
