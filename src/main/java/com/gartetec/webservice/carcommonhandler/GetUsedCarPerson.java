/*
 * Web service call with action "getusedcarperson", sent through CarCommonHandler. It takes a
 * member id in ReqBody and returns that member's saved contacts in ResBody.
 */
package com.gartetec.webservice.carcommonhandler;

import android.content.Context;

import com.gartetec.webservice.CarCommonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询当前用户下，已经添加的联系人
 */
public class GetUsedCarPerson extends CarCommonHandler {

    public static class ReqBody {
        public String memberId;
    }

    public static class ResBody {

        public static class UsedPersonList {
            /**
             * 姓名
             */
            public String tUCPUserName;
            /**
             * 手机号码
             */
            public String tUCPMobile;
        }

        /**
         * A newly created ResBody starts with an empty list here rather than null.
         */
        public List<UsedPersonList> usedPersonList = new ArrayList<>();
    }

    public GetUsedCarPerson(Context context) {
        super(context);
    }

    @Override
    public String getActionName() {
        return "getusedcarperson";
    }
}
