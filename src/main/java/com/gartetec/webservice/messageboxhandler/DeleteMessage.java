/*
 * Binds the message-box action name "deletemessage". The request names one message by id for an
 * optional member, and the response reports success as a string.
 */
package com.gartetec.webservice.messageboxhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MessageBoxHandler;

/**
 * 删除会员站内信
 */
public class DeleteMessage extends MessageBoxHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "deletemessage";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String messageId;// 站内信编号
    }

    public static class ResBody {
        public String isSuccess;// 是否成功
    }
}
