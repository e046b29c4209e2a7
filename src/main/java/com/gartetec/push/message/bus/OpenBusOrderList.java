/*
 * Handles action-12 pushes by opening MainActivity with an AllProject set to page index 2 and a
 * "refresh" extra of "1", packed as "startCommon".
 */
package com.gartetec.push.message.bus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenBusOrderList extends AbstractPushMessage {

    public static final int ACTION = 12;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        AllProject project = new AllProject();
        project.pageIndex = 2;
        // The extra travels inside the project's start params rather than as a top-level intent
        // extra.
        project.startParams.extras.put("refresh", "1");
        CommonStartParams common = new CommonStartParams(project);
        intent.putExtra("startCommon", common);
        intent.setClass(context, MainActivity.class);
        return intent;
    }
}
