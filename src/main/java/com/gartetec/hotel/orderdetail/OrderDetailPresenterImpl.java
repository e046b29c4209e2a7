/*
 * Presenter for the hotel order detail screen: it turns actions from its view into tracking
 * events, screen launches, dialogs and server requests, and hands results back to that view. The
 * constructor registers the presenter with the view, and every method then takes its context,
 * tracking event id and HTTP callback from that same view. Payment first runs an availability
 * check and opens the pay counter only when the server allows booking. Cancelling and refunding
 * both end by calling viewRefundFailedReason, which reloads the order detail and passes it to the
 * view through onOrderDetailLoaded.
 */
package com.gartetec.hotel.orderdetail;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.navigation.launcher.NavigationLauncher;
import app.servicetype.JsonUtils;
import app.util.FormatUtils;

import date.DateUtils;

import com.amap.api.maps.model.LatLng;
import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.hotel.detail.HotelPolicyDetailView;
import com.gartetec.hotel.orderwrite.HotelOrderPriceDetailView;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonobject.PriceDetailItem;
import com.gartetec.webservice.hotelhandler.GetDealProgress;
import com.gartetec.webservice.hotelhandler.GetHotelPayCheck;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;
import com.gartetec.webservice.hotelhandler.OrderRefund;
import com.gartetec.webservice.orderhandler.CancelOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单详情-Presenter。
 */
public class OrderDetailPresenterImpl extends HotelOrderDetailContract.OrderDetailPresenter {

    /**
     * Set once in the constructor; it supplies the context, event id and HTTP callback, and
     * receives every result and dialog request.
     */
    private HotelOrderDetailContract.OrderDetailView detailView;

    /**
     * Links both ways: keeps the view and gives it this presenter through setPresenter.
     */
    protected OrderDetailPresenterImpl(HotelOrderDetailContract.OrderDetailView detailView) {
        this.detailView = detailView;
        this.detailView.setPresenter(this);
    }

    @Override
    public void openMap(String locationName, LatLng latLng) {
        // Passes null for the two leading arguments, with only the destination name and
        // coordinates.
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "jiudiandaohang");
        // 开启导航
        NavigationLauncher.navigateRoute(detailView.getContext(), null, null, locationName, latLng);
    }

    @Override
    public void openNavigation(double latitude, double longitude, String hotelName, String hotelAddr) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "jiudianditu");
        // Opens the hotel map screen with the hotel's coordinates, name and address copied into
        // its parameter object.
        HotelMapActivity.HotelMapParams params = new HotelMapActivity.HotelMapParams();
        params.address = hotelAddr;
        params.latitude = latitude;
        params.longitude = longitude;
        params.name = hotelName;
        HotelMapActivity.startActivity(detailView.getContext(), params);
    }

    /**
     * 呼叫酒店服务电话
     */
    @Override
    public void onCallPhone(String tel) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "tel");
        // Only logs the event; the view decides how to show and handle the call dialog.
        detailView.showCallPhoneDialog(tel);
    }

    /**
     * 跳转酒店详情页
     */
    @Override
    public void refreshOrderDetail(@NonNull HotelApiOrderDetail.ResBody data) {
        // Opens the hotel detail page for the order's resource, with check-in and check-out parsed
        // from the order's date strings. Both bookAgain and the failed pay check's dialog reach
        // this page through here.
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "jiudianxiangqing");
        HotelDetailActivity.HotelDetailParams params = new HotelDetailActivity.HotelDetailParams();
        params.resourceId = data.resourceId;
        params.checkInDate = DateUtils.parseDate(data.checkInDate);
        params.checkOutDate = DateUtils.parseDate(data.checkOutDate);
        HotelDetailActivity.startActivity(detailView.getContext(), params);
    }

    /**
     * 房型政策 点击查看明细
     */
    @Override
    public void showPolicyDetail(@NonNull HotelPolicyDetailView.PolicyDetailParams policyParams) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "fangxingxiangqing");
        final BottomSheetDialog dialog = new BottomSheetDialog(detailView.getContext());
        HotelPolicyDetailView view = new HotelPolicyDetailView(detailView.getContext());
        // The close listener given to the view dismisses the bottom sheet only while it is still
        // showing, so a second tap does nothing.
        view.bind(policyParams, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 订单详情页“再次预定”
     */
    @Override
    public void bookAgain(@NonNull HotelApiOrderDetail.ResBody data) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "jixuyuding");
        refreshOrderDetail(data);
    }

    /**
     * 重新支付订单前可用性验证
     */
    @Override
    public void payOrder(@NonNull final HotelApiOrderDetail.ResBody body) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "lijipay");
        GetHotelPayCheck.ReqBody reqBody = new GetHotelPayCheck.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(detailView.getContext());
        reqBody.orderSerialId = body.orderSerialId;
        // Books again only after the server confirms the order can still be booked; the order body
        // is captured final so the callback can build payment parameters or reopen the hotel page
        // from it.
        new HttpTask<GetHotelPayCheck.ResBody>(detailView.getHttpCallback(),reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelPayCheck.ResBody> result) {
                super.onSuccess(result);
                // canBooking arrives as a string and is read as a flag through
                // JsonUtils.isTrueString.
                boolean canBook = JsonUtils.isTrueString(result.getResponse().getBody().canBooking);
                if (canBook) {
                    PayParams payParams = new PayParams();
                    payParams.projectType = HotelProject.PROJECT_TYPE;
                    // The pay counter gets the order's pay items as extras, the pay expiry as its
                    // travel date and the city name as its remark.
                    payParams.extraItems = body.orderPayDetail;
                    payParams.travelDate = DateUtils.toDate(body.payExpireDate);
                    payParams.orderSerialId = body.orderSerialId;
                    payParams.autoReturn = false;
                    payParams.useCoupon = true;
                    payParams.remark = body.cityName;
                    startPayment(payParams);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(detailView.getContext());
                    builder.setMessage(R.string.hotel_detail_book_room_info_changed);
                    // Tapping OK sends the user to the hotel detail page to pick again, since the
                    // room data has changed.
                    builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshOrderDetail(body);
                        }
                    });
                    builder.show();
                }
            }
        }.startRequest();
    }

    /**
     * 启动支付
     */
    @Override
    public void startPayment(@NonNull PayParams payParams) {
        PayCounterActivity.startActivity(detailView.getContext(), payParams);
    }

    /**
     * 确认取消订单
     */
    @Override
    public void cancelOrder(String orderId) {
        // Only shows the confirmation; the view is expected to send the real request after the
        // user confirms.
        detailView.showCancelConfirmDialog(orderId);
    }

    /**
     * 取消订单
     */
    @Override
    public void requestRefund(final String orderSerialId) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "quxiaodingdan");
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(detailView.getContext());
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = HotelProject.PROJECT_TYPE;

        // Sends the cancel request; on success it reloads the order detail and flags the view to
        // refresh the order list when the user goes back.
        new HttpTask<EmptyBody>(detailView.getHttpCallback(), reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                viewRefundFailedReason(orderSerialId);
                detailView.setBackToRefreshOrderList(true);
            }
        }.startRequest();
    }

    /**
     * 价格明细
     */
    @Override
    public void viewRefundDetail(@NonNull HotelApiOrderDetail.ResBody orderDetail) {
        // This local variable shadows the field, so the presenter's own view is reached through
        // this.detailView in this method.
        HotelOrderPriceDetailView detailView = new HotelOrderPriceDetailView(this.detailView.getContext());
        HotelOrderPriceDetailView.PriceParams priceParams = new HotelOrderPriceDetailView.PriceParams();
        List<PriceDetailItem> priceDetailItemList = new ArrayList<>();
        // One price row per use date: each row repeats the order-level breakfast name and formats
        // that date's checkPrice; a two-night order with two entries gives two rows.
        for (HotelApiOrderDetail.ResourceUseDateDetail detail : orderDetail.resourceUseDateDetail) {
            PriceDetailItem item = new PriceDetailItem();
            item.breakfastName = orderDetail.breakfastName;
            item.price = FormatUtils.formatFloatString(detail.checkPrice);
            item.useDate = detail.useDate;
            priceDetailItemList.add(item);
        }
        priceParams.priceItems = priceDetailItemList;
        priceParams.bookCount = orderDetail.bookCount;
        priceParams.hotelAmount = orderDetail.hotelAmount;
        priceParams.couponAmount = orderDetail.couponAmount;
        priceParams.couponCostAmount = orderDetail.couponCostAmount;

        // Setting this flag makes the price view show the total row as well.
        priceParams.showPriceDetail = true;

        detailView.setPriceParams(priceParams);

        this.detailView.showPriceDetailInDialog(detailView);
    }

    /**
     * “申请退款”按钮点击
     */
    @Override
    public void applyRefund(String orderId) {
        Tracker.trackEvent(detailView.getContext(), detailView.getEventId(), "shenqingtuipiao");
        // Only logs the event and asks the view for a confirmation dialog; confirmRefund does the
        // request.
        detailView.showRefundConfirmDialog(orderId);
    }

    @Override
    public void confirmRefund(final String orderSerialId) {
        OrderRefund.ReqBody reqBody = new OrderRefund.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(detailView.getContext());
        reqBody.orderSerialId = orderSerialId;
        // On success it shows the refund success dialog first, then reloads the order detail so
        // the screen reflects the new state.
        new HttpTask<EmptyBody>(detailView.getHttpCallback(), reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                detailView.showRefundSuccessDialog();
                viewRefundFailedReason(orderSerialId);
            }
        }.startRequest();
    }

    /**
     * 加载订单详情
     */
    @Override
    public void viewRefundFailedReason(String orderSerialId) {
        HotelApiOrderDetail.ReqBody reqBody = new HotelApiOrderDetail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(detailView.getContext());
        reqBody.orderSerialId = orderSerialId;
        // Loads the full order detail for the serial id and gives it to the view; the stateful
        // layout and swipe refresh effects must be added before startRequest.
        HttpTask<HotelApiOrderDetail.ResBody> client = new HttpTask<HotelApiOrderDetail.ResBody>(detailView.getHttpCallback(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<HotelApiOrderDetail.ResBody> result) {
                super.onSuccess(result);
                HotelApiOrderDetail.ResBody orderDetail = result.getResponse().getBody();
                detailView.onOrderDetailLoaded(orderDetail);
            }
        };
        client.appendUIEffect(StatefulLayoutListener.create());
        client.appendUIEffect(SwipeRefreshListener.create());
        client.startRequest();
    }

    /**
     * 查询退款进度
     */
    @Override
    public void confirmCancelOrder(String orderId) {
        GetDealProgress.ReqBody reqBody = new GetDealProgress.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(detailView.getContext());
        // This request names the order id serialId rather than orderSerialId.
        reqBody.serialId = orderId;

        new HttpTask<GetDealProgress.ResBody>(detailView.getHttpCallback(), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetDealProgress.ResBody> result) {
                super.onSuccess(result);
                GetDealProgress.ResBody body = result.getResponse().getBody();
                // Hands the title, deducted amount, refunded amount and progress steps straight to
                // the view.
                detailView.showRefundProgressView(body.title, body.dedAmount, body.refoundAmount, body.progressItems);
            }
        }.startRequest();

    }

    /**
     * 查看退款进度或退款失败原因
     */
    @Override
    public void showRefundProgress(@NonNull HotelApiOrderDetail.ResBody orderDetail) {
        // A type of "1" queries the refund progress, "0" shows the stored failure message, and any
        // other value, including null, does nothing, since the literal is on the left of equals.
        if (("1").equals(orderDetail.refedTicketDetail.getRefedDetailType)) {
            confirmCancelOrder(orderDetail.orderSerialId);
        } else if (("0").equals(orderDetail.refedTicketDetail.getRefedDetailType)) {
            detailView.showRefundFailedReasonInDialog(orderDetail.refedTicketDetail.refedFailMsg);
        }
    }

}
