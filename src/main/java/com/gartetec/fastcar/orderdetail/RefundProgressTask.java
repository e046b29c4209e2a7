/*
 * Fetches a fast car order's refund progress and shows it in the shared OrderRefundProgressView
 * dialog. When the request succeeds, each server progress item is copied into the common
 * RefundProgressItems type, which the dialog takes along with the body's title and amounts.
 */
package com.gartetec.fastcar.orderdetail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.gartetec.common.view.OrderRefundProgressView;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.commonobject.RefundProgressItems;
import com.gartetec.webservice.fastcarhandler.GetCarRefundProgress;
import com.gartetec.webservice.orderhandler.GetBusRefundProgress;

import java.util.ArrayList;

import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Loads the refund progress of a fast car order and shows it in the shared refund progress dialog.
 */
class RefundProgressTask extends HttpTask<GetCarRefundProgress.ResBody> {

    private final FastCarOrderRefundView refundView;

    RefundProgressTask(FastCarOrderRefundView refundView, Context context, GetCarRefundProgress webService,
                       GetCarRefundProgress.ReqBody reqBody) {
        // DefaultViewHost ties the request to the given context.
        super(new DefaultViewHost(context), webService, reqBody);
        this.refundView = refundView;
    }

    @Override
    protected void onSuccess(HttpResult<GetCarRefundProgress.ResBody> result) {
        // The base class's success handling runs before the dialog is built.
        super.onSuccess(result);
        GetCarRefundProgress.ResBody body = result.getResponse().getBody();
        // The list stays empty when the body has no progress items, so the dialog still opens,
        // showing only the title and amounts.
        ArrayList<RefundProgressItems> items = new ArrayList<RefundProgressItems>();
        if (body.progressItems != null) {
            // Fields are copied one by one because the server items use the bus refund type and
            // the dialog expects RefundProgressItems.
            for (GetBusRefundProgress.ProgressItems progress : body.progressItems) {
                RefundProgressItems item = new RefundProgressItems();
                item.index = progress.index;
                item.title = progress.title;
                item.desp = progress.desp;
                item.tagStyle = progress.tagStyle;
                item.tagLineStyle = progress.tagLineStyle;
                items.add(item);
            }
        }
        // The cast needs the refund view's context to be a FragmentActivity; any other context
        // throws ClassCastException.
        OrderRefundProgressView.show(((FragmentActivity) refundView.getContext()).getSupportFragmentManager(),
                body.title, body.dedAmount, body.refoundAmount, items);
    }
}
