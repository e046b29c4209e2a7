/*
 * Push handler for action 14 that opens MainActivity rather than a web page. It passes an
 * AllProject with page index 2 and a "refresh" extra of "1" under "startCommon". No push payload
 * is read, so every message with this action leads to the same page.
 */
package com.gartetec.push.message.shuttlebus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 打开接送机订单列表
 */
public class OpenShuttleBusOrderList extends AbstractPushMessage {
    public static final int ACTION = 14;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        AllProject allProject = new AllProject();
        allProject.pageIndex = 2;
        allProject.startParams.extras.put("refresh", "1");
        CommonStartParams params = new CommonStartParams(allProject);
        intent.putExtra("startCommon", params);
        intent.setClass(context, MainActivity.class);
        return intent;
    }
}
