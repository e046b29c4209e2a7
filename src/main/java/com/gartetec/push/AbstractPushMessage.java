/*
 * Base for push messages. It fixes the notification's small and large icons to app drawables and
 * supplies an empty-string id value that subclasses may override.
 */
package com.gartetec.push;

import android.content.Context;
import android.support.annotation.Nullable;

import com.gartetec.R;
import com.gartetec.core.push.PushMessageTemplate;

/**
 * 推送消息基类，提供通知图标
 */
public abstract class AbstractPushMessage extends PushMessageTemplate {

    public static final String EXTRA_TRACK_INFO = "trackInfo";

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_nofication_small;
    }

    @Override
    public int getLargeIcon() {
        return R.drawable.ic_launcher;
    }

    @Nullable
    public String getIdValue(Context context) {
        return "";
    }

}
