/*
 * Deletes one saved mailing address, chosen by mailId for the given member. getActionName supplies
 * the action string, and no reply body is declared.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MailHandler;

/**
 * 个人中心 删除邮寄信息
 */
public class DeleteMail extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "deletemail";
    }

    public static class ReqBody {
        @Nullable public String memberId;
        public String mailId; // 邮寄信息id
    }

}
