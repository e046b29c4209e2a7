/*
 * Supplies the server module path for invite-friends information requests, inherited by
 * subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 提供邀请好友信息的获取
 */
public abstract class InviteFriendsHandler extends BaseAPI{
    @NonNull
    @Override
    public String getModulePath() {
        return "/member/Common/InviteFriendsHandler.ashx";
    }
}
