/*
 * Handles push action 66 with the same code as NewActivity: needSave answers true, buildIntent
 * opens the payload link in WebViewActivity, and getIdValue reports that url. The link for the
 * intent comes from the PushEvent extra, while the id comes from the message's own values string.
 */
package com.gartetec.push.message.msgbox;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.params.CommonStartParams;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.LinkMsgValue;

/**
 * 打开通知
 */
public class NewNotice extends AbstractPushMessage {

    public static final int ACTION = 66;

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public int getAction() {
        return ACTION;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        LinkMsgValue appLink = PushMsgEntity.fromJson(((PushEvent) intent.getSerializableExtra("values")).appLink)
                .getValues(LinkMsgValue.class);
        Intent result = null;
        // Without a parsed value or a non-empty url, the incoming intent is not touched and null
        // is returned.
        if (appLink != null && !TextUtils.isEmpty(appLink.url)) {
            intent.setClass(context, WebViewActivity.class);
            // The url is handed to CommonStartParams as parsed, with no prefix handling.
            intent.putExtra("startCommon", new CommonStartParams(appLink.url));
            result = intent;
        }
        return result;
    }

    @Override
    public String getIdValue(Context context) {
        if (!TextUtils.isEmpty(values)) {
            // The local name hides the inherited values field, so the field is reached through
            // this.values.
            LinkMsgValue values = PushMsgEntity.fromJson(this.values).getValues(LinkMsgValue.class);
            if (values != null) {
                return values.url;
            }
        }
        // Falls back to an empty id when the field is empty or the payload maps to null.
        return "";
    }
}
