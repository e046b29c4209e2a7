/*
 * Declares the two sides of the bus order fill page: OrderWriteView lists what the page can render
 * or open, from passenger, ticket-taker and phone rows to prices, red packets, insurance, coupons,
 * dialogs and the pay page, and Presenter lists the lifecycle hooks and order-building steps that
 * drive it. The presenter is tied to its view through the PresenterOwner link that the view
 * interface extends. The fill methods write the user's chosen red packet, package and cash coupons
 * into a CreateBusOrder.ReqBody that is passed in.
 */
package com.gartetec.bus.orderwrite;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.View;

import app.mvp.BasePresenter;
import app.mvp.PresenterOwner;

import com.gartetec.bus.FreeChildTicketDialog;
import com.gartetec.common.payment.PayParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.busqueryhandler.GetConfigByLine;
import com.gartetec.webservice.cashcouponhandler.GetSaleCoupons;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the bus order fill page (OrderWriteView) with the Presenter that drives it.
 */
public interface BusOrderWriteContract {

    /**
     * Implemented by the page, which owns the Presenter through PresenterOwner; prices arrive
     * already computed, as in showOrderPrice's formatted pay price and float total.
     */
    interface OrderWriteView extends PresenterOwner<Presenter> {

        /**
         * 显示成客选择view
         */
        void showPassengersSelectionView(int maxLimit);

        /**
         * 刷新选择的成客
         */
        void refreshPassengerSelectionView(ArrayList<Linker> passengers);

        /**
         * 显示免费儿童票提示
         */
        void showFreeChildTicket(FreeChildTicketDialog.ChildTicketParams params);

        /**
         * 显示取票人view
         * @param selectedPassenger 选择的取票人
         */
        void refreshGetTicketView(Linker selectedPassenger);

        /**
         * 刷新联系电话view
         */
        void refreshPhoneView(String phone);

        /**
         * 显示订单金额
         */
        void showOrderPrice(Spanned payPrice, float totalPrice);

        void showPopWindow(View mView);

        /**
         * 刷新总价优惠
         */
        void refreshTotalPriceChange(float preFee);

        /**
         * Opens the free child editing page with the values carried by
         * BusAddFreeChildActivity.FreeChildParams.
         */
        void jumpEditFreeChildPage(BusAddFreeChildActivity.FreeChildParams freeChildParams);

        /**
         * Shows refund tips from the send-ticket information defined by BusSendTicketHomeView.
         */
        void showRefundTipsView(BusSendTicketHomeView.SendTicketParams ticketInfo);

        /**
         * 重置自寄票view的状态
         */
        void resetSendTicketHomeView();

        /**
         * 显示红包信息
         */
        void resetRedPacketView(boolean shouldShow, float preFee);

        /**
         * 设置旅游保险view
         */
        void resetInsuranceView(boolean shouldShow, float insuranceFee);

        void showCouponListView(String ownerId);

        /**
         * 显示开具报销凭证view
         */
        void showPostInvoiceView(String eventId);

        /**
         * 显示提示对话框
         */
        void showTipsDialog(String tips, int buttonCount, DialogInterface.OnClickListener onClickListener);

        /**
         * 打开支付页面
         */
        void openPayPage(PayParams payParam);

        /**
         * 显示免费儿童票入口
         */
        void setFreeChildEntrance(GetConfigByLine.ResBody data);

        /**
         * 显示地图取票入口
         */
        void showStationMapEntrance(GetConfigByLine.ResBody data);

        /**
         * 显示票价构成说明
         */
        void showTicketFeeDesc(List<String> payNoticeList);

        /**
         * 页面埋点用
         */
        @NonNull
        String getEventId();

        /**
         * 显示快速加速view
         */
        void showDoubleSpeedView(GetConfigByLine.ResBody speedStatus);

        /**
         * Declared non-null, so the presenter can use the hosting activity without a null check.
         */
        @NonNull BaseActivity getActivity();
    }

    /**
     * An abstract class rather than an interface; it holds the page's lifecycle callbacks
     * (onStart, onResume, onPause, onDestroy, onRefresh) alongside the order operations.
     */
    abstract class Presenter implements BasePresenter {

        public abstract void onResume();

        public abstract void onRefresh();

        public abstract void onStart();

        /**
         * Takes any number of FeeType categories in one call, so one call can ask for the combined
         * amount of several categories; with no arguments the varargs array is empty.
         */
        public abstract float calculateFee(FeeType... categories);

        public abstract void refreshGetTicketPerson(Linker info);

        public abstract void onAddFreeChild(String oldName);

        /**
         * The three fill methods share one shape: they write a chosen selection into the request
         * body passed in instead of returning a value.
         */
        public abstract void fillRedPacket(CreateBusOrder.ReqBody reqBody, GetRedPackageList.RedPacketData redPacket);

        public abstract void fillPackage(CreateBusOrder.ReqBody reqBody, GetPackages.PackageDetail packageInfo);

        public abstract void onSubmit();

        public abstract void onPause();

        /**
         * May return null, so callers must handle the case where no invoice detail exists.
         */
        @Nullable
        public abstract CreateBusOrder.InvoiceDetail getInvoiceDetail();

        public abstract void onDestroy();

        public abstract void fillCashCoupons(CreateBusOrder.ReqBody reqBody, ArrayList<GetSaleCoupons.CashCouponList> checkCashCouponIdList);
    }

}
