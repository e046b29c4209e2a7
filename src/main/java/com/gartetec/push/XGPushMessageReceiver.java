/*
 * Turns an XG text message into a shown notification. It logs the fields and asks PushMsgConfigs
 * for the handler of the message's action. When a handler exists, it passes showMessage a reduced
 * copy of the extras that holds only the app link and the expiration days.
 */
package com.gartetec.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import app.servicetype.JsonUtils;

import com.gartetec.core.push.PushMessageTemplate;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.core.push.XGPushReceiverAdapter;
import com.tencent.android.tpush.XGPushTextMessage;

import app.database.DatabaseHelper;
import app.database.DbUtils;

/**
 * App 信鸽消息接收器
 */
public class XGPushMessageReceiver extends XGPushReceiverAdapter {
    private static final String TAG = "XGPushMessageReceiver";

    @Override
    public void onTextMessage(@NonNull Context context, @NonNull XGPushTextMessage message) {
        Log.d(TAG, "title: " + message.getTitle());
        Log.d(TAG, "subTitle: " + message.getContent());
        Log.d(TAG, "customContent: " + message.getCustomContent());

        PushMessageTemplate pushMessage = PushMsgConfigs.createMessage(message.getTitle(), message.getContent(), message
                .getCustomContent());
        if (pushMessage != null) {
            // The extras are parsed a second time here. createMessage has already rejected empty
            // extras, so this parse always gets a non-empty string.
            final PushMsgEntity customMessage = JsonUtils.fromJson(message.getCustomContent(), PushMsgEntity.class);

            // 只保留服务端下发的appLink或者action对应的appLink，以及过期天数
            final PushMsgEntity newCustomMessage = new PushMsgEntity();
            // A server-sent appLink wins; otherwise a positive action is looked up in
            // ACTION_LINKS. Example: NewRedPacketAlert.ACTION with no appLink gives the red packet
            // alert link, while an action not in that table leaves appLink unset.
            if (!TextUtils.isEmpty(customMessage.getAppLink())) {
                newCustomMessage.setAppLink(customMessage.getAppLink());
            } else if (customMessage.getAction() > 0) {
                String actionAppLink = PushMsgConfigs.ACTION_LINKS.get(customMessage.getAction());
                if (!TextUtils.isEmpty(actionAppLink)) {
                    newCustomMessage.setAppLink(actionAppLink);
                }
            }
            newCustomMessage.setExpirationDays(customMessage.getExpirationDays());

            DbUtils dbHelper = DatabaseHelper.getInstance(context);
            showMessage(context, dbHelper, message.getTitle(), message.getContent(), newCustomMessage, pushMessage);
        }
    }
}
