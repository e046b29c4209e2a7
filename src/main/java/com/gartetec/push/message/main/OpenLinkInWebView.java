/*
 * Opens the payload link of push action 10 inside WebViewActivity by reusing the incoming intent
 * and adding start and tracking extras. Null is returned when the payload carries no usable link.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.params.CommonStartParams;

import com.gartetec.common.UrlUtils;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.LinkMsgValue;

/**
 * 使用内置 WebView 打开链接.
 */
public class OpenLinkInWebView extends AbstractPushMessage {

    public static final int ACTION = 10;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        // The link comes from the appLink JSON of the PushEvent stored under "values", mapped onto
        // LinkMsgValue.
        LinkMsgValue linkMsgValue = PushMsgEntity.fromJson(((PushEvent) intent.getSerializableExtra("values")).appLink)
                .getValues(LinkMsgValue.class);
        Intent result = null;
        // Only a non-empty url causes the incoming intent to be modified; otherwise it is left
        // untouched and null is returned.
        if (linkMsgValue != null && !TextUtils.isEmpty(linkMsgValue.url)) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("startCommon", new CommonStartParams(UrlUtils.ensureHttpPrefix(linkMsgValue.url)));
            //统计信息
            intent.putExtra("trackInfo", new String[]{"cbd_177", linkMsgValue.t});
            result = intent;
        }
        return result;
    }
}
