/*
 * Opens the user center screen, and reports needLogin as true, overriding the base class's false.
 */
package com.gartetec.link.app;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.link.CbdAppLink;
import com.gartetec.main.usercenter.UserCenterActivity;

/**
 * 查看用户信息，需要登录
 */
public class UserInfo extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("params", false);
        // Android requires this flag when starting an activity from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

}
