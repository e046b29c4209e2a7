/*
 * Gets the mailing details last chosen for an order, which may differ from the default address.
 * The reply extends MailInfo, so it carries every address field directly.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MailHandler;

/**
 * 获取订单预设邮寄信息(最后一次选的邮寄信息！非默认邮寄地址)
 */
public class GetLastMail extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "getlastmail";
    }

    public static class ReqBody {
        @Nullable public String memberId; // 用户id
    }

    public static class ResBody extends GetMailInfos.MailInfo {
    }
}
