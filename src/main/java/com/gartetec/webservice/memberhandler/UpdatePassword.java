/*
 * Binds the member action name "updatepassword". The request carries an optional member id with
 * the old and new passwords, and no response body type is declared.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员-修改密码
 */
public class UpdatePassword extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "updatepassword";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String oldPassword;// 原始密码
        public String newPassword;// 新密码

    }

}
