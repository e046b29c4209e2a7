/*
 * Handles action-56 pushes exactly as the bus order list handler does: it opens MainActivity with
 * an AllProject at page index 2 and a "refresh" value of "1" in its start params, wrapped as
 * "startCommon".
 */
package com.gartetec.push.message.customcar;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenCustomCarOrderList extends AbstractPushMessage {

    public static final int ACTION = 56;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        AllProject project = new AllProject();
        project.pageIndex = 2;
        project.startParams.extras.put("refresh", "1");
        // No flags are set, so the incoming intent keeps whatever flags it arrived with.
        CommonStartParams common = new CommonStartParams(project);
        intent.putExtra("startCommon", common);
        intent.setClass(context, MainActivity.class);
        return intent;
    }
}
