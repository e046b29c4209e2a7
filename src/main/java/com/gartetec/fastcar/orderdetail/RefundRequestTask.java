package com.gartetec.fastcar.orderdetail;

import android.content.Context;

import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.fastcarhandler.RefundCarTicket;

import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Sends the refund of a fast car order; the view's callback hears of it only when the server
 * reports isSuccess as true.
 */
class RefundRequestTask extends HttpTask<RefundCarTicket.ResBody> {

    private final FastCarOrderRefundView refundView;

    RefundRequestTask(FastCarOrderRefundView refundView, Context context, RefundCarTicket webService,
                      RefundCarTicket.ReqBody reqBody) {
        super(new DefaultViewHost(context), webService, reqBody);
        this.refundView = refundView;
    }

    @Override
    protected void onSuccess(HttpResult<RefundCarTicket.ResBody> result) {
        super.onSuccess(result);
        RefundCarTicket.ResBody body = result.getResponse().getBody();
        if ("true".equals(body.isSuccess) && refundView.callback != null) {
            refundView.callback.onRefund();
        }
    }
}
