package com.gartetec.link.train;

import android.content.Context;
import android.content.Intent;

import com.gartetec.link.CbdAppLink;
import com.gartetec.train.login.TrainLoginActivity;

/**
 * 12306登录界面
 */
public class TrainLogin extends CbdAppLink {
    @Override
    public void redirect(Context context) {
        super.redirect(context);
        Intent intent = new Intent(context, TrainLoginActivity.class);
        intent.putExtra("params", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
