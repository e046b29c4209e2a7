/*
 * Binds the message-box action name "getmessagelist". The request adds an optional member id to
 * the paging fields of PageReqBody, and the response carries a success flag and a list of Message
 * items.
 */
package com.gartetec.webservice.messageboxhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.MessageBoxHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取会员站内信列表
 */
public class GetMessageBoxList extends MessageBoxHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getmessagelist";
    }

    public static class ReqBody extends PageReqBody {
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String isSuccess;// 是否成功
        @NonNull
        public List<Message> messageList = new ArrayList<>(); // 站内信列表
    }

    /**
     * Extends BaseItem and implements Serializable; its Custom field is Serializable too, which
     * Java serialization of a Message needs.
     */
    public static class Message extends BaseItem implements Serializable {
        public String messageId;// 站内信编号
        public String title;// 标题
        public String content;// 内容
        public String createTime;// 创建时间
        public String expirationTime;// 过期时间
        public Custom custom;
    }

    public static class Custom implements Serializable {
        public String ac;
        public String ph;
        public String vl;
        public String ed;
        public String appLink;
    }
}
