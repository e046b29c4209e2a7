/*
 * Retargets the incoming intent at UserCenterActivity for push action 32 and adds a "params"
 * extra.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.main.usercenter.UserCenterActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 个人中心
 */
public class OpenUserCenter extends AbstractPushMessage {

    public static final int ACTION = 32;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, UserCenterActivity.class);
        // The extra is a boolean false, so the receiver must read it with getBooleanExtra under
        // the same key.
        intent.putExtra("params", false);
        return intent;
    }
}
