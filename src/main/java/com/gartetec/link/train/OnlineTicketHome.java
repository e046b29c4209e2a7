package com.gartetec.link.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.link.CbdAppLink;
import com.gartetec.train.home.TrainOnlineHomeActivity;

/**
 * 火车票在线购票首页
 */
public class OnlineTicketHome extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        super.redirect(context);

        Intent intent = new Intent(context, TrainOnlineHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
