/*
 * Defines the presenter/view pair for the train order-writing screen. The presenter loads the
 * order, postage fees and order submission. The view receives results and owns the UI. Normal and
 * online fragments use the same view contract, and two abstract presenters tie each mode to its
 * own view type.
 */
package com.gartetec.train.orderwriter.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.http.HttpError;
import app.mvp.BasePresenter;
import app.mvp.PresenterOwner;

import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.core.BaseFragment;
import com.gartetec.train.orderwriter.SendTicketHomeView;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.train.order.CreateTrainOrder;
import com.gartetec.webservice.train.order.FullOrder;

import java.util.ArrayList;

/**
 *  火车票订单填写Contract
 */
public interface OrderWriterContract {
    /**
     * Implemented by OrderWriterPresenter; the view calls these and gets results through
     * OrderWriterView callbacks.
     */
    interface Presenter extends BasePresenter {

        /**
         * 查询订单填写信息
         */
        void loadOrder();

        /**
         * 查询邮费接口
         */
        void loadPostFee(final GetMailInfos.MailInfo mailInfo);

        /**
         * 下单
         */
        void submitOrder(CreateTrainOrder.ReqBody reqBody);

        /**
         * The presenter answers by calling the view's onTicketForwarded.
         */
        void forwardTicket(final FullOrder.Ticket ticket);

        /**
         * 联系人选择/添加
         */
        void forwardLinkers(ArrayList<Linker> linkers);
    }

    /**
     * 订单填写基础接口
     */
    interface OrderWriterView extends PresenterOwner<Presenter> {
        /**
         * Called with the body of a successful loadOrder request.
         */
        void onOrderLoaded(FullOrder.ResBody resBody);

        void forwardTicket(FullOrder.Ticket ticket);

        /**
         * 选择座位，由Fragment自己处理
         */
        void onTicketForwarded(FullOrder.Ticket ticket);

        @Nullable
        TrainOrderRequest getParams();

        /**
         * 返回对应的Fragment，用于联网请求的UI效果
         */
        @NonNull
        BaseFragment getViewHost();

        void showMessage(String message, int buttonText);

        float calculateFee(FeeType... feeTypes);

        void showTicketInfo(SendTicketHomeView.SendTicketInfo ticketInfo);

        void forwardLinkers(ArrayList<Linker> linkers);

        /**
         * The base fragment calls this at the end of onOrderLoaded with the loaded order body.
         */
        void onOrderSubmitted(FullOrder.ResBody resBody);

        /**
         * Returning true means the view handled the postage-fee error and the default error
         * handling is skipped.
         */
        boolean handleError(HttpError error, GetMailInfos.MailInfo mailInfo);
    }

    /**
     * Used only as a type marker so that SeatTicketPresenter accepts nothing but normal views.
     */
    interface NormalOrderWriterView extends OrderWriterView {
    }

    interface OnlineOrderWriterView extends OrderWriterView {
    }

    /**
     * For the normal mode; a subclass adds seat actions that take a seat type.
     */
    abstract class SeatTicketPresenter extends OrderWriterPresenter {

        public SeatTicketPresenter(@NonNull NormalOrderWriterView view) {
            super(view);
        }

        public abstract void onSeatAction(FullOrder.Ticket ticket, int seatType);
    }

    /**
     * For the online mode; a subclass adds a single-ticket action.
     */
    abstract class SingleTicketPresenter extends OrderWriterPresenter {

        public SingleTicketPresenter(@NonNull OnlineOrderWriterView view) {
            super(view);
        }

        public abstract void onTicketAction(FullOrder.Ticket ticket);

    }
}
