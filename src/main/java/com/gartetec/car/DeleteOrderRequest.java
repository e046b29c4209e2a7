package com.gartetec.car;

import android.support.v4.app.FragmentManager;

import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.orderhandler.DeleteOrder;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Deletes the order shown in the detail and leaves the page, telling the list to refresh. The
 * action answers no body, so the task is raw.
 */
class DeleteOrderRequest extends HttpTask {

    private final CarOrderDetailActivity activity;

    DeleteOrderRequest(CarOrderDetailActivity activity, BaseActivity host, FragmentManager fragmentManager,
                       DeleteOrder webService, DeleteOrder.ReqBody reqBody) {
        super(host, webService, reqBody);
        this.activity = activity;
    }

    DeleteOrderRequest withLoadingDialog(boolean cancelable) {
        appendUIEffect(LoadingDialogListener.createCancelable(cancelable));
        return this;
    }

    @Override
    protected void onSuccess(HttpResult result) {
        super.onSuccess(result);
        activity.mActivityResult.needRefresh = true;
        activity.onBackPressed();
    }
}
