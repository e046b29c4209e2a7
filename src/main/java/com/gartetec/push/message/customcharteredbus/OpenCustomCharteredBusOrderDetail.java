/*
 * Handles action-70 pushes by opening the custom chartered bus order detail page in
 * WebViewActivity. It follows the same path as the airport chartered bus handler: parse the
 * PushEvent's appLink into an order id and serial number, then place them in the project's page
 * parameters.
 */
package com.gartetec.push.message.customcharteredbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

public class OpenCustomCharteredBusOrderDetail extends AbstractPushMessage {
    public static final int ACTION = 70;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        // getValues maps the appLink JSON onto OrderDetailMsgValue, whose od and sr fields supply
        // the two page parameters below.
        OrderDetailMsgValue values = PushMsgEntity.fromJson(pushEvent.appLink).getValues(OrderDetailMsgValue.class);

        CustomCharteredBusProject project = new CustomCharteredBusProject();
        project.pageIndex = CustomCharteredBusProject.PageIndex.ORDER_DETAIL;

        //传递给h5的参数：订单ID，订单序列号
        project.pageParams.put("orderId", values.od);
        project.pageParams.put("orderSerialId", values.sr);

        CommonStartParams common = new CommonStartParams(project);
        intent.putExtra("startCommon", common);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}
