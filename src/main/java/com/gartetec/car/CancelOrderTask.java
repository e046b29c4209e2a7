package com.gartetec.car;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.orderhandler.CancelOrder;

import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Cancels the waiting order and leaves the page; when the order can no longer be cancelled the
 * server's reason is shown instead.
 */
class CancelOrderTask extends HttpTask<CancelOrder.ResBody> {

    private final CarWaitOrderReceivingActivity activity;

    CancelOrderTask(CarWaitOrderReceivingActivity activity, BaseActivity host, CancelOrder webService, CancelOrder.ReqBody reqBody) {
        super(host, webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(HttpResult<CancelOrder.ResBody> successContent) {
        super.onSuccess(successContent);
        CancelOrder.ResBody resBody = successContent.getResponse().getBody();
        if (JsonUtils.isFalse(resBody.isCanCancel)) {
            ToastUtils.showToast(activity, resBody.canNotRefMsg);
        } else {
            activity.mCircleProgressBar.finishLoading();
            activity.finish();
        }
    }
}
