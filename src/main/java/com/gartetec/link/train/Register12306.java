package com.gartetec.link.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.link.CbdAppLink;
import com.gartetec.train.login.Train12306RegisterStep01Activity;

/**
 * 火车票("cbdbusbutler://GTPTrain/Register12306")
 * 12306注册页
 */
public class Register12306 extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        super.redirect(context);
        Intent intent = new Intent(context, Train12306RegisterStep01Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
