/*
 * Sends push action 74 to MainActivity by retargeting the incoming intent and attaching an
 * AllProject start parameter set to pageIndex 1, with sharing switched off.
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
 * 城际
 */
public class OpenCityChannelTab extends AbstractPushMessage {

    public static final int ACTION = 74;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, MainActivity.class);
        AllProject allProject = new AllProject();
        // OpenOrderList and OpenMineTab build the same kind of parameter with pageIndex 2 and 3.
        allProject.pageIndex = 1;
        CommonStartParams commonStartParams = new CommonStartParams(allProject);
        // showShare is cleared after construction, overriding whatever value the CommonStartParams
        // constructor left there.
        commonStartParams.showShare = false;
        intent.putExtra("startCommon", commonStartParams);
        return intent;
    }
}
