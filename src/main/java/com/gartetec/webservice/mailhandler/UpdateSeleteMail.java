/*
 * Sets which saved mailing address is the member's default by sending memberId and mailId. Both
 * fields are marked nullable, and no reply body is declared.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MailHandler;

/**
 * 个人中心 更新默认邮寄信息
 */
public class UpdateSeleteMail extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "updateseletemail";
    }

    public static class ReqBody {
        @Nullable public String memberId; // 用户id
        @Nullable public String mailId; // 邮寄信息id
    }

}
