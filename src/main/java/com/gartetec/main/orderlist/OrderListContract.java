/*
 * Defines both sides of the order list. The view supplies a context, an HTTP view host, its
 * adapter and a category number, and it receives stateful-layout changes and requests to open an
 * order detail. The abstract action listener is what OrderListAdapter calls when a row is tapped
 * or an order is cancelled, deleted or paid.
 */
package com.gartetec.main.orderlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.orderhandler.GetOrderList;

import app.params.OrderParams;
import app.mvp.BasePresenter;
import app.mvp.PresenterOwner;

interface OrderListContract {

    interface OrderListView extends PresenterOwner<OrderActionListener> {

        @NonNull
        Context getContext();

        @NonNull
        ViewHost getHttpTaskCallback();

        /**
         * The adapter whose row taps call back into this contract's OrderActionListener.
         */
        OrderListAdapter getOrderAdapter();

        int getCategoryType();

        void onStatefulLayoutStateChanged(StatefulLayoutState state);

        void openOrderDetail(int category, OrderParams params);

    }


    abstract class OrderActionListener implements BasePresenter {
        /**
         * 刷新订单列表
         */
        public abstract void refreshOrders(int category, boolean pull, boolean displayLoad);

        /**
         * 取消订单
         */
        public abstract void cancelOrder(GetOrderList.OrderData order);

        /**
         * 删除订单
         */
        public abstract void deleteOrder(GetOrderList.OrderData order);

        /**
         * 支付
         */
        public abstract void payOrder(GetOrderList.OrderData order);

        /**
         * Called by OrderListAdapter when the row of an order is tapped outside its buttons.
         */
        public abstract void showOrderDetail(GetOrderList.OrderData orderData);
    }

}
