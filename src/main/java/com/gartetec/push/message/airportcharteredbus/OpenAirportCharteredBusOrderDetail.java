/*
 * Handles action-69 pushes by opening the airport chartered bus order detail page in
 * WebViewActivity. buildIntent reads the PushEvent stored under "values", parses its appLink JSON
 * into an order id and serial number, and hands both to the web page through the project's page
 * parameters.
 */
package com.gartetec.push.message.airportcharteredbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

public class OpenAirportCharteredBusOrderDetail extends AbstractPushMessage {
    public static final int ACTION = 69;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        // The incoming intent must already carry a PushEvent under "values"; its appLink holds the
        // JSON that names the order.
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        OrderDetailMsgValue values = PushMsgEntity.fromJson(pushEvent.appLink).getValues(OrderDetailMsgValue.class);

        AirportCharteredBusProject project = new AirportCharteredBusProject();
        project.pageIndex = AirportCharteredBusProject.PageIndex.ORDER_DETAIL;

        //传递给h5的参数：订单ID，订单序列号
        project.pageParams.put("orderId", values.od);
        project.pageParams.put("orderSerialId", values.sr);

        CommonStartParams common = new CommonStartParams(project);
        intent.putExtra("startCommon", common);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}
