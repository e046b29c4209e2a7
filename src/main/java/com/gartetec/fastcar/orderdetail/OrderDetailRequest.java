package com.gartetec.fastcar.orderdetail;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;

import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Loads the fast car order and hands it to the page; the pull-to-refresh spinner stops either way.
 */
class OrderDetailRequest extends HttpTask<GetCarOrderDetail.ResBody> {

    private final FastCarOrderDetailActivity activity;

    OrderDetailRequest(FastCarOrderDetailActivity activity, ViewHost viewHost, GetCarOrderDetail webService,
                       GetCarOrderDetail.ReqBody reqBody) {
        super(viewHost, webService, reqBody);
        this.activity = activity;
    }

    OrderDetailRequest withLoadingProgress(boolean showProgress) {
        if (showProgress) {
            appendUIEffect(LoadingDialogListener.create());
        }
        return this;
    }

    @Override
    protected void onSuccess(HttpResult<GetCarOrderDetail.ResBody> result) {
        super.onSuccess(result);
        stopRefreshing();
        activity.initData(result.getResponse().getBody());
    }

    @Override
    protected void onError(HttpError error) {
        super.onError(error);
        stopRefreshing();
    }

    private void stopRefreshing() {
        if (activity.getSwipeRefreshLayout() != null) {
            activity.getSwipeRefreshLayout().setRefreshing(false);
        }
    }
}
