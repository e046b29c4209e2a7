/*
 * Handles action-55 pushes by opening the custom car home page in WebViewActivity. buildIntent
 * sets the project's page to HOME, wraps it as "startCommon" and retargets the incoming intent
 * without changing its flags.
 */
package com.gartetec.push.message.customcar;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenCustomCarHome extends AbstractPushMessage {

    public static final int ACTION = 55;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.HOME;
        CommonStartParams common = new CommonStartParams(project);
        // The key "startCommon" matches the one used by the other handlers that launch
        // WebViewActivity.
        intent.putExtra("startCommon", common);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}
