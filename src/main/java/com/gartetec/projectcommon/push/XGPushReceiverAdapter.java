/*
 * Fills every push SDK callback with an empty body, so a subclass overrides only the ones it
 * needs, and adds a static routine that handles an incoming message. A message with an app link is
 * resolved into a target, optionally saved with its expiry, optionally shown as a notification
 * whose tap and dismiss broadcast back to BasePushMessageReceiver, and then announced on EventBus.
 * A message without a link is handled through a rule proxy that builds an activity intent for the
 * notification. In both cases the return value tells the caller whether the message was handled.
 */
package com.gartetec.projectcommon.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import config.AppConfig;
import app.database.DbUtils;
import pushlink.PushLinkResolver;
import pushlink.PushLinkTarget;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.AppSession;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;

import de.greenrobot.event.EventBus;

/**
 * 信鸽推送的消息接收回调,子类，若有需要，可以重写基类相应的方法
 */
@SuppressWarnings("unused")
public abstract class XGPushReceiverAdapter extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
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
    public void onNotifactionClickedResult(Context context, XGPushClickedResult notifiShowedRlt) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

    /**
     * 处理并显示推送消息
     */
    public static boolean handlePushMessage(Context context,
                                            DbUtils db,
                                            String title,
                                            String content,
                                            PushMsgEntity pushMsg) {
        // Delegates with a null rule proxy; the proxy is read only when the message has no app
        // link.
        return handlePushMessage(context, db, title, content, pushMsg, null);
    }

    /**
     * 处理消息推送
     *
     * @return true-推送已处理， false-没能进行推送
     */
    public static boolean handlePushMessage(Context context,
                                            DbUtils db,
                                            String title,
                                            String content,
                                            PushMsgEntity pushMsg,
                                            PushRuleProxy ruleProxy) {
        // A non-empty app link selects the link branch; otherwise the message is handled entirely
        // through ruleProxy.
        if (!TextUtils.isEmpty(pushMsg.getAppLink())) {
            // 根据解析到的uri地址判断如何处理，等待处理
            PushLinkTarget target = PushLinkResolver.resolve(context, pushMsg.getAppLink());
            // A link that cannot be resolved gives false, and nothing is saved, shown or posted.
            if (target == null) {
                return false;
            }

            // 未登录情况提示
            if (target.needLogin() && TextUtils.isEmpty(AppSession.getInstance().getUserId()) && AppConfig.DEBUG) {
                // 推送私信未处理
                ToastUtils.show(context, "To push p2p message, please login first. ");
            }

            target.setTitle(title);
            target.setSubTitle(content);
            if (target.needSave()) {
                // 存储到本地数据库
                if (!PushMessageStore.save(db, target, pushMsg.getExpirationDays())) {
                    return false;
                }
            }
            // 显示消息
            try {
                if (target.showNotification(context)) {
                    // An empty title skips the notification, but the event is still posted and
                    // true is returned.
                    if (!TextUtils.isEmpty(title)) {
                        // 显示通知
                        int id = NotificationIdUtils.getNotificationId(pushMsg.getAppLink());
                        // Tapping the notification broadcasts the launch action, which
                        // BasePushMessageReceiver passes to onLaunchPushTarget together with this
                        // link.
                        Intent intent = new Intent(context.getPackageName() + ".ACTION_LAUNCH_PUSH_TARGET");
                        intent.putExtra(PushMsgEntity.EXTRA_APP_LINK, pushMsg.getAppLink());
                        PendingIntent pendingIntent =
                                PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder builder = target.getBuilder(context, title, content);
                        builder.setContentIntent(pendingIntent);
                        // 挂上Notification被删除的接收器
                        builder.setDeleteIntent(createDeleteIntent(context, pushMsg));
                        // 发送通知
                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(id, builder.build());
                    }
                }
                // 刷新消息
                EventBus.getDefault().post(PushPayload.of(pushMsg.getAppLink()));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 对象方式进行解析
            Intent innerIntent = new Intent();
            innerIntent.putExtra(PushMsgEntity.EXTRA_VALUES, PushPayload.of(ruleProxy.getValues()));
            Intent intent = ruleProxy.buildIntent(context, innerIntent);
            if (intent != null) {
                if (ruleProxy.showNotification(context)) {
                    if (!TextUtils.isEmpty(title)) {
                        // 显示通知
                        int id = NotificationIdUtils.getNotificationId(String.valueOf(ruleProxy.getAction()));
                        // Every rule-driven notification uses request code 0, so with
                        // FLAG_UPDATE_CURRENT a later matching intent replaces the extras of the
                        // earlier pending intent.
                        PendingIntent pendingIntent = PendingIntent
                                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder builder = ruleProxy.getBuilder(context, title, content);
                        builder.setContentIntent(pendingIntent);
                        // 发送通知
                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(id, builder.build());
                    }
                }
            }
            // 刷新消息
            EventBus.getDefault().post(PushPayload.of(ruleProxy.values));
            return true;
        }
        return false;
    }

    /**
     * 创建推送Notification被清除的意图
     */
    private static PendingIntent createDeleteIntent(Context context, PushMsgEntity pushMsg) {
        // The action matches the one BasePushMessageReceiver checks. With an app link, the link
        // goes into the extra and the request code equals the notification id, so each link gets
        // its own delete intent. Without a link, the action code is added only when the values are
        // non-empty, and request code 0 is used.
        final String deleteAction = context.getPackageName() + ".ACTION_NOTIFICATION_DELETE";
        Intent intent = new Intent(deleteAction);
        if (!TextUtils.isEmpty(pushMsg.getAppLink())) {
            intent.putExtra(PushMsgEntity.EXTRA_APP_LINK, pushMsg.getAppLink());
        } else {
            if (!TextUtils.isEmpty(pushMsg.getValues())) {
                intent.putExtra(PushMsgEntity.EXTRA_ACTION, pushMsg.getAction());
            }
        }
        int requestCode = TextUtils.isEmpty(pushMsg.getAppLink()) ? 0 : NotificationIdUtils.getNotificationId(pushMsg.getAppLink());
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
