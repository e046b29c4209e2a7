/*
 * Asks for the postage for a project type and province. The fee comes back as a String, so any
 * arithmetic needs parsing first.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MailHandler;

/**
 * 查询邮费
 */
public class GetMailFee extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "getmailfee";
    }

    public static class ReqBody {
        public int projectType;// 项目类型
        public String province;// 省份
    }

    public static class ResBody {
        public String mailFee;// 邮费
    }
}
