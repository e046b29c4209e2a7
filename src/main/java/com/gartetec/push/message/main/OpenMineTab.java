/*
 * Sends push action 61 to MainActivity by retargeting the incoming intent and attaching an
 * AllProject start parameter on pageIndex 3, with sharing switched off.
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
 * 我的
 */
public class OpenMineTab extends AbstractPushMessage {

    public static final int ACTION = 61;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, MainActivity.class);
        AllProject allProject = new AllProject();
        // The construction matches OpenCityChannelTab and differs only in this pageIndex.
        allProject.pageIndex = 3;
        CommonStartParams commonStartParams = new CommonStartParams(allProject);
        // showShare is set after the CommonStartParams constructor runs, overriding its value
        // before the params are attached to the intent.
        commonStartParams.showShare = false;
        intent.putExtra("startCommon", commonStartParams);
        intent.setClass(context, MainActivity.class);
        return intent;
    }
}
