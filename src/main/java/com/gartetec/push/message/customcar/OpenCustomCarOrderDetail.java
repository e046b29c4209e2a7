/*
 * Handles action-57 pushes by opening the custom car order detail page in WebViewActivity.
 * buildIntent reads the PushEvent under "values", parses its appLink into an order id and serial
 * number, and passes both to the page.
 */
package com.gartetec.push.message.customcar;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.OrderDetailMsgValue;

public class OpenCustomCarOrderDetail extends AbstractPushMessage {

    public static final int ACTION = 57;

    @Override
    public int getAction() {
        return ACTION;
    }

    /**
     * Answers true for every message of this action, unlike the other handlers here, which do not
     * override needSave.
     */
    @Override
    public boolean needSave() {
        return true;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        OrderDetailMsgValue values = PushMsgEntity.fromJson(pushEvent.appLink).getValues(OrderDetailMsgValue.class);

        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.ORDER_DETAIL;
        //传递给h5的参数：订单ID，订单序列号
        project.pageParams.put("orderId", values.od);
        project.pageParams.put("orderSerialId", values.sr);
        CommonStartParams common = new CommonStartParams(project);
        // Set to true on the start params before they are packed into the intent; no other handler
        // here sets it.
        common.finishOnSuccess = true;

        intent.putExtra("startCommon", common);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}
