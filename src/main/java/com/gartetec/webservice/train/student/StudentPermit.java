/*
 * Asks the "permit" action of the TrainStudent base whether student tickets may be applied for on
 * trainDate. The reply gives isPermit as text together with a message, and the action name has no
 * leading slash.
 */
package com.gartetec.webservice.train.student;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainStudent;

/**
 * 判断学生票可申请权限接口
 */
public class StudentPermit extends TrainStudent<StudentPermit.ReqBody, StudentPermit.ResBody> {
    @Override
    @NonNull
    public String getActionName() {
        return "permit";
    }

    public static class ReqBody {
        public String trainDate;       // 乘车日期
    }

    public static class ResBody {
        public String isPermit;     // 是否允许
        public String msg;          //提示信息
    }
}
