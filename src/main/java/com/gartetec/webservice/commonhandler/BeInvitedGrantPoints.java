/*
 * Names the "beinvitedgrantpoints" action for an InviteFriendsHandler and defines only a ReqBody
 * of invitation code, device number and an optional member id.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.InviteFriendsHandler;

/**
 * 更新被邀请用户信息
 */
public class BeInvitedGrantPoints extends InviteFriendsHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "beinvitedgrantpoints";
    }

    public static class ReqBody {
        public String invitationCode;
        public String deviceNo;
        @Nullable
        public String memberId;
    }
}
