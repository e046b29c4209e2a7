/*
 * Sends the two requests behind writing a normal train order: a permit check when a seat is
 * picked, and the order creation itself. The constructor registers the presenter on its view. Both
 * requests read the train details from the params field inherited from the superclass, so params
 * must be filled before either request runs. A permitted seat goes back to the view through
 * forwardTicket. A created order opens either the order detail screen or the pay counter, and a
 * failed creation with code "9999" opens the identity screen.
 */
package com.gartetec.train.orderwriter.normal;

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
import com.gartetec.webservice.train.order.TrainPermit;

import app.effect.LoadingDialogListener;
import app.params.OrderParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import date.DateUtils;

/**
 * 普通订单 presenter
 */
public class NormalOrderWritePresenter extends OrderWriterContract.SeatTicketPresenter {

    private OrderWriterContract.NormalOrderWriterView view;

    public NormalOrderWritePresenter(@NonNull OrderWriterContract.NormalOrderWriterView view) {
        super(view);

        this.view = view;
        // Registering here lets the view call back into submitOrder and onSeatAction once
        // construction finishes.
        this.view.setPresenter(this);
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
                // Purchase model "1" skips payment and opens the order detail for the new order id
                // and serial id; every other value, null included, builds payment parameters and
                // opens the pay counter.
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
                    // The remark is the destination station of the current train, taken from the
                    // inherited params.
                    payParams.remark = params.trainNoInfo.toStation;
                    payParams.autoReturn = true;
                    payParams.useCoupon = false;
                    PayCounterActivity.startActivity(view.getViewHost().getContext(), payParams);
                }
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // Only response code "9999" leads to the identity screen; every other error is
                // displayed by the error object itself on the host's context.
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

    @Override
    public void onSeatAction(@NonNull FullOrder.Ticket ticket, int bookType) {
        TrainPermit.ReqBody reqBody = new TrainPermit.ReqBody();
        reqBody.bookType = bookType;
        // The departure is sent as the date string from DateUtils.formatDate, one space, then the
        // raw departure time string of the current train.
        reqBody.fromTime = DateUtils.formatDate(params.trainNoInfo.trainDate) + " " + params.trainNoInfo.fromTime;
        // The grab flag is the inverse of the seat state: "0" sends "1", and any other value, null
        // included, sends "0".
        reqBody.isGrabTicket = "0".equals(ticket.seatState) ? "1" : "0";
        new HttpTask<TrainPermit.ResBody>(view.getViewHost(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<TrainPermit.ResBody> result) {
                super.onSuccess(result);
                TrainPermit.ResBody body = result.getResponse().getBody();
                // Only a true isCanOrder hands the ticket back to the view; otherwise the server's
                // failMsg is shown with the "known" button and the seat is not taken.
                if (JsonUtils.isTrueString(body.isCanOrder)) {
                    //选购的座位信息
                    view.forwardTicket(ticket);
                } else {
                    //选购的座位信息不符合要求
                    view.showMessage(body.failMsg, R.string.known);
                }
            }
        }.startRequest();
    }
}
