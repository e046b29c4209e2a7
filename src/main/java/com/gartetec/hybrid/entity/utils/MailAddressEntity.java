/*
 * Passes a selected mail address in and the chosen one back; eventId has a fixed non-null default
 * when the caller sets none.
 */
package com.gartetec.hybrid.entity.utils;

import android.support.annotation.NonNull;

import com.gartetec.webservice.mailhandler.GetMailInfos;

public class MailAddressEntity {
    public static class ReqParams {
        /** 选中的邮寄地址，修改的地址、或者选中的地址 */
        public GetMailInfos.MailInfo selectedAddress;

        /** 事件id */
        @NonNull
        public String eventId = "cbd_166";
    }
    public static class ResParams {
        /** 选择的地址 */
        public GetMailInfos.MailInfo selectedAddress;
    }
}
