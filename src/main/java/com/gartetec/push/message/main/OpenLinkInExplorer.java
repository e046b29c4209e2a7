/*
 * Turns the link in the payload of push action 1 into a new ACTION_VIEW intent for that URL. The
 * incoming intent is only read for its payload; its target and extras are not carried over.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.common.UrlUtils;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.LinkMsgValue;

/**
 * 系统浏览器里打开链接.
 */
public class OpenLinkInExplorer extends AbstractPushMessage {

    public static final int ACTION = 1;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        Intent result = null;
        // The payload is the appLink JSON of the PushEvent stored under the "values" extra, mapped
        // onto LinkMsgValue.
        LinkMsgValue linkMsgValue = PushMsgEntity.fromJson(((PushEvent) intent.getSerializableExtra("values")).appLink)
                .getValues(LinkMsgValue.class);
        // With no parsed value or an empty url, result stays null and null is returned.
        if (linkMsgValue != null && !TextUtils.isEmpty(linkMsgValue.url)) {
            result = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtils.ensureHttpPrefix(linkMsgValue.url)));
        }
        return result;
    }
}
