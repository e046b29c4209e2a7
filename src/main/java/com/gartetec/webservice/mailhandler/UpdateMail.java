/*
 * Edits a saved mailing address. ReqBody is the full MailInfo, including mailId, and ResBody
 * returns the updated MailInfo, starting as an empty instance.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.MailHandler;

/**
 * 个人中心 修改邮寄信息
 */
public class UpdateMail extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "updatemail";
    }

    public static class ReqBody extends GetMailInfos.MailInfo {
    }

    public static class ResBody {
        @NonNull public GetMailInfos.MailInfo mail = new GetMailInfos.MailInfo();
    }

}
