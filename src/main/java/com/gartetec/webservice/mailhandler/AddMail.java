/*
 * Adds a mailing address. ReqBody is itself a MailInfo, so it carries every address field, and
 * ResBody returns the stored MailInfo, which starts as an empty instance.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MailHandler;

/**
 * 个人中心 添加邮寄信息
 */
public class AddMail extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "addmail";
    }

    public static class ReqBody extends GetMailInfos.MailInfo {
    }

    public static class ResBody {
        @NonNull public GetMailInfos.MailInfo mail = new GetMailInfos.MailInfo();
    }

}
