/*
 * Handles action-19 pushes by sending the user to MainActivity with a default BusProject wrapped
 * as "startCommon", unlike the web-based home handlers, which target WebViewActivity.
 */
package com.gartetec.push.message.bus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.bus.BusProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenBusHome extends AbstractPushMessage {

    public static final int ACTION = 19;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, MainActivity.class);
        // The project keeps its default fields; no page index is chosen.
        BusProject busProject = new BusProject();
        intent.putExtra("startCommon", new CommonStartParams(busProject));
        return intent;
    }
}
