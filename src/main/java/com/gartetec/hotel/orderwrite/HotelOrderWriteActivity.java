/*
 * Drives the hotel order-filling screen: it takes the stay dates and product identifiers, loads
 * the order details from the server, and lets the user pick room count, arrival time, invoice, red
 * packet and voucher before creating the order. The loaded response is kept in one field that
 * every price helper and request builder reads, so nothing works until the first load replaces the
 * empty placeholder. Each selection change feeds back into setOrderPrice, which recomputes room
 * cost minus red packet minus voucher and redraws the bottom total. Child screens report back
 * through onActivityResult, routed by request code. Submitting validates the form, builds the
 * create-order request and, from the returned booking style, opens either the payment counter or
 * the order-created page.
 */
package com.gartetec.hotel.orderwrite;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import android.databinding.DataBindingUtil;

import app.util.FormatUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hotel.HotelOrderCreatedActivity;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.vouchers.VouchersSelectionView;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.cashcouponhandler.GetVouchers;
import com.gartetec.webservice.commonobject.PriceDetailItem;
import com.gartetec.webservice.hotelhandler.GetHotelBookCheck;
import com.gartetec.webservice.hotelhandler.GetHotelCreateOrder;
import com.gartetec.webservice.hotelhandler.HotelCreateOrder;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import app.databinding.HotelOrderWriteBinding;
import app.contacts.ContactInfo;
import app.contacts.ContactPicker;
import app.popup.BottomSlidePopupWindow;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.auth.LoginInterceptor;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.servicetype.JsonUtils;
import date.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店下单页
 */
@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "酒店", pageLabel = "酒店订单填写页")
public class HotelOrderWriteActivity extends BaseActivity {
    // Tracking event id for every click tracked here; the same string is also handed to the
    // passenger, invoice, voucher and red packet views as their tracking or type value.
    private static final String EVENT_ID = "cbd_186";

    // Request codes for the child screens; the values differ from each other so onActivityResult
    // can route each result to the view that started it.
    private static final int REQUEST_CODE_CONTACTS = 0x121;
    private static final int REQUEST_CODE_RED_PACKET = 0x122;
    private static final int REQUEST_CODE_VOUCHERS = 0x123;
    private static final int REQUEST_CODE_INVOICE = 0x124;
    private static final int REQUEST_CODE_MAIL_ADDRESS = 0x125;

    // View binding for the layout set in onCreate; all child views are reached through it.
    private HotelOrderWriteBinding mBinding;
    // Search parameters from the launching Intent, or from the saved state after the activity is
    // recreated; stored under the key "params" both times.
    @Nullable
    private HotelOrderWriteParams mIntentData;
    // Order details from the server. It starts as a fresh empty instance so helpers that run
    // before the first response don't hit a null reference, and initData replaces it on each
    // successful load.
    private GetHotelCreateOrder.ResBody mResBody = new GetHotelCreateOrder.ResBody();

    // Launch arguments; Serializable so the same object can travel as an Intent extra and be
    // written to the saved-state Bundle.
    public static class HotelOrderWriteParams implements ParamsValidator, Serializable {
        @Nullable
        public Date comeDate;
        @Nullable
        public Date leaveDate;
        public String resourceId;
        public String productUniqueId;
        public String productId;

        @Override
        public boolean isParamsValid() {
            // Each check's result is negated, so the params count as valid only when none of the
            // five checks returns true: both dates present and the three id strings non-empty.
            return !FormValidator.checkNotNull(comeDate, "comeDate")
                    && !FormValidator.checkNotNull(leaveDate, "leaveDate")
                    && !FormValidator.checkNotEmpty(resourceId, "resourceId")
                    && !FormValidator.checkNotEmpty(productUniqueId, "productUniqueId")
                    && !FormValidator.checkNotEmpty(productId, "productId");
        }
    }

    // Launches the screen only when the params pass isParamsValid; for invalid params it returns
    // without starting anything and without any feedback.
    public static void startActivity(@NonNull Context context, @NonNull HotelOrderWriteParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, HotelOrderWriteActivity.class);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_order_write);
        // On first creation the params come from the Intent; after recreation they come from the
        // Bundle written in onSaveInstanceState, so both paths use the same key.
        if (savedInstanceState == null) {
            mIntentData = (HotelOrderWriteParams) getIntent().getSerializableExtra("params");
        } else {
            mIntentData = (HotelOrderWriteParams) savedInstanceState.getSerializable("params");
        }
        // The views and listeners are set up before the first load so the stateful layout and
        // pickers exist when the response arrives.
        initView();
        initData();
    }

    private void initView() {
        // 显示没数据图片和文案
        mBinding.statefulLayout.getNoResultText().setText(R.string.stateful_search_no_result);
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_hotel_no_result);
        // The stateful layout's retry click simply repeats initData, reissuing the order-details
        // request with the same params.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // 数量选择
        mBinding.passengerView.bindPassengerPicker(new PassengerParams());
        // 选择到店时间view
        mBinding.chooseTimeView.setArriveTimeListener(new HotelOrderWriteChooseTimeView.OnArriveTimeListener() {
            @Override
            public void onArriveTimeSelected(String arriveTime, @NonNull HotelOrderWriteChooseTimeView.BookingCallback callback) {
                Tracker.trackEvent(mContext, EVENT_ID, "daodianshijian");
                // The arrive-time view hands over its callback; bookCheck asks the server whether
                // that time can be booked and answers through the callback.
                bookCheck(arriveTime, callback);
            }
        });
        // 查看总价详情
        mBinding.priceTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "jiagexiangqing");
                // Opens, or refreshes if already open, the price breakdown popup.
                showPriceWindow();
            }
        });
        // 提交订单
        mBinding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "tijiaodingdan");
                // Validation and order creation both happen inside payOrder; nothing is sent if a
                // check fails.
                payOrder();
            }
        });
    }

    /**
     * 禁用侧滑返回
     */
    @Override
    public boolean supportSlideBack() {
        // Swipe-back is turned off so leaving the page goes through onBackPressed and its
        // confirmation dialog.
        return false;
    }

    /**
     * 回退
     */
    @Override
    public void onBackPressed() {
        // Instead of leaving at once, a non-cancelable dialog asks the user to confirm; touching
        // outside or pressing back again can't dismiss it.
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.hotel_order_write_back_title);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.hotel_order_write_back_press, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button is the one that really leaves, by calling the base class's
                // back handling.
                HotelOrderWriteActivity.super.onBackPressed();
            }
        });
        builder.setPositiveButton(R.string.hotel_order_write_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                // The positive button only closes the dialog and keeps the user on the page.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Popup and content view are created lazily on first use and then reused; the content is
    // refreshed every time the popup opens.
    private BottomSlidePopupWindow mPriceWindow;
    private HotelOrderPriceDetailView mPriceView;

    /**
     * 展示报价详情窗口
     */
    private void showPriceWindow() {
        // The content is set on every call, not only on creation, so the breakdown reflects the
        // current room count and discounts.
        if (mPriceWindow == null) {
            mPriceWindow = new BottomSlidePopupWindow(mContext);
        }
        mPriceWindow.setContentView(getPriceView());
        // Dismissal by any route turns the arrow back up, matching the downward turn made when the
        // popup opens.
        mPriceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrow(false);
            }
        });
        // If the popup is already showing, only its content is refreshed; the arrow is not turned
        // again and the popup is not re-shown.
        if (!mPriceWindow.isShowing()) {
            rotateArrow(true);
            mPriceWindow.showBelow(HotelOrderWriteActivity.this, mBinding.editBottomLayout);
        }
    }

    private HotelOrderPriceDetailView getPriceView() {
        if (mPriceView == null) {
            mPriceView = new HotelOrderPriceDetailView(getContext());
        }
        // hotelAmount is the room cost alone (nightly prices times room count); the red packet and
        // voucher amounts are passed separately so the view can list them as deductions.
        HotelOrderPriceDetailView.PriceParams priceParams = new HotelOrderPriceDetailView.PriceParams();
        priceParams.priceItems = mResBody.priceDetailList;
        priceParams.bookCount = mBinding.passengerView.getSelectRoomCount();
        priceParams.hotelAmount = getTotalPrice(FeeType.ADULTS);
        priceParams.couponAmount = getRedPacketPrice();
        priceParams.couponCostAmount = getVouchersPrice();
        mPriceView.setPriceParams(priceParams);
        // Tapping anywhere on the breakdown view closes the popup.
        mPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissPopWindow();
            }
        });
        return mPriceView;
    }

    /**
     * 详情布局箭头旋转效果
     *
     * @param downward true 由0度转到180度  false 由180度转回0度
     */
    private void rotateArrow(boolean downward) {
        // downward true animates 0 to 180 degrees and false animates 180 back to 0, so each
        // opening and its later dismissal leave the arrow where it began.
        float from = downward ? 0f : 180f;
        float to = downward ? 180f : 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.priceTotalArrowImage, View.ROTATION, from, to);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * 加载订单相关数据
     */
    private void initData() {
        // The stay dates are sent as formatted strings; the other fields are copied straight from
        // the launch params.
        GetHotelCreateOrder.ReqBody reqBody = new GetHotelCreateOrder.ReqBody();
        reqBody.startTime = DateUtils.formatDate(mIntentData.comeDate);
        reqBody.endTime = DateUtils.formatDate(mIntentData.leaveDate);
        reqBody.resourceId = mIntentData.resourceId;
        reqBody.productUniqueId = mIntentData.productUniqueId;
        reqBody.productId = mIntentData.productId;

        // The stateful layout effect shows loading, empty or error states for this request, and
        // its retry button calls back into this method.
        new HttpTask<GetHotelCreateOrder.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelCreateOrder.ResBody> result) {
                super.onSuccess(result);
                // The response body replaces the placeholder before setData runs, because every
                // init helper called there reads mResBody rather than its argument.
                mResBody = result.getResponse().getBody();
                setData(mResBody);
            }
        }.appendUIEffect(StatefulLayoutListener.<GetHotelCreateOrder.ResBody>create())
                .startRequest();
    }

    /**
     * 填充订单数据
     */
    private void setData(@NonNull GetHotelCreateOrder.ResBody resBody) {
        setTitle(resBody.resourceName);
        mBinding.tvNoticeTips.setText(resBody.considerations);
        // The dates come from the launch params, not the response, so the header shows exactly the
        // stay that was requested.
        mBinding.infoView.bindData(resBody, mIntentData.comeDate, mIntentData.leaveDate);
        // 到店时间
        mBinding.chooseTimeView.bindData(resBody, true);
        // 初始化乘客、电话相关页面
        initPassengerView();
        // 初始化发票页面
        initInvoiceView();
        // 初始化红包
        initRedPackageView();
        // 初始化代金券
        initVouchersView();
        // 填充订单下方总价数据
        setOrderPrice();
    }

    private void initPassengerView() {
        // 数量选择
        HotelOrderWritePassengerView.HotelOrderWriteParams passengerParams = new HotelOrderWritePassengerView.HotelOrderWriteParams();
        passengerParams.requestCode = REQUEST_CODE_CONTACTS;
        passengerParams.trackPageId = EVENT_ID;
        // The remaining-rooms text from the response is handed to the passenger view as its room
        // count text.
        passengerParams.roomCountText = mResBody.surplusRooms;
        // A room-count change alters the room cost, so the dependent amounts are refreshed in
        // order: red packet order amount (prepay only), bottom total, then arrival time choices.
        passengerParams.roomCountListener = new HotelOrderWritePassengerView.OnRoomCountChangedListener() {
            @Override
            public void onRoomCountChanged(int roomCount) {
                Tracker.trackEvent(mContext, EVENT_ID, "fanjianxuanze");
                // 选择房间数回调
                if (mResBody.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
                    // 2-在线支付使用红包
                    mBinding.redPacketView.setOrderAmount(getTotalPrice(FeeType.ADULTS));
                }
                setOrderPrice();
                // 有到店时间选择的情况
                if (mBinding.chooseTimeView.getVisibility() == View.VISIBLE) {
                    mBinding.chooseTimeView.bindData(mResBody, false);
                }
            }
        };
        mBinding.passengerView.setParams(passengerParams);
    }

    private void initInvoiceView() {
        // 发票页面
        HotelOrderWriteInvoiceView.InvoiceParams invoiceParams = new HotelOrderWriteInvoiceView.InvoiceParams();
        // Invoices are allowed only when billingType is exactly "1"; any other value, including
        // null, disables them.
        invoiceParams.invoiceEnabled = TextUtils.equals(mResBody.billingType, "1");
        invoiceParams.invoiceType = EVENT_ID;
        invoiceParams.mailRequestCode = REQUEST_CODE_MAIL_ADDRESS;
        invoiceParams.invoiceRequestCode = REQUEST_CODE_INVOICE;
        // The mail address section is shown only when the response flags a special invoice.
        invoiceParams.showMailAddress = JsonUtils.isTrueString(mResBody.hasSpecialInvoice);
        mBinding.invoiceView.setParams(invoiceParams);
    }

    /**
     * 是否使用红包
     *
     * @return 0 不使用  1  使用
     */
    @NonNull
    private String isUseRedPackage() {
        // Returns "1" whenever a red packet with a non-zero parsed amount is selected, and "0"
        // when none is selected or its amount parses to exactly zero.
        return getRedPacketPrice() == 0f ? "0" : "1";
    }

    private void initVouchersView() {
        // 代金券
        VouchersSelectionView.SelectionParams params = new VouchersSelectionView.SelectionParams();
        // Online payment is true only when the payment type equals the prepay constant.
        params.onLinePay = mResBody.paymentType == HotelPayTypes.PAY_TYPE_PREPAY;
        params.orderNo = EVENT_ID;
        params.useRedPacket = isUseRedPackage();
        // The voucher picker gets the room cost before discounts, formatted as text.
        params.orderAmount = FormatUtils.formatFloat(getTotalPrice(FeeType.ADULTS));
        params.projectType = String.valueOf(HotelProject.PROJECT_TYPE);// 酒店
        params.requestCode = REQUEST_CODE_VOUCHERS;
        mBinding.vouchersSelectionView.setParams(params);
        mBinding.vouchersSelectionView.setListener(new VouchersSelectionView.VouchersSelectedListener() {
            @Override
            public void onVouchersSelected(@Nullable GetVouchers.VouchersDetail vouchersDetail) {
                // The selection is stored even when null, so clearing the voucher also drops its
                // deduction from the total.
                mVouchersDetail = vouchersDetail;
                // 代金券不可与红包同时使用时清空红包选择
                if (vouchersDetail != null) {
                    // The red packet is cleared only when isRedPgt is present and not a true
                    // value; a missing or empty flag leaves the red packet selection untouched.
                    if (!TextUtils.isEmpty(vouchersDetail.isRedPgt) && !JsonUtils.isTrueString(vouchersDetail.isRedPgt)) {
                        mBinding.redPacketView.resetSelection();
                    }
                }
                // Recomputed after any red packet reset so the total never counts a red packet
                // that was just cleared.
                setOrderPrice();
            }
        });
    }

    private void initRedPackageView() {
        // For pay-at-hotel orders the red packet view is never initialized here, so no red packet
        // listener is attached.
        if (mResBody.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
            // Initialized with the room cost before discounts as the order amount; the later
            // arguments are a zero float and three empty strings.
            mBinding.redPacketView.initRedPacket(REQUEST_CODE_RED_PACKET,
                    HotelProject.PROJECT_TYPE, getTotalPrice(FeeType.ADULTS), 0f, "", "", "");
            mBinding.redPacketView.setEventId(EVENT_ID);
            mBinding.redPacketView.setListener(new RedPacketSelectionView.InitializeListener() {

                // Whether the load succeeded or not, the voucher view gets the current red packet
                // flag and room cost, and the bottom total is redrawn.
                @Override
                public void onInitializeResult(boolean success, GetRedPackageList.RedPacketData redPacketData) {
                    // 初始化完成
                    mBinding.vouchersSelectionView.updateOrderInfo(isUseRedPackage(),
                            FormatUtils.formatFloat(getTotalPrice(FeeType.ADULTS)));
                    setOrderPrice();
                }
            });
        }
    }

    private void bookCheck(String arrivalTime, @NonNull final HotelOrderWriteChooseTimeView.BookingCallback callback) {
        GetHotelBookCheck.ReqBody reqBody = new GetHotelBookCheck.ReqBody();
        // Both bookingCount and guestCount are taken from the selected room count.
        reqBody.bookingCount = String.valueOf(mBinding.passengerView.getSelectRoomCount());
        reqBody.comeDate = DateUtils.formatDate(mIntentData.comeDate);
        reqBody.leaveDate = DateUtils.formatDate(mIntentData.leaveDate);
        // 预计到店时间
        reqBody.comeTime = arrivalTime;
        reqBody.guestCount = String.valueOf(mBinding.passengerView.getSelectRoomCount());
        // Payment type and product id come from the loaded response, while the unique product id
        // and resource id come from the launch params.
        reqBody.paymentType = mResBody.paymentType;
        reqBody.productId = mResBody.resourceProductId;
        reqBody.productUniqueId = mIntentData.productUniqueId;
        reqBody.resourceId = mIntentData.resourceId;
        new HttpTask<GetHotelBookCheck.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelBookCheck.ResBody> result) {
                super.onSuccess(result);
                GetHotelBookCheck.ResBody resBody = result.getResponse().getBody();
                // The server's canBooking string is turned into a boolean for the arrive-time
                // view; the callback is called only from onSuccess.
                callback.onResult(JsonUtils.isTrueString(resBody.canBooking));
            }
        }.appendUIEffect(LoadingDialogListener.<GetHotelBookCheck.ResBody>create())
                .startRequest();
    }

    private void payOrder() {
        // The checks run left to right and stop at the first failure: passengers and phone, then
        // arrival time, then invoice.
        if (mBinding.passengerView.isInputValid() &&
                mBinding.chooseTimeView.checkArrivalTime() &&
                mBinding.invoiceView.validate()) {
            // 保存数据
            // 最后一次选择的付款人电话
            HotelPreferences.savePayPhone(mContext, mBinding.passengerView.getLinkMobile());
            // 最后一次选择的常用联系人姓名
            HotelPreferences.savePayPersonName(mContext, mBinding.passengerView.getLinkers().get(0));
            HotelCreateOrder.ReqBody reqBody = new HotelCreateOrder.ReqBody();
            // Member id is read from app preferences, so a logged-in member is expected.
            reqBody.memberId = AppPreferences.getMemberId(this);
            // 预计到店时间
            reqBody.arrivalTime = mBinding.chooseTimeView.getArrivalTime();
            reqBody.bookCount = String.valueOf(mBinding.passengerView.getSelectRoomCount());
            reqBody.paymentType = mResBody.paymentType;
            reqBody.productId = mResBody.resourceProductId;
            reqBody.productUniqueId = mIntentData.productUniqueId;
            reqBody.resourceId = mIntentData.resourceId;
            reqBody.linkMobile = mBinding.passengerView.getLinkMobile();
            // billingType is "1" when the invoice switch is checked and "0" otherwise.
            reqBody.billingType = mBinding.invoiceView.getCheckStatus() ? "1" : "0";
            // 平台红包金额
            GetRedPackageList.RedPacketData redPacketData = mBinding.redPacketView.getSelectedRedPacket();
            // With no red packet selected both coupon fields are null.
            reqBody.couponAmount = redPacketData == null ? null : redPacketData.couponAmount;
            reqBody.couponCode = redPacketData == null ? null : redPacketData.couponCode;
            // A voucher whose couponNo is "UNUSED" is treated like no voucher, so both voucher
            // fields stay null.
            boolean useVouchers = mVouchersDetail != null && !TextUtils.equals(mVouchersDetail.couponNo, "UNUSED");
            // 代金券编号
            reqBody.cashCouponCode = useVouchers ? mVouchersDetail.couponNo : null;
            // 现金券抵扣金额
            reqBody.cashCouponAmount = useVouchers ? FormatUtils.formatFloatString(mVouchersDetail.deductibleAmount) : null;
            // One guest entry per linker name, plus one use-detail entry per nightly price from
            // the loaded response.
            reqBody.guests = getGuests();
            reqBody.useDetails = getUseDetails();
            // Invoice title and mail address are sent only when the invoice switch is checked, and
            // each part only when the invoice view has it.
            if (mBinding.invoiceView.getCheckStatus()) {
                if (mBinding.invoiceView.getInvoiceInfo() != null) {
                    reqBody.invoiceTitle = mBinding.invoiceView.getInvoiceInfo().invoiceTitle;
                    reqBody.invoiceTitleId = mBinding.invoiceView.getInvoiceInfo().invoiceId;
                }
                // 取邮寄地址
                if (mBinding.invoiceView.getMailAddressInfo() != null) {
                    GetMailInfos.MailInfo mailAddress = mBinding.invoiceView.getMailAddressInfo();
                    reqBody.mailProvince = mailAddress.province;
                    reqBody.mailCity = mailAddress.city;
                    reqBody.mailDistrict = mailAddress.district;
                    reqBody.mailAddress = mailAddress.address;
                    reqBody.mailName = mailAddress.addressee;
                    reqBody.mailPhone = mailAddress.mobile;
                }
            }
            new HttpTask<HotelCreateOrder.ResBody>(this, reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<HotelCreateOrder.ResBody> result) {
                    super.onSuccess(result);
                    HotelCreateOrder.ResBody resBody = result.getResponse().getBody();
                    PayParams payParams = new PayParams();
                    payParams.projectType = HotelProject.PROJECT_TYPE;
                    payParams.extraItems = resBody.orderPayDetail;
                    // The order's pay-expiry string from the response is parsed into the
                    // travelDate field of the payment params.
                    payParams.travelDate = DateUtils.parseDate(resBody.payExpireDate);
                    payParams.orderSerialId = resBody.serialId;
                    payParams.autoReturn = true;
                    payParams.useCoupon = false;
                    // The city name from the order-details response is passed as the payment
                    // remark.
                    payParams.remark = mResBody.cityName;
                    // bookingStyle 2 opens the payment counter and 1 opens the order-created page;
                    // any other value leaves the user on this page with no navigation.
                    if (resBody.bookingStyle == 2) {
                        // 在线付  创单成功后直接跳转到收银台
                        PayCounterActivity.startActivity(HotelOrderWriteActivity.this, payParams);
                    } else if (resBody.bookingStyle == 1) {
                        // 到店付  创单成功后跳转到下单成功页
                        HotelOrderCreatedActivity.startActivity(mContext, payParams);
                    }
                }
            }.appendUIEffect(LoadingDialogListener.createCancelableWithMessageResId(false, R.string.order_create))
                    .startRequest();
        }
    }

    @NonNull
    private List<HotelCreateOrder.GuestsEntity> getGuests() {
        // Every guest gets the same contact mobile, so two linkers give two entries that share one
        // phone number.
        List<HotelCreateOrder.GuestsEntity> list = new ArrayList<>();
        for (String name : mBinding.passengerView.getLinkers()) {
            HotelCreateOrder.GuestsEntity guestsEntity = new HotelCreateOrder.GuestsEntity();
            guestsEntity.name = name;
            guestsEntity.mobile = mBinding.passengerView.getLinkMobile();
            list.add(guestsEntity);
        }
        return list;
    }

    @NonNull
    private List<HotelCreateOrder.UseDetailsEntity> getUseDetails() {
        // Copies each nightly price and its date in the order the server returned them.
        List<HotelCreateOrder.UseDetailsEntity> list = new ArrayList<>();
        for (PriceDetailItem item : mResBody.priceDetailList) {
            HotelCreateOrder.UseDetailsEntity details = new HotelCreateOrder.UseDetailsEntity();
            details.checkPrice = item.price;
            details.useDate = item.useDate;
            list.add(details);
        }
        return list;
    }

    /**
     * 设置订单下方总价
     */
    private void setOrderPrice() {
        // The total is room cost minus red packet minus voucher, e.g. two nights at 200 and 220
        // for 2 rooms is 840, and a 20 red packet and 30 voucher leave 790.
        float totalPrice = getTotalPrice();
        // 总价前缀
        SpannedTextBuilder builder = new SpannedTextBuilder();
        // Three styled spans are joined in order: title with a trailing space, currency symbol,
        // then the formatted amount; the symbol and amount share the red colour.
        StyledTextBuilder prefixSpan = new StyledTextBuilder(getString(R.string.hotel_order_write_bottom_title) + " ");
        prefixSpan.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        prefixSpan.setForegroundColor(ContextCompat.getColor(mContext, R.color.primary));
        builder.append(prefixSpan);
        // 总价符号
        StyledTextBuilder symbolSpan = new StyledTextBuilder(mContext.getString(R.string.rmb_static_symbol));
        symbolSpan.setAbsoluteSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        symbolSpan.setForegroundColor(ContextCompat.getColor(mContext, R.color.red_pressed));
        builder.append(symbolSpan);
        // 总价
        StyledTextBuilder priceSpan = new StyledTextBuilder(FormatUtils.formatFloat(totalPrice));
        priceSpan.setAbsoluteSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_list));
        priceSpan.setForegroundColor(ContextCompat.getColor(mContext, R.color.red_pressed));
        builder.append(priceSpan);
        mBinding.priceTotalText.setText(builder.build());
    }

    private float getTotalPrice() {
        // Room cost first, then both deductions taken off; callers that want the amount before
        // discounts pass FeeType.ADULTS alone.
        return getTotalPrice(FeeType.ADULTS, FeeType.RED_PACKET, FeeType.VOUCHER_FEE);
    }

    // Adds or subtracts each requested fee type in turn; FeeType values other than the three
    // handled here add nothing, and a null or empty argument returns 0.
    private float getTotalPrice(@Nullable FeeType... feeTypes) {
        float totalPrice = 0f;
        if (feeTypes == null || feeTypes.length == 0) {
            return totalPrice;
        }
        for (FeeType feeType : feeTypes) {
            if (feeType == FeeType.ADULTS) {
                totalPrice = totalPrice + getRoomMatePrice();
            } else if (feeType == FeeType.RED_PACKET) {
                totalPrice = totalPrice - getRedPacketPrice();
            } else if (feeType == FeeType.VOUCHER_FEE) {
                totalPrice = totalPrice - getVouchersPrice();
            }
        }
        return totalPrice;
    }

    /**
     * 获取当前房费
     *
     * @return 当前房间总价 放大房间数
     */
    private float getRoomMatePrice() {
        // Sums the parsed nightly prices and multiplies by the selected room count, e.g. "300" and
        // "320" with 3 rooms gives (300 + 320) × 3 = 1860.
        float roomMatePrice = 0f;
        // A null or empty price list gives 0, which also covers the empty placeholder before the
        // first load.
        if (mResBody.priceDetailList != null && !mResBody.priceDetailList.isEmpty()) {
            // 将集合中每一项 报价相加
            for (PriceDetailItem item : mResBody.priceDetailList) {
                roomMatePrice = roomMatePrice + JsonUtils.parseFloat(item.price);
            }
        }
        return roomMatePrice * mBinding.passengerView.getSelectRoomCount();
    }

    // The last voucher reported by the voucher view; null means no voucher and adds no deduction.
    @Nullable
    private GetVouchers.VouchersDetail mVouchersDetail;

    /**
     * 获取抵用券抵用金额
     *
     * @return 抵用金额
     */
    private float getVouchersPrice() {
        // The voucher's deductible amount string is parsed to a float; no voucher counts as 0.
        return mVouchersDetail == null ? 0f : JsonUtils.parseFloat(mVouchersDetail.deductibleAmount);
    }

    /**
     * 获取红包金额
     *
     * @return 红包金额
     */
    private float getRedPacketPrice() {
        // Reads the red packet view's current selection each time, so the amount is never cached
        // here; no selection counts as 0.
        GetRedPackageList.RedPacketData redPacketData = mBinding.redPacketView.getSelectedRedPacket();
        return redPacketData == null ? 0f : JsonUtils.parseFloat(redPacketData.couponAmount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled child screens leave every selection as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CONTACTS) {
                // The picked contact is looked up from the returned data URI, and only its phone
                // number is filled in.
                ContactInfo contactInfo = ContactPicker.queryContact(this, data.getData());
                mBinding.passengerView.setPhoneEditText(contactInfo.getPhoneNumber());
            } else if (requestCode == REQUEST_CODE_RED_PACKET) {
                // After the red packet view takes the new pick, the voucher view gets the new red
                // packet flag and room cost, then the total is redrawn in that order.
                mBinding.redPacketView.onPickerResult(data);
                mBinding.vouchersSelectionView.updateOrderInfo(isUseRedPackage(),
                        FormatUtils.formatFloat(getTotalPrice(FeeType.ADULTS)));
                setOrderPrice();
            } else if (requestCode == REQUEST_CODE_VOUCHERS) {
                // The voucher result is handed to the voucher view; this branch does not redraw
                // the total itself.
                mBinding.vouchersSelectionView.onVouchersResult(data);
            } else if (requestCode == REQUEST_CODE_INVOICE) {
                mBinding.invoiceView.handleActivityResult(data);
            } else if (requestCode == REQUEST_CODE_MAIL_ADDRESS) {
                // Invoice title and mail address results both go to the invoice view, which sorts
                // them out itself.
                mBinding.invoiceView.handleActivityResult(data);
            }
        }
    }

    /**
     * 收起报价详情窗口
     */
    public void disMissPopWindow() {
        // Safe to call when the popup was never created or is already closed; the dismiss listener
        // then turns the arrow back.
        if (mPriceWindow != null && mPriceWindow.isShowing()) {
            mPriceWindow.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key that onCreate reads on recreation, so the launch
        // params survive process death.
        outState.putSerializable("params", mIntentData);
    }
}
