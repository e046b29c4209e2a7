/*
 * Opens a VipCenterProject in WebViewActivity for push action 68 through the incoming intent,
 * adding start and tracking extras.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 积分
 *
 */
public class OpenVipCenter extends AbstractPushMessage {

    public static final int ACTION = 68;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        final VipCenterProject project = new VipCenterProject();
        // Opens the VIP center project at its home page inside WebViewActivity.
        project.pageIndex = VipCenterProject.PageIndex.HOME;
        CommonStartParams commonStartParams = new CommonStartParams(project);
        intent.putExtra("startCommon", commonStartParams);
        intent.setClass(context, WebViewActivity.class);
        // The flag is set only when the constructed params report autoStart, and setFlags replaces
        // every flag already on the intent rather than adding one.
        if (commonStartParams.autoStart) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both tracking values are fixed here, whereas OpenLinkInWebView takes its second value
        // from the payload.
        intent.putExtra("trackInfo", new String[]{"cbd_116", "jifentuisong"});
        return intent;
    }
}
