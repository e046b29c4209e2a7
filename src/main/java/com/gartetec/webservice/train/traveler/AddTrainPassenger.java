/*
 * Defines the train-passenger update call, covering adding, changing and logically deleting a
 * passenger. getActionName supplies the "/update" path to the TrainTraveler base, and the nested
 * ReqBody and ResBody classes give the field layout of the request sent and the reply received.
 */
package com.gartetec.webservice.train.traveler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainTraveler;

/**
 * 添加或修改乘客
 */
public class AddTrainPassenger extends TrainTraveler {

    @NonNull
    @Override
    public String getActionName() {
        return "/update";
    }

    /**
     * Every String field starts as the empty string rather than null. certType and passengerType
     * start at 0, so an untouched request reads as certificate type "other" and passenger type
     * adult by the field notes; operationtypeid expects codes such as OPERATION_TYPE_ID_ADD, and
     * sexCode expects SEX_CODE_MALE or SEX_CODE_FEMALE.
     */
    public static class ReqBody {
        /** 用户名 */
        public String username = "";
        /** 用户密码 */
        @NonNull
        public String userpwd = "";
        /** 用户id */
        @Nullable
        public String memberId = "";
        /** 操作类型：1.新增 2.修改 3.逻辑删除 */
        @NonNull
        public String operationtypeid = "";
        /** 联系人ID */
        public String reqtoken = "";
        /** 联系人姓名 */
        public String passengerName = "";
        /** 性别 男:M 女:F */
        @NonNull
        public String sexCode = "";
        /** 证件类型： 1：二代身份证；0：其他; */
        public int certType;
        /** 证件号码 */
        public String certNo = "";
        /** 联系人类型：0成人;2学生 */
        public int passengerType;
        /** 手机号码 */
        public String mobileNo = "";
        /** 电子邮件 */
        @NonNull
        public String email = "";
        /** 常用联系地址 */
        @NonNull
        public String address = "";
        /** 出生年月 yyyy-MM-dd */
        public String bornDate = "";
        /** 性别 男:M 女:F */
        public String gender = "";

        // 男
        public static final String SEX_CODE_MALE = "M";
        // 女
        public static final String SEX_CODE_FEMALE = "F";

        // 添加
        public static final String OPERATION_TYPE_ID_ADD = "1";

    }

    /**
     * Success comes back as a String, not a boolean. Both fields default to empty, so a reply that
     * omits them reads as empty text rather than null.
     */
    public static class ResBody {
        /** 失败的原因 */
        @NonNull
        public String modifyFailMsg = "";
        /** 是否添加或修改成功 */
        @NonNull
        public String isModifySuccess = "";

    }
}
