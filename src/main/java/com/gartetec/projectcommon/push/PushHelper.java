/*
 * Static helpers that turn an action number into a link through PushMsgConfigs.ACTION_LINKS and
 * act on the stored messages for that link. The lookup uses only the action. processOrderPush
 * deletes through clearMessages.
 */
package com.gartetec.projectcommon.push;

import android.content.Context;
import android.text.TextUtils;

import com.gartetec.core.push.PushMessageDao;
import com.gartetec.push.PushMsgConfigs;

import app.database.DbUtils;

/**
 * 按推送动作号处理本地推送记录：动作号经 PushMsgConfigs.ACTION_LINKS 换成 AppLink，记录由 PushMessageDao 保存
 */
public class PushHelper {

    /** 标记该动作的推送消息为已读 */
    public static void markRead(Context context, DbUtils dbUtils, int action) {
        String appLink = PushMsgConfigs.ACTION_LINKS.get(action);
        // isEmpty rejects both a null and an empty link, so an action without a mapping changes
        // nothing.
        if (!TextUtils.isEmpty(appLink)) {
            PushMessageDao.markRead(context, dbUtils, appLink);
        }
    }

    /** 删除该动作的推送消息及其通知 */
    public static void clearMessages(Context context, DbUtils dbUtils, int action, String logicId) {
        String appLink = PushMsgConfigs.ACTION_LINKS.get(action);
        if (!TextUtils.isEmpty(appLink)) {
            PushMessageDao.deleteMessage(context, dbUtils, appLink);
        }
    }

    /** 订单详情已打开，处理该订单的推送消息 */
    public static void processOrderPush(Context context, DbUtils dbUtils, int action, String orderSerialId) {
        clearMessages(context, dbUtils, action, orderSerialId);
    }
}
