/*
 * Binds the message-box action name "deleteallmessage". The request needs only an optional member
 * id, and the response reports success as a string.
 */
package com.gartetec.webservice.messageboxhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MessageBoxHandler;

/**
 * 删除会员所有站内信
 */
public class DeleteAllMessage extends MessageBoxHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "deleteallmessage";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String isSuccess;// 是否成功
    }
}
