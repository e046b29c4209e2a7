/*
 * Turns an action-59 push into an intent that opens the airport bus home page inside
 * WebViewActivity. buildIntent reuses the incoming intent, packing a project set to the HOME page
 * into the "startCommon" extra.
 */
package com.gartetec.push.message.airportbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenAirportBusHome extends AbstractPushMessage {
    public static final int ACTION = 59;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        AirportBusProject project = new AirportBusProject();
        project.pageIndex = AirportBusProject.PageIndex.HOME;
        CommonStartParams common = new CommonStartParams(project);

        // setFlags replaces any flags already on the incoming intent, so only NEW_TASK remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("startCommon", common);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}
