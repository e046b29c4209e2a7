/*
 * Opens the user center screen, passing a boolean false under the "params" key.
 */
package com.gartetec.link.my;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.link.CbdAppLink;
import com.gartetec.main.usercenter.UserCenterActivity;

/**
 * 个人信息
 */
public class UserInfo extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        // 启动Activity
        Intent intent = new Intent(context, UserCenterActivity.class);
        // The extra is a boolean here, so the receiving activity has to read "params" as a
        // boolean.
        intent.putExtra("params", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
