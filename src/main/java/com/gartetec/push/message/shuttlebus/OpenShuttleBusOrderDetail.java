/*
 * Push handler for action 17 that opens a shuttle-bus order in WebViewActivity. buildIntent parses
 * the PushEvent's appLink into an OrderDetailMsgValue and hands its order keys to a
 * ShuttleBusProject page. needSave returns true, and getIdValue reports the order id, which it
 * reads from the inherited values string rather than from the intent.
 */
package com.gartetec.push.message.shuttlebus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.params.CommonStartParams;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

/**
 * 打开接送机订单详情
 */
public class OpenShuttleBusOrderDetail extends AbstractPushMessage {
    public static final int ACTION = 17;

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
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        // Page 1 with both order keys taken from the pushed payload. The keys are only set when
        // the payload parsed into an OrderDetailMsgValue.
        shuttleBusProject.pageIndex = ShuttleBusProject.PageIndex.ORDER_DETAIL;
        if (values != null) {
            shuttleBusProject.pageParams.put("orderId", values.od);
            shuttleBusProject.pageParams.put("orderSerialId", values.sr);
        }
        CommonStartParams params = new CommonStartParams(shuttleBusProject);
        intent.putExtra("startCommon", params);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public String getIdValue(Context context) {
        // Returns the payload's od, or an empty string when values is empty or does not parse into
        // an OrderDetailMsgValue. The train order handler returns sr instead, so ids from the two
        // handlers are not interchangeable.
        String idValueOfOrder = "";
        if (TextUtils.isEmpty(values)) {
            return idValueOfOrder;
        }
        PushMsgEntity pushMsgEntity = PushMsgEntity.fromJson(values);
        OrderDetailMsgValue msgValue = pushMsgEntity.getValues(OrderDetailMsgValue.class);
        if (msgValue != null) {
            idValueOfOrder = msgValue.od;
        }
        return idValueOfOrder;
    }
}
