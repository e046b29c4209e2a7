/*
 * Sends the two requests behind writing an online train order: a permit check when a ticket is
 * picked, and the order creation. Both requests read the train details from the params field
 * inherited from the superclass. A permitted ticket is passed back through the view's
 * forwardTicket; otherwise the server's note is shown. Order creation branches on purchase model
 * and error code to the order detail screen, the pay counter or the identity screen.
 */
package com.gartetec.train.orderwriter.online;

import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.train.TrainProject;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.orderwriter.IdentityNotPassActivity;
import com.gartetec.train.orderwriter.base.OrderWriterContract;
import com.gartetec.webservice.train.order.CreateTrainOrder;
import com.gartetec.webservice.train.order.FullOrder;
import com.gartetec.webservice.train.order.OnlinePermit;

import app.effect.LoadingDialogListener;
import app.params.OrderParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import date.DateUtils;

public class OnlineOrderWritePresenter extends OrderWriterContract.SingleTicketPresenter {

    private OrderWriterContract.OnlineOrderWriterView view;

    /**
     * The constructor is protected, so only this package and subclasses can create the presenter;
     * it keeps its own typed reference to the view for the online-specific calls.
     */
    protected OnlineOrderWritePresenter(@NonNull OrderWriterContract.OnlineOrderWriterView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onTicketAction(@NonNull FullOrder.Ticket ticket) {
        // The permit request carries the route, query key, formatted train date and train number
        // of the current train, plus the seat code of the picked ticket.
        OnlinePermit.ReqBody reqBody = new OnlinePermit.ReqBody();
        reqBody.fromStation = params.trainNoInfo.fromStation;
        reqBody.toStation = params.trainNoInfo.toStation;
        reqBody.queryKey = params.trainNoInfo.queryKey;
        reqBody.trainDate = DateUtils.formatDate(params.trainNoInfo.trainDate);
        reqBody.seatCode = ticket.seatCode;
        reqBody.trainNo = params.trainNoInfo.trainNo;
        new HttpTask<OnlinePermit.ResBody>(view.getViewHost(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<OnlinePermit.ResBody> result) {
                super.onSuccess(result);
                OnlinePermit.ResBody body = result.getResponse().getBody();
                // Only a true canOrder lets the ticket through; any other value shows the server's
                // note with the platform OK button.
                if (JsonUtils.isTrueString(body.canOrder)) {
                    //选购的座位信息
                    view.forwardTicket(ticket);
                } else {
                    //选购的座位信息不符合要求
                    view.showMessage(body.note, android.R.string.ok);
                }
            }
        }.startRequest();
    }

    /**
     * 创建订单
     */
    @Override
    public void submitOrder(@NonNull CreateTrainOrder.ReqBody reqBody) {
        new HttpTask<CreateTrainOrder.ResBody>(view.getViewHost(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<CreateTrainOrder.ResBody> result) {
                super.onSuccess(result);
                CreateTrainOrder.ResBody body = result.getResponse().getBody();
                // Purchase model "1" opens the order detail for the returned ids instead of the
                // pay counter; other values, null included, go to payment.
                if ("1".equals(body.purchaseModel)) {
                    OrderParams orderParams = new OrderParams(true, body.orderId, body.orderSerialId, false);
                    TrainOrderDetailActivity.startActivity(view.getViewHost().getContext(), orderParams);
                } else {
                    // 火车票订单
                    PayParams payParams = new PayParams();
                    payParams.projectType = TrainProject.projectType; // 产品线
                    payParams.extraItems = body.orderPayDetail;
                    payParams.travelDate = DateUtils.parseDate(body.payExpireDate);
                    payParams.orderId = body.orderId;
                    payParams.orderSerialId = body.orderSerialId;
                    // Payment uses the destination station as the remark, sets autoReturn and
                    // turns useCoupon off.
                    payParams.remark = params.trainNoInfo.toStation;
                    payParams.autoReturn = true;
                    payParams.useCoupon = false;
                    PayCounterActivity.startActivity(view.getViewHost().getContext(), payParams);
                }
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // Response code "9999" opens the identity screen; any other failure is displayed
                // through the error's own showError.
                if ("9999".equals(error.getHeader().getRspCode())) {
                    IdentityNotPassActivity.startActivity(view.getViewHost().getContext());
                } else {
                    error.showError(view.getViewHost().getContext());
                }
            }
        }.ignoreError()
                .appendUIEffect(LoadingDialogListener.createCancelableWithMessage(
                        false,
                        view.getViewHost().getContext().getString(R.string.order_create)))
                .startRequest();
    }
}
