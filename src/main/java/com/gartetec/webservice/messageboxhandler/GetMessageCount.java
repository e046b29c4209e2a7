/*
 * Binds the message-box action name "getmessagecount". The request passes an optional member id
 * and the time of the last fetch, and the response returns a count and the latest message time.
 */
package com.gartetec.webservice.messageboxhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MessageBoxHandler;

/**
 * 获取会员未读取站内信条数
 */
public class GetMessageCount extends MessageBoxHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getmessagecount";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        // 最近获取站内信时间
        public String recentGetTime;
    }

    public static class ResBody {
        /** count站内信条数，为零则不显示小红点 **/
        public int count;// 站内信条数
        /** latestTime最近站内信时间 **/
        public String latestTime;// 最近站内信时间
    }
}
