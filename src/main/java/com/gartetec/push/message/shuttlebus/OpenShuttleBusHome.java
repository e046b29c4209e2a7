/*
 * Push handler for action 21 that opens the shuttle-bus home inside WebViewActivity. buildIntent
 * wraps a ShuttleBusProject set to its HOME page in CommonStartParams and stores it under
 * "startCommon", the same key the other WebViewActivity and MainActivity handlers use. No push
 * payload is read.
 */
package com.gartetec.push.message.shuttlebus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 打开接送机主页
 */
public class OpenShuttleBusHome extends AbstractPushMessage {
    public static final int ACTION = 21;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        shuttleBusProject.pageIndex = ShuttleBusProject.PageIndex.HOME;
        CommonStartParams params = new CommonStartParams(shuttleBusProject);
        intent.putExtra("startCommon", params);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}
