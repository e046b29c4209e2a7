/*
 * Declares an add-passenger request sent under the modifytraveler action; ReqBody carries
 * credentials, traveler details and an operation type whose add value is defined here.
 */
package com.gartetec.webservice.trainpassengerhandler;

import com.gartetec.webservice.TrainPassengerHandler;

/**
 * 添加火车票乘客
 */
public class AddTrainPassenger extends TrainPassengerHandler {
    @Override
    public String getActionName() {
        return "modifytraveler";
    }

    public static class ReqBody {
        /**
         * Value to place in operationtypeid when adding a traveler.
         */
        public static final String OPERATION_TYPE_ID_ADD = "1";

        /**
         * Allowed values for sexCode.
         */
        public static final String SEX_CODE_MALE = "M";
        public static final String SEX_CODE_FEMALE = "F";

        /**
         * String fields default to "" rather than null, while certType and passengerType default
         * to 0.
         */
        public String gender = "";
        public String reqtoken = "";
        public String username = "";
        public String userpwd = "";
        public String memberId = "";
        public String operationtypeid = ""; //1 添加
        public String passengerName = "";
        public String sexCode = "";
        public String certNo = "";
        public int certType;
        public String mobileNo = "";
        public String email = "";
        public String address = "";
        public String bornDate = "";
        public int passengerType;
    }

    public static class ResBody {
        public String modifyFailMsg = "";
        public String isModifySuccess = "";
    }
}
