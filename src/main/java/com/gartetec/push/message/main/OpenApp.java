/*
 * Routes push action 0 to MainActivity by retargeting the incoming intent and attaching a fresh
 * BusProject, wrapped in CommonStartParams, under the "startCommon" extra.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.bus.BusProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenApp extends AbstractPushMessage {

    public static final int ACTION = 0;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        // A new BusProject is built on each call, so no project object is shared between
        // notifications.
        BusProject project = new BusProject();
        intent.putExtra("startCommon", new CommonStartParams(project));
        intent.setClass(context, MainActivity.class);
        return intent;
    }
}
