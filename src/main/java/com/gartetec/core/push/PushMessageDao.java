/*
 * Stores received push messages as PushMessageRecord rows keyed by app link and answers queries
 * about them. Every method except saveMessage first resolves the link with
 * AppLinkRouter.createTarget and gives up when that returns null. When the resolved message needs
 * login, rows are filtered by the member id taken from SdkConfig's getChannel value. Deleting and
 * reading only set flags; within this class, rows are removed only by saveMessage, which replaces
 * any row with the same link.
 */
package com.gartetec.core.push;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.database.DbUtils;
import app.database.SqlBatch;

import com.gartetec.core.SdkConfig;

import push.AppLinkRouter;
import push.PushMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 推送消息转换dao
 */
public class PushMessageDao {

    public static final String NOTIFICATION_DELETE_SUFFIX = ".ACTION_NOTIFICATION_DELETE";

    /** 通知信息被删除 */
    public static int deleteMessage(Context context, DbUtils dbUtils, String appLink) {
        int deletedCount = -1;
        if (!TextUtils.isEmpty(appLink)) {
            PushMessage message = AppLinkRouter.createTarget(context, appLink);
            if (message != null) {
                String memberId = SdkConfig.getInstance().getChannel();
                // A login-only message with a known member id marks only that member's rows.
                // Otherwise every row with this link is marked, whatever its member id.
                if (message.needLogin() && !TextUtils.isEmpty(memberId)) {
                    ContentValues values = new ContentValues();
                    values.put(PushMessageRecord.COLUMN_DELETED, true);
                    deletedCount = dbUtils.query(PushMessageRecord.class)
                            .where(PushMessageRecord.COLUMN_APP_LINK + "= ? AND "
                                            + PushMessageRecord.COLUMN_MEMBER_ID + "= ?",
                                    new Object[]{appLink, memberId})
                            .update(values);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(PushMessageRecord.COLUMN_DELETED, true);
                    deletedCount = dbUtils.query(PushMessageRecord.class)
                            .where(PushMessageRecord.COLUMN_APP_LINK + "= ?", new Object[]{appLink})
                            .update(values);
                }
                // The notification is cancelled only when some row was actually flagged, so a link
                // with no stored record keeps its notification.
                if (deletedCount > 0) {
                    NotificationHelper.cancelNotification(context, appLink);
                }
            }
        }
        return deletedCount;
    }

    /** 判断是否有未删除的消息记录 */
    public static boolean hasMessage(Context context, DbUtils dbUtils, String appLink) {
        PushMessage message = AppLinkRouter.createTarget(context, appLink);
        if (message != null) {
            String memberId = SdkConfig.getInstance().getChannel();
            // A login-only message with no member id counts as having no message, and no query is
            // run.
            if (message.needLogin() && TextUtils.isEmpty(memberId)) {
                return false;
            }
            StringBuilder selection = new StringBuilder();
            if (message.needLogin()) {
                selection.append(PushMessageRecord.COLUMN_MEMBER_ID + "=? AND ");
            }
            selection
                    .append(PushMessageRecord.COLUMN_DELETED + "=0 AND ")
                    .append(PushMessageRecord.COLUMN_APP_LINK + "=? ");

            // Arguments are added in the same order as the ? placeholders above: the member id
            // first when required, then the link.
            List<Object> objects = new ArrayList();
            if (message.needLogin()) {
                objects.add(memberId);
            }
            objects.add(appLink);

            int count = dbUtils.query(PushMessageRecord.class).where(selection.toString(), objects.toArray()).count();
            return count > 0;
        }
        return false;
    }

    /**
     * Stops at the first link that has a message, and returns false when no links are passed.
     */
    public static boolean hasAnyMessage(Context context, DbUtils dbUtils, String... appLink) {
        boolean hasPush = false;
        for (String link : appLink) {
            if (hasMessage(context, dbUtils, link)) {
                hasPush = true;
                break;
            }
        }
        return hasPush;
    }

    /** 判断是否有未读消息 */
    public static boolean hasUnreadMessage(Context context, DbUtils dbUtils, String... appLinks) {
        // Checks each link in turn and returns true at the first one with an unread, unexpired,
        // undeleted row. Links that cannot be resolved, and login-only links with no member id,
        // are skipped.
        for (String appLink : appLinks) {
            PushMessage message = AppLinkRouter.createTarget(context, appLink);

            if (message != null) {
                StringBuilder selection = new StringBuilder();
                String memberId = SdkConfig.getInstance().getChannel();
                if (message.needLogin() && TextUtils.isEmpty(memberId)) {
                    continue;
                }

                if (message.needLogin()) {
                    selection.append(PushMessageRecord.COLUMN_MEMBER_ID + "=? AND ");
                }

                // An expiration of 0 means no expiry, so such rows always pass. Otherwise the
                // stored timestamp must be at or after now.
                selection
                        .append(PushMessageRecord.COLUMN_READ + "=0 AND (")
                        .append(PushMessageRecord.COLUMN_EXPIRATION_DT + ">= ? OR ")
                        .append(PushMessageRecord.COLUMN_EXPIRATION_DT + "=0) AND ")
                        .append(PushMessageRecord.COLUMN_DELETED + "=0 AND ")
                        .append(PushMessageRecord.COLUMN_APP_LINK + "=?");

                List<Object> objects = new ArrayList();
                if (message.needLogin()) {
                    objects.add(memberId);
                }
                // The argument order must follow the placeholders: the optional member id, then
                // the current time in milliseconds, then the link.
                objects.add(System.currentTimeMillis());
                objects.add(appLink);

                int count = dbUtils.query(PushMessageRecord.class).where(selection.toString(), objects.toArray()).count();
                if (count > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a record from the message and writes it in one batch, returning what executeBatch
     * reports. showMessage uses that result to decide whether to go on.
     */
    public static boolean saveMessage(DbUtils dbUtils, PushMessage message, int expirationDays) {
        String memberId = SdkConfig.getInstance().getChannel();
        final PushMessageRecord record = new PushMessageRecord();
        record.title = message.getTitle();
        record.subTitle = message.getSubTitle();
        record.appLink = message.getLinkUrl();
        // Messages that don't need login, or are saved with no member id, get an empty member id,
        // so the member-filtered queries won't match them.
        if (message.needLogin() && !TextUtils.isEmpty(memberId)) {
            record.memberId = memberId;
        } else {
            record.memberId = "";
        }
        record.receiveDt = System.currentTimeMillis();
        // 计算过期的时间戳
        if (expirationDays > 0) {
            // For example, expirationDays 3 stores the current time plus three calendar days. Zero
            // or a negative value stores 0, which hasUnreadMessage treats as never expiring.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, expirationDays);
            record.expirationDt = calendar.getTimeInMillis();
        } else {
            record.expirationDt = 0;
        }
        record.deleted = false;

        SqlBatch batch = new SqlBatch();
        // Deleting every row with this link before adding the new one makes the new record replace
        // any earlier one for every member. The new record starts not read and not deleted.
        batch.deleteWhere(PushMessageRecord.class, PushMessageRecord.COLUMN_APP_LINK + "=?", message.getLinkUrl());
        batch.add(record);
        return dbUtils.executeBatch(batch);
    }

    /**
     * Sets the read flag on matching rows. Unlike hasMessage, a login-only message with no member
     * id is not skipped; it matches every row with the link.
     */
    public static void markRead(Context context, DbUtils dbUtils, String appLink) {
        PushMessage message = AppLinkRouter.createTarget(context, appLink);

        if (message != null) {
            String memberId = SdkConfig.getInstance().getChannel();
            StringBuilder selection = new StringBuilder();
            if (message.needLogin() && !TextUtils.isEmpty(memberId)) {
                selection.append(PushMessageRecord.COLUMN_MEMBER_ID + "=? AND ");
            }
            selection.append(PushMessageRecord.COLUMN_APP_LINK + "=?");

            ContentValues values = new ContentValues();
            values.put(PushMessageRecord.COLUMN_READ, true);

            List<Object> objects = new ArrayList();
            if (message.needLogin() && !TextUtils.isEmpty(memberId)) {
                objects.add(memberId);
            }
            objects.add(appLink);

            dbUtils.query(PushMessageRecord.class).where(selection.toString(), objects.toArray()).update(values);
        }
    }
}
