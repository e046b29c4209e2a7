/*
 * Records which in-app messages have been read, as boolean flags in a private shared-preferences
 * file keyed by message id. A message with no stored flag counts as unread.
 */
package app.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 站内信已读状态，按消息编号保存在本地
 */
public class MessageReadStatus {

    private static final String PREFERENCES_NAME = "message_read_status";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isRead(Context context, String messageId) {
        return getPreferences(context).getBoolean(messageId, false);
    }

    public static void setRead(Context context, String messageId) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following isRead already returns true.
        getPreferences(context).edit().putBoolean(messageId, true).apply();
    }
}
