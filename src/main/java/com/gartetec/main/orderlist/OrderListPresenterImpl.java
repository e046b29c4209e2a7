/*
 * Runs the order list's server actions and sends each result back to the view. Each action builds
 * a request with the member id stored for the view's context, runs it as an HttpTask, and on
 * success changes the view's adapter or opens another screen. Cancelling reloads the current
 * category, while deleting removes the row locally. Paying goes straight to the pay counter,
 * except for project type 34, where the server is first asked whether the order can still be
 * booked. The view is the only state held, and the constructor registers this presenter with it,
 * so the view must be ready to accept it by then.
 */
package com.gartetec.main.orderlist;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import app.servicetype.JsonUtils;
import app.util.UiUtils;
import app.effect.LoadingDialogListener;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import date.DateUtils;
import app.http.HttpTask;
import app.http.HttpResult;
import app.params.OrderParams;

import com.gartetec.common.ProjectFactory;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.hybrid.project.tour.TourProject;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.PayBookableCheck;
import com.gartetec.webservice.orderhandler.CancelOrder;
import com.gartetec.webservice.orderhandler.DeleteOrder;
import com.gartetec.webservice.orderhandler.GetOrderList;

/**
 * OrderListPresenter
 */
class OrderListPresenterImpl extends OrderListContract.OrderActionListener {

    /**
     * Supplies the context, the HTTP callback host, the adapter and the current category; every
     * method reads through it at call time rather than caching those values.
     */
    private OrderListContract.OrderListView view;

    OrderListPresenterImpl(OrderListContract.OrderListView view) {
        this.view = view;
        // Registering here means creating the presenter is enough to wire it to its view, and the
        // view gets a reference back to this object.
        this.view.setPresenter(this);
    }

    /**
     * Also called from inside this class after a cancel and after the not-bookable dialog is
     * cancelled, always with showProgress and refresh false, so those reloads run without the
     * progress state.
     */
    @Override
    public void refreshOrders(final int subCategory, boolean showProgress, final boolean refresh) {
        GetOrderList.ReqBody reqBody = new GetOrderList.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(view.getContext());
        reqBody.subCategory = subCategory;

        HttpTask<GetOrderList.ResBody> task = new HttpTask<GetOrderList.ResBody>(view.getHttpTaskCallback(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetOrderList.ResBody> result) {
                super.onSuccess(result);
                GetOrderList.ResBody body = result.getResponse().getBody();
                // Replaces the adapter's items with the server's list instead of appending, then
                // hands the adapter the chat URL template from the same response.
                view.getOrderAdapter().setItems(body.orderList);
                view.getOrderAdapter().urlTemplate = body.liveChatUrl;

            }
        };
        // Three UI effects are stacked on one task: stateful layout (optionally with progress),
        // paging driven by the refresh flag, and swipe refresh.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        task.appendUIEffect(PagingListener.create(refresh));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest(true);
    }

    /**
     * The order is identified to the server by its id, serial id and project type together.
     */
    @Override
    public void cancelOrder(@NonNull final GetOrderList.OrderData order) {
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(view.getContext());
        reqBody.orderId = order.orderId;
        reqBody.orderSerialId = order.orderSerialId;
        reqBody.projectType = order.projectType;

        HttpTask<EmptyBody> task = new HttpTask<EmptyBody>(view.getHttpTaskCallback(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                String rspDesc = result.getResponse().getHeader().getRspDesc();
                // Shows the server's own response description as the toast text.
                UiUtils.showToast(view.getContext(), rspDesc);
                // Reloads the category the view currently shows rather than patching the row, so
                // the list reflects whatever state the server now reports.
                refreshOrders(view.getCategoryType(), false, false);
            }
        };
        task.appendUIEffect(LoadingDialogListener.createCancelable(false));
        task.startRequest();
    }

    @Override
    public void deleteOrder(@NonNull final GetOrderList.OrderData order) {
        DeleteOrder.ReqBody reqBody = new DeleteOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(view.getContext());
        reqBody.orderId = order.orderId;
        reqBody.orderSerialId = order.orderSerialId;
        reqBody.projectType = order.projectType;

        // Unlike cancel and refresh, this task is hosted by a DefaultViewHost built from the
        // context, not by the view's HTTP callback.
        HttpTask<EmptyBody> task = new HttpTask<EmptyBody>(new DefaultViewHost(view.getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                String rspDesc = result.getResponse().getHeader().getRspDesc();
                UiUtils.showToast(view.getContext(), rspDesc);
                // removeItem returns the count left after removal. Deleting the only order returns
                // 0, so the layout switches to NO_RESULT; deleting one of three returns 2 and the
                // layout is left alone.
                int listCount = view.getOrderAdapter().removeItem(order);
                if (listCount == 0) {
                    view.onStatefulLayoutStateChanged(StatefulLayoutState.NO_RESULT);
                }
            }
        };
        task.appendUIEffect(LoadingDialogListener.createCancelable(false));
        task.startRequest();
    }

    @Override
    public void payOrder(@NonNull final GetOrderList.OrderData order) {
        // Only project type 34 goes through the bookability check first; every other type opens
        // the pay counter immediately in the else branch.
        if (34 == order.projectType) {
            PayBookableCheck.ReqBody reqBody = new PayBookableCheck.ReqBody();
            reqBody.memberId = AppPreferences.getMemberId(view.getContext());
            reqBody.orderSerialId = order.orderSerialId;
            HttpTask<PayBookableCheck.ResBody> task = new HttpTask<PayBookableCheck.ResBody>(new DefaultViewHost(view.getContext()), reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<PayBookableCheck.ResBody> result) {
                    super.onSuccess(result);
                    PayBookableCheck.ResBody body = result.getResponse().getBody();
                    // canBooking arrives as a string and is read as a boolean through
                    // JsonUtils.isTrueString.
                    if (JsonUtils.isTrueString(body.canBooking)) {
                        PayParams payParams = new PayParams();
                        payParams.orderId = order.orderId;
                        payParams.projectType = order.projectType;
                        payParams.orderSerialId = order.orderSerialId;
                        // The pay expiry date is parsed only when it is non-empty and is stored as
                        // travelDate; otherwise travelDate keeps its default.
                        if (!TextUtils.isEmpty(order.payExpireDate)) {
                            payParams.travelDate = DateUtils.parseDate(order.payExpireDate);
                        }
                        payParams.extraItems = order.orderPayDetail;
                        payParams.projectType = order.projectType;
                        payParams.remark = order.destination;
                        payParams.autoReturn = false;
                        payParams.useCoupon = true;
                        PayCounterActivity.startActivity(view.getContext(), payParams);
                    } else {
                        // When the order cannot be booked, the dialog shows the server's
                        // displayMsg. OK opens the hotel home screen without reloading, while
                        // cancelling the dialog reloads the list instead.
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setMessage(body.displayMsg);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HotelHomeActivity.startActivity(view.getContext());
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                refreshOrders(view.getCategoryType(), false, false);
                            }
                        });
                        builder.show();
                    }
                }
            };
            task.appendUIEffect(LoadingDialogListener.create());
            task.startRequest();

        } else {
            // Builds the same PayParams as the bookable branch, but with no server check.
            PayParams payParams = new PayParams();
            payParams.orderId = order.orderId;
            payParams.projectType = order.projectType;
            payParams.orderSerialId = order.orderSerialId;
            if (!TextUtils.isEmpty(order.payExpireDate)) {
                payParams.travelDate = DateUtils.parseDate(order.payExpireDate);
            }
            payParams.extraItems = order.orderPayDetail;
            payParams.projectType = order.projectType;
            payParams.remark = order.destination;
            payParams.autoReturn = false;
            // This branch also adds productId to extraMap, which the type 34 branch does not.
            payParams.extraMap.put("productId", order.productId);
            payParams.useCoupon = true;
            PayCounterActivity.startActivity(view.getContext(), payParams);

        }

    }

    @Override
    public void showOrderDetail(@NonNull GetOrderList.OrderData orderData) {
        // The tracking event is sent on every detail open, before the project type is inspected.
        Tracker.trackEvent(view.getContext(),"cbd_031","detail");
        // Decides the order kind by the project object the factory builds for the type, not by
        // comparing the number directly.
        boolean tourorder = ProjectFactory.createProject(orderData.projectType) instanceof TourProject;

        if (tourorder) {
            // Tour orders pass tcSerialId as the serial id, while all others pass orderSerialId;
            // the leading false is the same in both branches.
            view.openOrderDetail(orderData.projectType, new OrderParams(false, orderData.orderId, orderData.tcSerialId));

        } else {
            view.openOrderDetail(orderData.projectType, new OrderParams(false, orderData.orderId, orderData.orderSerialId));
        }
    }
}
