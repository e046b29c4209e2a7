/*
 * Handles two notification events from the base receiver. A dismissed notification deletes the
 * stored push message for its appLink from the app database, and a tapped one opens that appLink
 * through AppLinkRouter.
 */
package com.gartetec.push;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.core.push.BasePushMessageReceiver;
import com.gartetec.core.push.PushMessageDao;

import app.database.DatabaseHelper;
import app.database.DbUtils;
import push.AppLinkRouter;

/**
 * 推送消息接收器
 */
public class PushMessageReceiver extends BasePushMessageReceiver {

    @Override
    public void onNotificationDeleted(@NonNull Context context, String appLink) {
        DbUtils dbHelper = DatabaseHelper.getInstance(context);
        PushMessageDao.deleteMessage(context, dbHelper, appLink);
    }

    @Override
    public void onLaunchPushTarget(Context context, String appLink) {
        AppLinkRouter.open(context, appLink);
    }
}
