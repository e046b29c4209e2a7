/*
 * Base receiver for the Tencent XG push service whose callbacks all do nothing, plus a static
 * showMessage that turns a PushMsgEntity into a notification. With an app link, the link is
 * resolved to a PushMessage, saved through PushMessageDao when needed, and shown with a content
 * intent and a delete intent that BasePushMessageReceiver handles. Without a link, a
 * PushMessageTemplate builds the intent instead. Both paths post a PushEvent on the default
 * EventBus.
 */
package com.gartetec.core.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import app.database.DbUtils;
import app.util.UiUtils;

import com.gartetec.core.DebugConfig;
import com.gartetec.core.SdkConfig;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;

import de.greenrobot.event.EventBus;

import push.AppLinkRouter;
import push.PushMessage;

/**
 * 信鸽推送消息接收适配相关事件
 */
public abstract class XGPushReceiverAdapter extends XGPushBaseReceiver {

    /**
     * These empty overrides let subclasses implement only the XG callbacks they use.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    /**
     * 展示消息，生成NotificationBuilder
     *
     * @param title   标题
     * @param content 内容
     */
    public static boolean showMessage(Context context, DbUtils dbUtils, String title, String content,
                                      PushMsgEntity entity) {
        // Delegates with a null template.
        return showMessage(context, dbUtils, title, content, entity, null);
    }

    /**
     * 展示消息，生成NotificationBuilder
     *
     * @param title   标题
     * @param content 内容
     */
    public static boolean showMessage(Context context, DbUtils dbUtils, String title, String content,
                                      PushMsgEntity entity, PushMessageTemplate template) {
        // A non-empty app link takes the routed path; a null or empty one takes the template path.
        String appLink = entity.getAppLink();
        if (!TextUtils.isEmpty(appLink)) {

            final PushMessage message = AppLinkRouter.createTarget(context, appLink);
            if (message == null) { // open失败不展示消息
                return false;
            }

            // A missing member id does not stop the message; it only shows a toast when
            // DebugConfig.enabled is set.
            if (message.needLogin()) {
                String memberId = SdkConfig.getInstance().getChannel();
                if (TextUtils.isEmpty(memberId) && DebugConfig.enabled) {
                    UiUtils.showToast(context, "To push p2p message, please login first. ");
                }
            }
            message.setTitle(title);
            message.setSubTitle(content);

            // 根据返回结果，判断是否需要继续执行
            boolean isSaveSuccess = !message.needSave() || PushMessageDao.saveMessage(dbUtils, message, entity.getExpirationDays());
            // A failed save ends here, returning false with neither a notification nor an event.
            // Messages that don't need saving go straight on.
            if (isSaveSuccess) {
                try {
                    // With no title, or when the message declines, no notification is posted, but
                    // the event is still sent and true is returned.
                    if (message.showNotification(context) && !TextUtils.isEmpty(title)) {
                        // The id comes from the link, so another push for the same link replaces
                        // its notification instead of adding a new one.
                        int notificationId = NotificationHelper.generateNotificationId(entity.getAppLink());
                        Intent msgIntent = new Intent(context.getPackageName() + ".ACTION_LAUNCH_PUSH_TARGET");
                        msgIntent.putExtra(PushMsgEntity.EXTRA_APP_LINK, appLink);
                        // The request code is the notification id, so each notification keeps
                        // its own PendingIntent carrying its own app link.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder builder = message.getBuilder(context, title, content);
                        builder.setContentIntent(pendingIntent);
                        // The delete intent carries the same link, so dismissing the notification
                        // reaches onNotificationDeleted.
                        builder.setDeleteIntent(createDeleteIntent(context, entity));
                        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notificationId, builder.build());
                    }
                    // 发送状态更新事件
                    EventBus.getDefault().post(PushEvent.ofAppLink(appLink));
                    return true;
                } catch (Exception e) {
                    // Any exception while building or posting falls through to return false, and
                    // no event is sent.
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(PushMsgEntity.EXTRA_VALUES, PushEvent.ofAppLink(template.getValues()));

            // The template decides the target. When it returns null, no notification is shown, but
            // the event is still posted and true is returned.
            Intent msgIntent = template.buildIntent(context, intent);
            if (msgIntent != null && template.showNotification(context) && !TextUtils.isEmpty(title)) {
                // For example, action 12 gives "12" and id '1' * 31 + '2' = 49 * 31 + 50 = 1569.
                int notificationId = NotificationHelper.generateNotificationId(String.valueOf(template.getAction()));
                // All template notifications use request code 0, and no delete intent is attached
                // on this path.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = template.getBuilder(context, title, content);
                builder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, builder.build());
            }
            // 发送状态更新事件
            EventBus.getDefault().post(PushEvent.ofAppLink(template.values));
            return true;
        }
        return false;
    }

    /**
     * Builds the dismissal broadcast. With an app link, the intent carries the link and uses the
     * link's notification id as its request code, the same id as the content intent but with a
     * different action. Otherwise it carries the action number when values are set and uses
     * request code 0.
     */
    private static PendingIntent createDeleteIntent(Context context, PushMsgEntity entity) {
        String action = context.getPackageName() + ".ACTION_NOTIFICATION_DELETE";
        Intent intent = new Intent(action);

        if (!TextUtils.isEmpty(entity.getAppLink())) {
            intent.putExtra(PushMsgEntity.EXTRA_APP_LINK, entity.getAppLink());
        } else if (!TextUtils.isEmpty(entity.getValues())) {
            intent.putExtra(PushMsgEntity.EXTRA_ACTION, entity.getAction());
        }
        // Calling generateNotificationId again gives the same id for the link and rewrites the
        // same map entry.
        return PendingIntent.getBroadcast(context, TextUtils.isEmpty(entity.getAppLink()) ? 0 : NotificationHelper.generateNotificationId(entity.getAppLink()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
