package com.gartetec.fastcar.orderdetail;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.orderhandler.CancelOrder;

import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Cancels the fast car order; once done the opener is told to refresh and the order is reloaded.
 */
class CancelOrderRequest extends HttpTask<CancelOrder.ResBody> {

    private final FastCarOrderDetailActivity activity;

    CancelOrderRequest(FastCarOrderDetailActivity activity, ViewHost viewHost, CancelOrder webService,
                       CancelOrder.ReqBody reqBody) {
        super(viewHost, webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(HttpResult<CancelOrder.ResBody> result) {
        super.onSuccess(result);
        activity.mActivityResult.needRefresh = true;
        activity.loadOrderDetail(true);
    }
}
