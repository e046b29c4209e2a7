/*
 * Opens MainActivity for push action 11 through an AllProject start parameter on pageIndex 2,
 * adding a "refresh" entry to the project's own start parameters.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 打开订单列表页面
 */
public class OpenOrderList extends AbstractPushMessage {

    public static final int ACTION = 11;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        AllProject allProject = new AllProject();
        allProject.pageIndex = 2;
        // "refresh" is stored as the string "1" inside the project, not as an intent extra, so it
        // travels within the "startCommon" extra.
        allProject.startParams.extras.put("refresh", "1");
        intent.putExtra("startCommon", new CommonStartParams(allProject));
        intent.setClass(context, MainActivity.class);
        return intent;
    }
}
