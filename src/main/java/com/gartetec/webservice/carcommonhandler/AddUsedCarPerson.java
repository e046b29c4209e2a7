/*
 * Web service call with action "addusedcarperson", sent through CarCommonHandler. ReqBody carries
 * the member id plus the contact name and mobile number to add.
 */
package com.gartetec.webservice.carcommonhandler;

import android.content.Context;

import com.gartetec.webservice.CarCommonHandler;

/**
 * 新增二手车常用联系人
 */
public class AddUsedCarPerson extends CarCommonHandler {

    public static class ReqBody {
        public String memberId;
        /**
         * 联系人
         */
        public String TUCPUserName;
        /**
         * 电话
         */
        public String TUCPMobile;
    }

    public AddUsedCarPerson(Context context) {
        super(context);
    }

    @Override
    public String getActionName() {
        return "addusedcarperson";
    }
}
