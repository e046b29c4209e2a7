/*
 * Push handler for action 72 that opens TrainOrderDetailActivity for the order named in the push
 * payload. buildIntent converts the PushEvent's appLink into OrderParams. getIdValue extracts the
 * order serial id (sr) from the inherited values string. showNotification uses that id to hold
 * back a notification for the order already on screen.
 */
package com.gartetec.push.message.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.params.OrderParams;
import app.settings.AppConfig;

import com.gartetec.common.AppPreferences;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.TrainProject;

public class OpenTrainOrderDetail extends AbstractPushMessage {
    public static final int ACTION = 72;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        PushMsgEntity pushMsgEntity = PushMsgEntity.fromJson(pushEvent.appLink);
        OrderDetailMsgValue values = pushMsgEntity.getValues(OrderDetailMsgValue.class);
        // The payload's od and sr, plus true as the first argument, are passed to
        // TrainOrderDetailActivity under "orderParams"; without a payload it gets empty params.
        intent.putExtra("orderParams", values != null ? new OrderParams(true, values.od, values.sr) : new OrderParams());
        intent.setClass(context, TrainOrderDetailActivity.class);
        return intent;
    }

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public String getIdValue(Context context) {
        // Returns sr rather than od because showNotification compares this value with the stored
        // order serial id.
        String idValueOfOrder = "";
        if (TextUtils.isEmpty(values)) {
            return idValueOfOrder;
        }
        PushMsgEntity pushMsgEntity = PushMsgEntity.fromJson(values);
        OrderDetailMsgValue msgValue = pushMsgEntity.getValues(OrderDetailMsgValue.class);
        if (msgValue != null) {
            idValueOfOrder = msgValue.sr;
        }
        return idValueOfOrder;
    }

    @Override
    public boolean showNotification(@NonNull Context context) {
        // A notification is skipped only when the detail screen is on top and the pushed serial id
        // is null or equals the one stored for the train order shown. For example, stored "A1" and
        // pushed "A1" give false, while pushed "B2" gives true. In every other case the
        // notification is shown.
        boolean needNotify = true;
        if (AppConfig.isTopActivity(TrainOrderDetailActivity.class)) {
            String oldOrderSerialId = AppPreferences.getOrderSerialIdOfOrderDetail(context, TrainProject.projectType);
            String newOrderSerialId = getIdValue(context);
            if (newOrderSerialId == null || newOrderSerialId.equals(oldOrderSerialId)) {
                needNotify = false;
            }
        }
        return needNotify;
    }

}
