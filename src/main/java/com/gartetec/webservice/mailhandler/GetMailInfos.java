/*
 * Lists a member's saved mailing addresses and defines MailInfo, the shared address record that
 * AddMail, UpdateMail and GetLastMail extend or return. Through BaseItem, a MailInfo can also be
 * used directly as a list item.
 */
package com.gartetec.webservice.mailhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.MailHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 查询邮寄信息列表
 */
public class GetMailInfos extends MailHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "getmailinfos";
    }

    public static class ReqBody {
        @Nullable public String memberId; // 用户id
    }

    public static class ResBody {
        /**
         * Empty by default, so it is not null before it is assigned.
         */
        @NonNull public List<MailInfo> mailList = new ArrayList<>();
    }

    public static class MailInfo extends BaseItem implements Serializable {
        @Nullable public String memberId; // 用户id
        public String mailId; // 邮寄信息id
        public String address; // 地址
        public String addressee; // 收件人
        public String localArea; // 省份缩写
        public String mobile; // 电话
        public String province; // 省
        public String city; // 市
        public String district; // 区/县

        public MailInfo() {
        }

        /**
         * Forwards viewType to BaseItem, while the no-argument constructor passes none.
         */
        public MailInfo(int viewType) {
            super(viewType);
        }
    }
}
