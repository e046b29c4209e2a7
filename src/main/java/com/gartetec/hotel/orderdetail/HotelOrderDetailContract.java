/*
 * Defines the contract between the presenter and the view for the hotel order detail screen. The
 * abstract presenter holds every user action, and the view interface is what the presenter drives
 * to show data and dialogs. The order detail views in this package keep a presenter and pass each
 * click to it with fields of the loaded order. For example, cancel and refund calls get the order
 * serial id, and pay and book again get the whole response body. The view supplies a non-null
 * Context, an HTTP ViewHost and an event id for the presenter's requests.
 */
package com.gartetec.hotel.orderdetail;

import android.content.Context;
import android.support.annotation.NonNull;

import app.mvp.BasePresenter;
import app.mvp.PresenterOwner;

import com.amap.api.maps.model.LatLng;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hotel.detail.HotelPolicyDetailView;
import com.gartetec.hotel.orderwrite.HotelOrderPriceDetailView;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.commonobject.RefundProgressItems;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import java.util.ArrayList;

/**
 * 酒店订单详情接口
 */
interface HotelOrderDetailContract {
    abstract class OrderDetailPresenter implements BasePresenter {

        //打开地图页面
        public abstract void openMap(String locaion, LatLng mLatLng);

        //拨打电话
        public abstract void onCallPhone(String phoneNumber);

        //重定向到政策详情
        public abstract void showPolicyDetail(HotelPolicyDetailView.PolicyDetailParams policyRequest);

        // 重新请求订单详情
        public abstract void refreshOrderDetail(final HotelApiOrderDetail.ResBody orderDetail);

        // 订单相关的操作
        public abstract void cancelOrder(String orderSerialId);

        /**
         * Called by OrderControlView's book-again button with the full order, not just its serial
         * id.
         */
        public abstract void bookAgain(HotelApiOrderDetail.ResBody order);

        /**
         * Called by the pay button in OrderControlView, while startPayment takes PayParams that
         * have already been prepared instead of an order.
         */
        public abstract void payOrder(HotelApiOrderDetail.ResBody order);
        public abstract void startPayment(PayParams payParams);

        //申请退款
        public abstract void applyRefund(String orderSerialId);
        //显示退款进度
        public abstract void showRefundProgress(final HotelApiOrderDetail.ResBody orderDetail);
        // 查看退款失败原因
        public abstract void viewRefundFailedReason(String refundFailReason);
        // 确认退款
        public abstract void confirmRefund(String orderSerialId);
        // 再次请求
        public abstract void requestRefund(String orderSerialId);
        // 查看正在处理中退款详情
        public abstract void viewRefundDetail(HotelApiOrderDetail.ResBody detail);
        // 确认撤单
        public abstract void confirmCancelOrder(String orderSerialId);
        //打开第三方导航
        public abstract void openNavigation(double lat, double lng, String title, String content);
    }

    interface OrderDetailView extends PresenterOwner<OrderDetailPresenter> {

        /**
         * Receives the order response body, the same type that bindOrder in OrderControlView,
         * ReturnTicketStatusView and RoomInfoView each take.
         */
        void onOrderDetailLoaded(HotelApiOrderDetail.ResBody detail);

        @NonNull
        Context getContext();

        @NonNull
        ViewHost getHttpCallback();

        void showCallPhoneDialog(final String phoneNum);

        void showPriceDetailInDialog(HotelOrderPriceDetailView priceDetailLayout);

        @NonNull
        String getEventId();


        /**
         * Flag telling the view whether the order list should be refreshed on leaving this screen.
         */
        void setBackToRefreshOrderList(boolean isRefresh);
        // 退款失败原因
        void showRefundFailedReasonInDialog(String refundFailedReason);
        /**
         * Receives refund progress already split into status text, amount, description and step
         * items.
         */
        void showRefundProgressView(String refundStatusDesc, String refundAmount,
                                           String refundDesc, ArrayList<RefundProgressItems> refundProgressList);
        void showRefundConfirmDialog(String orderSerialId);
        void showRefundSuccessDialog();
        //确认撤单
        void showCancelConfirmDialog(String orderSerialId);

    }

}
