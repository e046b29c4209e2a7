/*
 * Keeps a static map from a key string (an app link or an action string) to a notification id. The
 * map is filled by generateNotificationId and shared by all callers in the process. The other
 * methods use it to cancel one notification by key or every recorded one.
 */
package com.gartetec.core.push;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息展示辅助
 */
public class NotificationHelper {

    /** 消息id索引，用于key记录notification Id */
    public static final Map<String, Integer> notificationIds = new HashMap();

    /** 清除所有通知 */
    public static void cancelAllNotifications(Context context) {
        // With an empty map nothing is cancelled at all.
        if (notificationIds.size() > 0) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // 全部删除
            for (int id : notificationIds.values()) {
                notificationManager.cancel(id);
                notificationManager.cancelAll();
            }
            // The map is emptied afterwards, so a later call does nothing until new ids are
            // generated.
            notificationIds.clear();
        }
    }

    /**
     * Looks up the id recorded for this link and does nothing for an unknown link. The map entry
     * stays after cancelling.
     */
    public static void cancelNotification(Context context, String appLink) {
        Integer notificationId = notificationIds.get(appLink);
        if (notificationId != null) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Hashes the key as id = id * 31 + char over each character, the same formula as
     * String.hashCode, with int overflow wrapping; for "ab" that is 97 * 31 + 98 = 3105. The same
     * key always yields the same id.
     */
    public static int generateNotificationId(String appLink) {
        //按字符顺序乘31再相加的方式，生成id
        int id = 0;
        for (char ch : appLink.toCharArray()) {
            id = id * 31 + ch;
        }
        // Recording the id is what lets cancelNotification and cancelAllNotifications find it
        // later. A repeated key just overwrites its entry.
        notificationIds.put(appLink, id);
        return id;
    }
}
