/*
 * Shared presenter logic for train order writing. It builds order-detail and postage-fee requests
 * from the view's TrainOrderRequest and sends the results back to the view. Construction binds
 * both sides: it takes the view's params and registers itself with the view. Every request expects
 * params and its trainNoInfo to be present. Ticket and passenger events are relayed straight back
 * to the view.
 */
package com.gartetec.train.orderwriter.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.train.orderwriter.SendTicketHomeView;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.train.order.FullOrder;
import com.gartetec.webservice.train.order.PostFeeInfo;

import java.util.ArrayList;

import date.DateUtils;

public abstract class OrderWriterPresenter implements OrderWriterContract.Presenter {

    /**
     * Set once in the constructor; all callbacks go through this view.
     */
    private OrderWriterContract.OrderWriterView view;
    // Model
    @Nullable
    public TrainOrderRequest params;

    /**
     * 持有对应的View
     */
    public OrderWriterPresenter(@NonNull OrderWriterContract.OrderWriterView view) {
        this.view = view;
        this.params = view.getParams();
        // Called last so the view receives a fully built presenter.
        view.setPresenter(this);
    }

    @Override
    public void loadOrder() {
        FullOrder.ReqBody reqBody = new FullOrder.ReqBody();
        reqBody.fromStation = params.trainNoInfo.fromStation;
        reqBody.toStation = params.trainNoInfo.toStation;
        reqBody.trainDate = DateUtils.formatDate(params.trainNoInfo.trainDate);
        reqBody.trainNo = params.trainNoInfo.trainNo;
        // Holds whatever key the last onOrderLoaded stored, so a reload reuses the server's key.
        reqBody.queryKey = params.trainNoInfo.queryKey;
        // Flags are sent as strings: a student ticket gives "1", otherwise "0"; seatType 1 is sent
        // as "1".
        reqBody.isStudent = params.isStudent ? "1" : "0";
        reqBody.selectSeatType = String.valueOf(params.seatType);
        // The stateful-layout effect drives the host's loading and error states; only success is
        // handled here.
        new HttpTask<FullOrder.ResBody>(view.getViewHost(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<FullOrder.ResBody> result) {
                super.onSuccess(result);
                FullOrder.ResBody resBody = result.getResponse().getBody();
                view.onOrderLoaded(resBody);
            }
        }.appendUIEffect(StatefulLayoutListener.create()).startRequest();
    }

    @Override
    public void loadPostFee(@Nullable final GetMailInfos.MailInfo mailInfo) {
        // A null mailInfo sends no request and leaves the display unchanged.
        if (mailInfo != null) {
            PostFeeInfo.ReqBody reqBody = new PostFeeInfo.ReqBody();
            reqBody.city = mailInfo.city;
            reqBody.district = mailInfo.district;
            reqBody.province = mailInfo.province;
            // Combines the formatted train date, a space and the departure time from the train
            // info.
            reqBody.departureTime = DateUtils.formatDate(params.trainNoInfo.trainDate) + " " + params.trainNoInfo.fromTime;
            reqBody.fromStationName = params.trainNoInfo.fromStation;
            reqBody.trainNo = params.trainNoInfo.trainNo;
            new HttpTask<PostFeeInfo.ResBody>(view.getViewHost(), reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<PostFeeInfo.ResBody> result) {
                    super.onSuccess(result);
                    PostFeeInfo.ResBody resBody = result.getResponse().getBody();
                    if (resBody != null) {
                        // 更新界面
                        SendTicketHomeView.SendTicketInfo ticketInfo = new SendTicketHomeView.SendTicketInfo();
                        // An empty buyFee shows the placeholder text; otherwise the fee is
                        // formatted into a unit string. postFee below follows the same rule with a
                        // currency format.
                        String buyFee = TextUtils.isEmpty(resBody.buyFee) ?
                                view.getViewHost().getString(R.string.train_order_write_buy_price_null) :
                                view.getViewHost().getString(R.string.train_order_write_buy_price_unit, resBody.buyFee);
                        ticketInfo.title = buyFee;
                        String postFee = TextUtils.isEmpty(resBody.postFee) ?
                                view.getViewHost().getString(R.string.train_order_write_buy_price_null) :
                                view.getViewHost().getString(R.string.rmb_dynamic_symbol, resBody.postFee);
                        ticketInfo.feeDescription = postFee;
                        ticketInfo.postFeeText = resBody.expressArrivedContent;
                        ticketInfo.mailInfo = mailInfo;
                        view.showTicketInfo(ticketInfo);
                    }
                }

                @Override
                protected void onError(HttpError error) {
                    // The default error handling runs only when the view reports that it did not
                    // handle the error.
                    if (!view.handleError(error, mailInfo)) {
                        super.onError(error);
                    }
                }
            }.startRequest();
        }
    }

    @Override
    public void forwardLinkers(ArrayList<Linker> linkers) {
        // Passenger changes caught by the fragment's receiver come back to the view through this
        // call.
        view.forwardLinkers(linkers);
    }

    @Override
    public void forwardTicket(FullOrder.Ticket ticket) {
        view.onTicketForwarded(ticket);
    }
}
