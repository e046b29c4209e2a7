/*
 * Push handler for action 73 that opens MainActivity with a default TrainProject in
 * CommonStartParams under "startCommon". Unlike the order handlers, it reads no payload and does
 * not override needSave or getIdValue, so every such message leads to the same screen.
 */
package com.gartetec.push.message.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.train.TrainProject;

/**
 * 首页透传消息
 */
public class OpenTrainHome extends AbstractPushMessage {
    public static final int ACTION = 73;// 跳转到首页

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, MainActivity.class);
        TrainProject project = new TrainProject();
        CommonStartParams commonStartParams = new CommonStartParams(project);
        intent.putExtra("startCommon", commonStartParams);
        return intent;
    }
}
