package com.gartetec.link.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.link.CbdAppLink;
import com.gartetec.train.trainservice.PasswordResetActivity;

/**
 * 火车票("cbdbusbutler://GTPTrain/Reset12306")
 * 12306密码重置页
 */
public class Reset12306 extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        super.redirect(context);
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
