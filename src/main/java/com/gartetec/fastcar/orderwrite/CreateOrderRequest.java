package com.gartetec.fastcar.orderwrite;

import com.gartetec.fastcar.orderdetail.FastCarOrderDetailActivity;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.fastcarhandler.CreateOrder;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Creates the fast car order; once made, its detail page (where it is paid) replaces this page.
 */
class CreateOrderRequest extends HttpTask<CreateOrder.ResBody> {

    private final FastCarOrderWriteActivity activity;

    CreateOrderRequest(FastCarOrderWriteActivity activity, ViewHost viewHost, CreateOrder webService,
                       CreateOrder.ReqBody reqBody) {
        super(viewHost, webService, reqBody);
        this.activity = activity;
    }

    CreateOrderRequest withLoadingDialog(String message, boolean cancelable) {
        appendUIEffect(LoadingDialogListener.createCancelableWithMessage(cancelable, message));
        return this;
    }

    @Override
    protected void onSuccess(HttpResult<CreateOrder.ResBody> result) {
        super.onSuccess(result);
        CreateOrder.ResBody body = result.getResponse().getBody();
        FastCarOrderDetailActivity.startActivity(activity, body.orderId, body.orderSerialId, true);
        activity.finish();
    }
}
