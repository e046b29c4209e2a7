package com.gartetec.car;

import android.support.v4.app.FragmentManager;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.orderhandler.CancelOrder;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Cancels the order shown in the detail; the list is told to refresh and the detail is loaded
 * again. When the order can no longer be cancelled, the server's reason is shown.
 */
class CancelOrderRequest extends HttpTask<CancelOrder.ResBody> {

    private final CarOrderDetailActivity activity;

    CancelOrderRequest(CarOrderDetailActivity activity, BaseActivity host, FragmentManager fragmentManager,
                       CancelOrder webService, CancelOrder.ReqBody reqBody) {
        super(host, webService, reqBody);
        this.activity = activity;
    }

    CancelOrderRequest withLoadingDialog(boolean cancelable) {
        appendUIEffect(LoadingDialogListener.createCancelable(cancelable));
        return this;
    }

    @Override
    protected void onSuccess(HttpResult<CancelOrder.ResBody> result) {
        super.onSuccess(result);
        CancelOrder.ResBody resBody = result.getResponse().getBody();
        if (JsonUtils.isFalse(resBody.isCanCancel)) {
            ToastUtils.showToast(activity, resBody.canNotRefMsg);
            return;
        }
        activity.mActivityResult.needRefresh = true;
        activity.loadOrderDetail(true);
    }
}
