/*
 * Handles push action 67: it answers true from needSave, opens the payload link in WebViewActivity
 * and reports that same url as its id value. buildIntent reads the link from the PushEvent on the
 * intent, while getIdValue parses the message's own values string.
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
 * 打开运营的某一个页面
 */
public class NewActivity extends AbstractPushMessage {

    public static final int ACTION = 67;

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
        // A missing value or an empty url leaves the intent unchanged and makes the method return
        // null; otherwise the url goes to CommonStartParams exactly as parsed.
        if (appLink != null && !TextUtils.isEmpty(appLink.url)) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("startCommon", new CommonStartParams(appLink.url));
            result = intent;
        }
        return result;
    }

    @Override
    public String getIdValue(Context context) {
        if (!TextUtils.isEmpty(values)) {
            // The local values shadows the inherited field, hence the explicit this.values in the
            // parse call.
            LinkMsgValue values = PushMsgEntity.fromJson(this.values).getValues(LinkMsgValue.class);
            if (values != null) {
                return values.url;
            }
        }
        // An empty values string, or a payload that maps to null, yields an empty id rather than
        // null.
        return "";
    }
}
