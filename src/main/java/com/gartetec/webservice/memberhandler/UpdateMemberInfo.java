/*
 * Binds the member action name "updatememberinfo". The request carries the editable profile
 * fields, reusing MemberInfo.AddressDetail for the address, and the response returns the member as
 * MemberInfo.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-修改用户信息
 */
public class UpdateMemberInfo extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "updatememberinfo";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String loginName;// 登录名称
        public String aliasName;// 昵称
        public String fullName;// 真实姓名
        /**
         * Defaults to "1", so an unset gender stays "1" rather than null.
         */
        public String gender = "1";// 性别 1.男士 2.女士
        public String email;// 邮箱
        public MemberInfo.AddressDetail addressDetail;
        public String birthday;//出生日期(yyyy-MM-dd)
        public String signature;//个性签名
        /**
         * Named headerImage, unlike the headImage field of MemberInfo.
         */
        public String headerImage;//头像图片

    }

    public static class ResBody extends MemberInfo {

    }
}
