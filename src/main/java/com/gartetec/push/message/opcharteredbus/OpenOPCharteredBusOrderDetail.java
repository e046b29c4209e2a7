/*
 * Handles the push with action 71 by opening the order-detail page of a chartered-bus web project.
 * buildPendingIntent reads the serialized PushMessageHolder from the intent and parses its JSON
 * into a PushMsg, then turns the payload into an OrderDetailMsgValue. The order id and serial id
 * become page params. getIdValue pulls the same order id from the stored message, and needSave
 * marks these messages for saving.
 */
package com.gartetec.push.message.opcharteredbus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartetec.hybrid.project.custom.opcharteredbus.OPCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.projectcommon.push.PushMessageHolder;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.BasePushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

import webview.CommonParams;

/**
 * 包车运营订单详情推送消息
 */
public class OpenOPCharteredBusOrderDetail extends BasePushMessage {

    public static final int ACTION = 71;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        // The intent must carry a PushMessageHolder under EXTRA_MESSAGE, because its json field is
        // read without a null check.
        final PushMessageHolder messageHolder = (PushMessageHolder) intent.getSerializableExtra(PushMsg.EXTRA_MESSAGE);
        final PushMsg msg = PushMsg.fromJson(messageHolder.json);
        final OrderDetailMsgValue value = msg.getMessage(OrderDetailMsgValue.class);

        OPCharteredBusProject webViewProject = new OPCharteredBusProject();
        webViewProject.pageIndex = OPCharteredBusProject.PageIndex.ORDER_DETAIL;
        // A null payload still opens the order-detail page, but with no order params and with
        // request code 0.
        if (value != null) {
            webViewProject.pageParams.put("orderId", value.od);
            webViewProject.pageParams.put("orderSerialId", value.sr);
        }
        intent.putExtra("startCommon", new CommonParams(webViewProject));

        intent.setClass(context, WebViewActivity.class);
        // The request code is derived from the order, so a push for another order leaves the extras
        // of an earlier pending one in place.
        return PendingIntent.getActivity(context, value == null ? 0 : String.valueOf(value.od).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public String getIdValue() {
        // An empty message, or a payload that parses to null, yields "" as the id.
        if (!TextUtils.isEmpty(this.message)) {
            final PushMsg msg = PushMsg.fromJson(this.message);
            final OrderDetailMsgValue value = msg.getMessage(OrderDetailMsgValue.class);
            if (value != null) {
                return value.od;
            }
        }
        return "";
    }
}
