/*
 * Drives the bus order form by reading the chosen schedule from orderData and the live state of
 * the bound form widgets in model, then pushing prices, dialogs and page jumps back through the
 * view contract. No fee is stored: calculateFee and the private getters recompute every amount
 * from the widgets each time they are called. onRefresh fetches line configuration and sets up the
 * optional sections, and onDestroy restores cached passengers, ticket taker and phone. onSubmit
 * and onStart show the total and its breakdown. onResume validates the form, caches the
 * selections, posts CreateBusOrder and opens payment on success, while two error codes lead to
 * dialogs that reset the insurance or ticket-home section.
 */
package com.gartetec.bus.orderwrite;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.BusOrderWriteBinding;
import date.DateUtils;
import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormValidator;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;
import com.gartetec.bus.FreeChildTicketDialog;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerHelper;
import com.gartetec.common.passenger.PassengerPreferenceCache;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.servicepackage.NotPickPackage;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.busqueryhandler.GetConfigByLine;
import com.gartetec.webservice.cashcouponhandler.GetSaleCoupons;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.ArrayList;
import java.util.List;

/**
 * All state sits in the three fields set by the constructor; each overridden method is a callback
 * the view invokes, and none of them keeps its own results between calls.
 */
public class BusOrderWritePresenter extends BusOrderWriteContract.Presenter {

    /**
     * Request code handed to the ticket-home section in onRefresh through
     * SendTicketParams.requestCode.
     */
    private static final int TICKET_HOME_TYPE = 108;

    /** 已知悉 */
    private static final String ERROR_CODE_KNOWN = "168";
    /** 取消宅配 */
    private static final String ERROR_CODE_CANCEL_TICKET_HOME = "170";

    /**
     * Every dialog, page jump, activity lookup and tracking event id goes through this screen
     * reference.
     */
    private BusOrderWriteContract.OrderWriteView view;
    /**
     * Supplies the schedule (prices, fees, free-child limits, remark) and projectType, which keys
     * every preference cache read and write.
     */
    private BusOrderWriteActivity.RequestParams orderData;
    /**
     * Binding of the form; the fee getters read passenger counts and chosen add-ons directly from
     * its child views.
     */
    private BusOrderWriteBinding model;

    /**
     * Registers itself on the view and stores its collaborators; nothing is loaded here, so data
     * only arrives through the callbacks below.
     */
    protected BusOrderWritePresenter(BusOrderWriteContract.OrderWriteView view, BusOrderWriteActivity.RequestParams orderData, BusOrderWriteBinding model) {
        this.view = view;
        this.view.setPresenter(this);
        this.orderData = orderData;
        this.model = model;
    }

    @Override
    public void onRefresh() {
        // Sends the schedule's departure, station, time, price and fee fields to GetConfigByLine
        // so the server can return the configuration for this line.
        GetConfigByLine.ReqBody body = new GetConfigByLine.ReqBody();
        body.departure = orderData.schedule.departure;
        body.dptStation = orderData.schedule.dptStation;
        body.dptTime = orderData.schedule.dptDateTime;
        body.price = orderData.schedule.ticketPrice;
        body.supplierKey = orderData.schedule.supplierKey;
        body.serviceFee = orderData.schedule.serviceFee;
        body.ticketFee = orderData.schedule.ticketFee;
        // Only onSuccess is overridden, so a failed request runs none of the section setup below
        // and the sections keep their previous state.
        HttpTask<GetConfigByLine.ResBody> task = new HttpTask<GetConfigByLine.ResBody>(view.getActivity(), body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetConfigByLine.ResBody> result) {
                super.onSuccess(result);
                GetConfigByLine.ResBody body = result.getResponse().getBody();
                //售票宅配
                BusSendTicketHomeView.SendTicketParams sendTicket = new BusSendTicketHomeView.SendTicketParams();
                // The ticket-home offer takes its price type and fee text from the response, and
                // pageId reuses the same event id that Tracker calls use.
                sendTicket.priceType = body.ticketHome;
                sendTicket.feeText = body.ticketHomeFee;
                sendTicket.requestCode = TICKET_HOME_TYPE;
                sendTicket.pageId = view.getEventId();
                view.showRefundTipsView(sendTicket);

                view.showDoubleSpeedView(body);
                view.showStationMapEntrance(body);
                view.setFreeChildEntrance(body);
                view.showPostInvoiceView(body.isMailInvoice);
                // Pre-checks invoice posting when adult tickets cost something, at least one extra
                // fee (one-price, speed, insurance or service) is positive, and home delivery adds
                // nothing; e.g. 2 adults at 30 with a service fee of 5 each and delivery off gives
                // 60, 10 and 0, so it is checked. onSubmit repeats this exact test, so change both
                // together.
                if (getAdultFee() > 0
                        && (getOneFee() > 0 || getDoubleSpeedFee() > 0 || getInsuranceFee() > 0 || getTicketServiceFee() > 0)
                        && getSendTicketHomeFee() <= 0) {
                    model.postInvoiceView.setPostChecked(true);
                } else {
                    model.postInvoiceView.setPostChecked(false);
                }
                view.showCouponListView(body.isCashCoupon);
                view.showPassengersSelectionView(body.linkerNum);
                view.showTicketFeeDesc(body.serviceFeeRemark);

                // isFreeRed arrives as a string flag and is turned into a boolean by
                // JsonUtils.isTrueString before opening or closing the one-price section.
                model.onePriceFreeView.setActivityOpen(JsonUtils.isTrueString(body.isFreeRed));
            }
        };
        task.ignoreError();
        task.startRequest(true);
    }

    @Override
    public void onSubmit() {
        // Re-applies the invoice-posting rule before summing, because POST_INVOICE_FEE is one of
        // the components of the total computed next.
        if (getAdultFee() > 0 && (getOneFee() > 0 || getDoubleSpeedFee() > 0 || getInsuranceFee() > 0 || getTicketServiceFee() > 0)
                && getSendTicketHomeFee() <= 0) {
            model.postInvoiceView.setPostChecked(true);
        } else {
            model.postInvoiceView.setPostChecked(false);
        }

        // RED_PACKET is the only component that is subtracted; e.g. 2 adults at 50 plus 2 service
        // fees of 5 minus a 10 red packet gives 100.
        float totalPrice = calculateFee(
                FeeType.ADULTS, FeeType.CHILDREN, FeeType.RED_PACKET, FeeType.INSURANCE,
                FeeType.SERVICE_FEE, FeeType.ONE_FEE, FeeType.SEND_FEE,
                FeeType.SPEED_FEE, FeeType.CASH_COUPON_FEE, FeeType.POST_INVOICE_FEE);
        // Three spans are appended in order: the label plus a space, the currency symbol, then the
        // formatted amount; all share the list text size, and only the label uses the primary
        // color.
        SpannedTextBuilder totalPriceText = new SpannedTextBuilder();
        StyledTextBuilder labelText = new StyledTextBuilder(view.getActivity().getString(R.string.total_order_price) + " ");
        labelText.setTextSize(view.getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_list));
        labelText.setTextColor(ContextCompat.getColor(view.getActivity(), R.color.primary));
        totalPriceText.append(labelText);
        StyledTextBuilder symbolText = new StyledTextBuilder(view.getActivity().getString(R.string.rmb_static_symbol));
        symbolText.setTextSize(view.getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_list));
        symbolText.setTextColor(ContextCompat.getColor(view.getActivity(), R.color.red_pressed));
        totalPriceText.append(symbolText);
        StyledTextBuilder price = new StyledTextBuilder(FormatUtils.formatFloat(totalPrice));
        price.setTextSize(view.getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_list));
        price.setTextColor(ContextCompat.getColor(view.getActivity(), R.color.red_pressed));
        totalPriceText.append(price);
        // The raw float goes along with the styled text, so the view receives the number without
        // parsing the formatted string.
        view.showOrderPrice(totalPriceText.build(), totalPrice);
    }


    @Override
    public float calculateFee(@Nullable FeeType... feeTypes) {
        float fee = 0;
        if (feeTypes == null || feeTypes.length == 0) {
            return fee;
        }
        for (FeeType feeType : feeTypes) {
            if (feeType == FeeType.ADULTS) {
                fee = fee + getAdultFee();
            } else if (feeType == FeeType.CHILDREN) {
                fee = fee + getChildFee();
            } else if (feeType == FeeType.INSURANCE) {
                fee = fee + getInsuranceFee();
            } else if (feeType == FeeType.RED_PACKET) {
                // Nothing clamps the running sum, so a red packet larger than the other parts
                // makes the result negative.
                fee = fee - getRedPacketAmount();
            } else if (feeType == FeeType.SERVICE_FEE) {
                fee = fee + getTicketServiceFee();
            } else if (feeType == FeeType.ONE_FEE) {
                fee = fee + getOneFee();
            } else if (feeType == FeeType.SEND_FEE) {
                fee = fee + getSendTicketHomeFee();
            } else if (feeType == FeeType.SPEED_FEE) {
                fee = fee + getDoubleSpeedFee();
            } else if (feeType == FeeType.CASH_COUPON_FEE) {
                fee = fee + getCashCouponFee();
            } else if (feeType == FeeType.POST_INVOICE_FEE) {
                fee = fee + getPostInvoiceFee();
            }
        }
        return fee;
    }

    /**
     * 获取成人票总费用
     */
    private float getAdultFee() {
        // Unit price parsed from schedule.ticketPrice times the adult count from the selection
        // view; e.g. "45.5" with 2 adults gives 91.
        float adultPrice = JsonUtils.parseFloat(orderData.schedule.ticketPrice);
        int adultCount = model.passengerSelectionView.getAdultCount();
        return adultPrice * adultCount;
    }

    /**
     * 获取儿童票总费用
     */
    private float getChildFee() {
        float childPrice = JsonUtils.parseFloat(orderData.schedule.childPrice);
        float ticketPrice = JsonUtils.parseFloat(orderData.schedule.ticketPrice);
        int childCount = model.passengerSelectionView.getChildrenCount();
        // When childPrice is empty, children pay the adult ticketPrice; e.g. ticketPrice 40 with 2
        // children gives 80, while childPrice 20 would give 40.
        return TextUtils.isEmpty(orderData.schedule.childPrice) ? ticketPrice * childCount : childPrice * childCount;
    }

    /**
     * 获取保险费用
     */
    private float getInsuranceFee() {
        //车险
        GetPackages.PackageDetail packageDetail = model.insuranceView.getSelectedPackage();
        float insuranceFee;
        if (packageDetail == null) {
            insuranceFee = 0.0f;
        } else {
            // Charged once per entry in getSelectedPassengers, the same count the service fee
            // uses; e.g. price 3 for 3 passengers gives 9.
            int travelerCount = model.passengerSelectionView.getSelectedPassengers().size();
            insuranceFee = packageDetail.price * travelerCount;
        }
        return insuranceFee;
    }

    /**
     * 获取红包金额
     */
    private float getRedPacketAmount() {
        float couponAmount;
        // With no selected passengers the red packet counts as 0 and the packet section is reset
        // through the view, so calling this getter changes the UI whenever the passenger list is
        // empty.
        if (model.passengerSelectionView.getSelectedPassengers().size() > 0) {
            GetRedPackageList.RedPacketData selectRedPacket = model.redPacketView.getSelectedRedPacket();
            if (selectRedPacket == null) {
                couponAmount = 0.0f;
            } else {
                // Parsed with Float.parseFloat, which throws for a null or non-numeric string
                // rather than yielding 0.
                couponAmount = Float.parseFloat(selectRedPacket.couponAmount);
            }
        } else {
            //重置红包
            view.resetRedPacketView(false, 0);
            couponAmount = 0.0f;
        }
        return couponAmount;
    }

    /**
     * 获取服务费总额
     */
    private float getTicketServiceFee() {
        // ticketFee and serviceFee are added together and charged per passenger; e.g. 2 + 3 for 3
        // passengers gives 15.
        float serviceFee = JsonUtils.parseFloat(orderData.schedule.ticketFee)
                + JsonUtils.parseFloat(orderData.schedule.serviceFee);
        int count = model.passengerSelectionView.getSelectedPassengers().size();
        return serviceFee * count;
    }

    /**
     * 获取一元购费用
     */
    private float getOneFee() {
        // Each counted one-price item costs exactly 1, so the fee equals getCount().
        int totalCount = model.onePriceFreeView.getCount();
        return 1.0f * totalCount;
    }

    /**
     * 获取票务宅配费用
     */
    private float getSendTicketHomeFee() {
        // The section's fee counts only while home delivery is selected; otherwise the result is 0
        // whatever fee the section holds.
        boolean isSendTicketHome = model.sendTicketHomeView.getSelectedStatus();
        float sendTicketFee;
        if (isSendTicketHome) {
            sendTicketFee = model.sendTicketHomeView.getSendTicketHomeFee();
        } else {
            sendTicketFee = 0.0f;
        }
        return sendTicketFee;
    }

    /**
     * 获取快速发车费用
     */
    private float getDoubleSpeedFee() {
        // Same pattern as home delivery: the speed fee counts only while the option is selected.
        boolean isDoubleSpeed = model.doubleSpeedView.getSelectedStatus();
        float doubleSpeedFee;
        if (isDoubleSpeed) {
            doubleSpeedFee = model.doubleSpeedView.getDoubleSpeedFee();
        } else {
            doubleSpeedFee = 0.0f;
        }
        return doubleSpeedFee;
    }

    /**
     * 获取票券总金额
     */
    private float getCashCouponFee() {
        // Whatever total the coupon list view reports; calculateFee adds it to the price rather
        // than deducting it.
        return model.cashCouponListView.getSelectedCashCouponAmount();
    }

    /**
     * 获取寄送发票费用
     */
    private float getPostInvoiceFee() {
        // Read without checking the post status first, unlike the ticket-home and speed getters.
        return model.postInvoiceView.getMailFee();
    }

    @Override
    public void onResume() {
        // Validates, caches and submits the order; the checks run in a fixed order (an adult
        // passenger, a ticket taker, a valid phone, an address when home delivery is chosen, then
        // free-child rules), and the first one that fails stops the flow.
        ArrayList<Linker> adultList = model.passengerSelectionView.getAdultPassengers();//成年乘客
        Linker receivePerson = model.ticketTakePersonView.getTicketTakePerson();//取票人
        if (adultList.size() == 0) {//校验乘车人
            view.showTipsDialog(view.getActivity().getString(R.string.bus_order_edit_order_passenger_limit), android.R.string.ok, null);
        } else if (receivePerson == null) {//校验取票人
            view.showTipsDialog(view.getActivity().getString(R.string.bus_order_edit_order_get_ticket_add), android.R.string.ok, null);
        } else {
            String mobileNo = model.phoneContentText.getText().toString().trim();
            // When the phone validator fails, the method returns without showing a dialog of its
            // own.
            boolean isPassenger = FormValidator.validateTicketCollectorPhone(model.phoneContentText);
            if (!isPassenger) {
                return;
            }
            boolean isPostTicketStatus = model.sendTicketHomeView.getSelectedStatus();
            // getInvoiceDetail returns null only when neither the ticket-home section nor the
            // post-invoice section has an address.
            if (isPostTicketStatus && getInvoiceDetail() == null) {//如果选择了票务宅配功能，而未填写快递地址
                view.showTipsDialog(view.getActivity().getString(R.string.order_no_mail_address), android.R.string.ok, null);
            } else if (validateFreeChildren()) {
                // Selections are written to the preference cache before the request, so they
                // persist even if order creation fails; onDestroy reads them back under the same
                // projectType.
                PassengerPreferenceCache.saveSelectedPassengers(view.getActivity(), adultList, orderData.projectType);
                PassengerPreferenceCache.saveTicketTakePerson(view.getActivity(), receivePerson, orderData.projectType);
                model.onePriceFreeView.submit();
                BusGuidePreferences.setDoubleSpeed(view.getActivity(), model.doubleSpeedView.getSelectedStatus());
                // 保存联系电话
                PassengerPreferenceCache.saveCachedPhoneNumber(view.getActivity(), orderData.projectType, mobileNo);

                CreateBusOrder.ReqBody createOrder = new CreateBusOrder.ReqBody();
                // The fill helpers run first; fillCashCoupons also sets cashCouponAmount on the
                // same request body.
                fillRedPacket(createOrder, model.redPacketView.getSelectedRedPacket());
                fillPackage(createOrder, model.insuranceView.getSelectedPackage());
                fillCashCoupons(createOrder, model.cashCouponListView.getSelectedCashCouponList());
                createOrder.memberId = AppPreferences.getMemberId(view.getActivity());
                createOrder.orderType = orderData.projectType;
                // count holds adult passengers only; children and free children are sent in their
                // own fields below.
                createOrder.count = adultList.size();
                // totalAmount covers only adult and child tickets; every other fee travels in a
                // separate field of the request.
                createOrder.totalAmount = String.valueOf(calculateFee(FeeType.ADULTS, FeeType.CHILDREN));
                createOrder.ticketsInfo = orderData.schedule;
                createOrder.freeAmount = String.valueOf(getOneFee());
                createOrder.isTicketHome = model.sendTicketHomeView.getSelectedStatus() ? "1" : "0";
                createOrder.ticketHomeFee = String.valueOf(getSendTicketHomeFee());
                createOrder.speedFee = String.valueOf(getDoubleSpeedFee());
                createOrder.contactInfo = model.ticketTakePersonView.toBusPassenger();
                // The contact's phone is replaced with the number typed in the form, which can
                // differ from the ticket taker's stored mobile.
                createOrder.contactInfo.mobileNo = mobileNo;
                createOrder.passengersInfo = buildPassengersInfo();
                createOrder.childCount = String.valueOf(model.passengerSelectionView.getChildrenCount());
                // getInvoiceDetail is called again here, so the ticket-home address takes priority
                // over the invoice address when both are set.
                createOrder.invoiceDetail = getInvoiceDetail();
                createOrder.mailInvoiceFee = String.valueOf(getPostInvoiceFee());
                createOrder.isMailInvoice = model.postInvoiceView.getPostStatus();
                createOrder.freeChildCount= String.valueOf(model.passengerSelectionView.getFreeChildCount());
                createOrder.ticketsInfo.remark = orderData.schedule.remark;
                new HttpTask<CreateBusOrder.ResBody>(view.getActivity(), createOrder) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<CreateBusOrder.ResBody> result) {
                        super.onSuccess(result);
                        CreateBusOrder.ResBody body = result.getResponse().getBody();
                        // On success the pay page receives the order ids, the pay detail items and
                        // the destination as remark; travelDate is filled from the formatted
                        // payExpireDate.
                        PayParams payParams = new PayParams();
                        payParams.projectType = orderData.projectType;
                        payParams.extraItems = body.orderPayDetail;
                        payParams.travelDate = DateUtils.formatDate(body.payExpireDate);
                        payParams.orderId = body.orderId;
                        payParams.orderSerialId = body.orderSerialId;
                        payParams.remark = orderData.schedule.destination;
                        payParams.autoReturn = true;
                        payParams.useCoupon = false;
                        view.openPayPage(payParams);
                    }

                    @Override
                    protected void onError(@NonNull HttpError error) {
                        super.onError(error);
                        String errorCode = error.getHeader().getRspCode();
                        String message = error.getHeader().getRspDesc();
                        // Code 168 shows the server message with a "known" button that resets the
                        // insurance section, and code 170 offers to cancel home delivery and
                        // resets that section; any other code gets only the base onError handling.
                        if (ERROR_CODE_KNOWN.equals(errorCode)) {
                            view.showTipsDialog(message, R.string.known,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            view.resetInsuranceView(true, 0.0f);
                                        }
                                    });
                        } else if (ERROR_CODE_CANCEL_TICKET_HOME.equals(errorCode)) {
                            view.showTipsDialog(message,
                                    R.string.bus_order_edit_cancel_ticket_home,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            view.resetSendTicketHomeView();
                                        }
                                    });
                        }
                    }
                }.appendUIEffect(LoadingDialogListener.createCancelableWithMessageResId(false, R.string.order_create))
                        .startRequest();
            }
        }

    }

    @Override
    public void fillRedPacket(@NonNull CreateBusOrder.ReqBody reqBody, @Nullable GetRedPackageList.RedPacketData selectRedPacket) {
        // With no packet, the request gets an empty code and an amount of "0"; a selected packet
        // copies its code and amount strings and logs a tracking event.
        if (selectRedPacket == null) {
            reqBody.couponCode = "";
            reqBody.couponAmount = "0";
        } else {
            reqBody.couponCode = selectRedPacket.couponCode;
            reqBody.couponAmount = selectRedPacket.couponAmount;
            Tracker.trackEvent(view.getActivity(), view.getEventId(), "shiyonghongbao");
        }

    }

    @Override
    public void fillPackage(@NonNull CreateBusOrder.ReqBody reqBody, @Nullable GetPackages.PackageDetail packageDetail) {
        // A package counts only when present and its pId is not "not_pick"; the amount is price
        // times the size of toBusPassengers, e.g. price 5 for 2 passengers gives an amount
        // formatted from 10 and a count of 2, and any other case sets packageDetail to null.
        boolean isPackageValid = packageDetail != null && !"not_pick".equals(packageDetail.pId);
        if (isPackageValid) {
            int travelerCount = model.passengerSelectionView.toBusPassengers().size();
            CreateBusOrder.PackageDetail packageInfo = new CreateBusOrder.PackageDetail();
            packageInfo.packageAmount = FormatUtils.formatFloat(packageDetail.price * travelerCount);
            packageInfo.packageCount = travelerCount;
            packageInfo.packageId = packageDetail.pId;
            packageInfo.packagePrice = packageDetail.price;
            reqBody.packageDetail = packageInfo;
        } else {
            reqBody.packageDetail = null;
        }
    }

    @Override
    public void refreshGetTicketPerson(@Nullable Linker linker) {
        // A linker without a certificate number is treated as no ticket taker; the phone field is
        // refreshed only when a linker remains, so passing null leaves the phone as it was.
        if (linker != null && TextUtils.isEmpty(linker.identityInfo.certNumber)) {
            linker = null;
        }
        view.refreshGetTicketView(linker);
        if (linker != null) {
            view.refreshPhoneView(linker.mobile);
        }
    }

    @Override
    public void fillCashCoupons(@NonNull CreateBusOrder.ReqBody reqBody, @NonNull ArrayList<GetSaleCoupons.CashCouponList> dataList) {
        // Copies only code and price from each selected sale coupon into the order's coupon type;
        // reqBody.cashCouponList must already hold a list, since it is cleared first, which also
        // stops repeated calls from duplicating entries.
        ArrayList<CreateBusOrder.CashCouponList> fakeCashCouponList = new ArrayList<>();
        reqBody.cashCouponList.clear();
        if (dataList.size() > 0) {
            for (GetSaleCoupons.CashCouponList cashCouponList : dataList) {
                CreateBusOrder.CashCouponList fakeCouponList = new CreateBusOrder.CashCouponList();
                fakeCouponList.couponCode = cashCouponList.couponCode;
                fakeCouponList.ccPrice = cashCouponList.ccPrice;
                fakeCashCouponList.add(fakeCouponList);
            }
        }
        reqBody.cashCouponList.addAll(fakeCashCouponList);
        // The amount comes from the list view's selected total, not from summing dataList.
        reqBody.cashCouponAmount = String.valueOf(getCashCouponFee());
    }

    @Override
    @Nullable
    public CreateBusOrder.InvoiceDetail getInvoiceDetail() {
        // Picks one address: ticket-home if set, else post-invoice, else none; it returns null for
        // none, and otherwise maps addressee to contacts and district to county.
        CreateBusOrder.InvoiceDetail invoiceDetail = new CreateBusOrder.InvoiceDetail();
        GetMailInfos.MailInfo sendTicketMailInfo;
        if (model.sendTicketHomeView.getMailAddress() != null) {
            sendTicketMailInfo = model.sendTicketHomeView.getMailAddress();
        } else if (model.postInvoiceView.getPostAddress() != null) {
            sendTicketMailInfo = model.postInvoiceView.getPostAddress();
        } else {
            sendTicketMailInfo = null;
        }
        if (sendTicketMailInfo != null) {
            invoiceDetail.address = sendTicketMailInfo.address;
            invoiceDetail.city = sendTicketMailInfo.city;
            invoiceDetail.contacts = sendTicketMailInfo.addressee;
            invoiceDetail.county = sendTicketMailInfo.district;
            invoiceDetail.mobile = sendTicketMailInfo.mobile;
            invoiceDetail.province = sendTicketMailInfo.province;
            return invoiceDetail;
        } else {
            return null;
        }
    }

    @Override
    public void onAddFreeChild(String isSupportFreeChild) {
        // The tracking event is logged before any check, so it fires even when no adult is
        // selected.
        Tracker.trackEvent(view.getActivity(), view.getEventId(), "mianpiaoertong");

        final int maxFreeChildCount = 2;

        int adultCount = model.passengerSelectionView.getAdultCount();
        if (adultCount <= 0) {
            view.showTipsDialog(view.getActivity().getString(R.string.bus_order_edit_add_free_child_tip),
                    R.string.known, null);
        } else {
            // The free-child limit is the lower of the adult count and 2; e.g. 3 adults give 2 and
            // 1 adult gives 1.
            int limitCount = adultCount < maxFreeChildCount ? adultCount : maxFreeChildCount;
            // A true-string argument opens the edit page directly and passes that same string as
            // name.
            if (JsonUtils.isTrueString(isSupportFreeChild)) { // 进入添加儿童免票界面
                BusAddFreeChildActivity.FreeChildParams data = new BusAddFreeChildActivity.FreeChildParams();
                data.name = isSupportFreeChild;
                data.count = limitCount;
                view.jumpEditFreeChildPage(data);
            } else {  // 弹个框框让用户选择
                // Otherwise the dialog limit is also capped by the schedule's remaining free-child
                // count; e.g. a limit of 2 with freeChildCount "1" becomes 1, and a null schedule
                // leaves support "0" and leftCount 0.
                int leftCount = 0;
                String isSupport = "0";
                if (orderData.schedule != null) {
                    isSupport = orderData.schedule.isSupportFreeChild;
                    leftCount = JsonUtils.parseInt(orderData.schedule.freeChildCount);
                    if (limitCount > leftCount) {
                        limitCount = leftCount;
                    }
                }
                FreeChildTicketDialog.ChildTicketParams data = new FreeChildTicketDialog.ChildTicketParams();
                data.supported = JsonUtils.isTrueString(isSupport);
                data.leftNumber = leftCount;
                data.maxNumber = limitCount;
                // The dialog starts from the number of free children already on the selection
                // view.
                data.currentNumber = model.passengerSelectionView.getFreeChildCount();
                view.showFreeChildTicket(data);
            }
        }
    }

    @Override
    public void onPause() {
        // Reports only the adult-plus-child ticket sum to the view, without add-ons or discounts.
        float price = calculateFee(FeeType.ADULTS, FeeType.CHILDREN);
        view.refreshTotalPriceChange(price);
    }

    @Override
    public void onDestroy() {
        // The cached passengers, taker id and certificate-type flag are read before the
        // asynchronous linker load and captured as finals for the callback.
        final ArrayList<Linker> preferencePassengerCache = PassengerPreferenceCache.loadSelectedPassengers(view.getActivity(),
                orderData.projectType);
        final String ticketTakerId = PassengerPreferenceCache.loadTicketTakePerson(view.getActivity(), orderData.projectType);
        final boolean supportedMultitypeCert = JsonUtils.isTrueString(orderData.schedule.isMultCertType);
        PassengerHelper.loadLinkerList(view.getActivity(), supportedMultitypeCert, new PassengerHelper.LinkerListCallback() {
            @Override
            public void onLinkersLoaded(@Nullable List<Linker> linkerList) {
                // 读联系人，刷新乘车人界面
                Linker selectPerson = null;
                final ArrayList<Linker> cacheList = new ArrayList<>();
                // A null or empty linker list skips every refresh below, leaving the form
                // unchanged.
                if (linkerList != null && linkerList.size() > 0) {
                    for (Linker linker : linkerList) {
                        // Restored passengers must match a cached id, be supported, and not be
                        // children; each cached match is added once per matching cache entry.
                        for (Linker prefKey : preferencePassengerCache) {
                            if (linker.linkerId.equals(prefKey.linkerId)
                                    && JsonUtils.isTrueString(linker.isSupport)
                                    && linker.passengerType != PassengerType.CHILD) {
                                cacheList.add(linker);
                            }
                            // The taker test sits inside the inner loop, so it runs only when the
                            // passenger cache is non-empty, and a later match overwrites an
                            // earlier one.
                            selectPerson = !TextUtils.isEmpty(ticketTakerId) && linker.linkerId.equals(ticketTakerId)
                                    && JsonUtils.isTrueString(linker.isSupport) ? linker : selectPerson;
                        }
                    }
                    view.refreshPassengerSelectionView(cacheList);
                    // With no cached taker found, the first restored passenger becomes the ticket
                    // taker.
                    if (selectPerson == null && cacheList.size() > 0) {
                        selectPerson = cacheList.get(0);
                    }
                    //刷新取票人缓存
                    refreshGetTicketPerson(selectPerson);
                    // onPause is reused here to push the new ticket total to the view.
                    onPause();

                    // Red packet and insurance sections are reset using the adult-plus-child
                    // total, the same figure onPause reports.
                    float price = calculateFee(FeeType.ADULTS, FeeType.CHILDREN);
                    //重置红包相应属性
                    view.resetRedPacketView(true, price);
                    view.resetInsuranceView(false, price);

                    //刷新联系电话
                    String cachePhone = PassengerPreferenceCache.loadCachedPhoneNumber(view.getActivity(), orderData.projectType);
                    view.refreshPhoneView(cachePhone);
                }

            }
        });
    }

    @Override
    public void onStart() {
        // 如果当前费用不为0，弹出详细信息层
        float price = calculateFee(
                FeeType.ADULTS, FeeType.CHILDREN, FeeType.RED_PACKET, FeeType.INSURANCE,
                FeeType.SERVICE_FEE, FeeType.ONE_FEE, FeeType.SEND_FEE,
                FeeType.SPEED_FEE, FeeType.CASH_COUPON_FEE, FeeType.POST_INVOICE_FEE);
        // Shows the breakdown popup and logs an event only when the full total is not exactly 0; a
        // red packet that cancels the fees exactly shows nothing, while a negative total still
        // shows it.
        if (price != 0) {
            Tracker.trackEvent(view.getActivity(), view.getEventId(), "dingdanfee");
            view.showPopWindow(buildPricePopView());
        }
    }

    @NonNull
    private List<CreateBusOrder.BusPassenger> buildPassengersInfo() {
        // Regular passengers come first, then free children; a null passenger list is tolerated,
        // but getFreeChildInfo has to return a list because size() is called on it.
        List<CreateBusOrder.BusPassenger> passengersInfo = new ArrayList<>();
        ArrayList<CreateBusOrder.BusPassenger> passengers = model.passengerSelectionView.toBusPassengers();
        if (passengers != null) {
            passengersInfo.addAll(passengers);
        }
        List<CreateBusOrder.BusPassenger> freeChildren = model.passengerSelectionView.getFreeChildInfo();
        if (freeChildren.size() > 0) {
            passengersInfo.addAll(freeChildren);
        }
        return passengersInfo;
    }

    /**
     * 校验免票儿童配置数据
     * 免票儿童数量是否大于成人数
     * 儿童和成人身份证号是否重复
     */
    private boolean validateFreeChildren() {
        // Returns true when there are no free children; otherwise it fails when free children
        // outnumber adults or when any child's idCard equals a selected passenger's
        // certNumberTrue. For example, 1 adult with 2 free children fails the first check.
        final List<CreateBusOrder.BusPassenger> allPassengers = model.passengerSelectionView.getFreeChildInfo();
        final ArrayList<Linker> selectedList = model.passengerSelectionView.getSelectedPassengers();
        int childCount = allPassengers.size();
        int adultCount = model.passengerSelectionView.getAdultCount();
        if (childCount > 0) {
            if (childCount > adultCount) {
                view.showTipsDialog(view.getActivity().getString(R.string.add_free_child_invalid_child_number),
                        R.string.add_free_child_edit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BusAddFreeChildActivity.FreeChildParams data = new BusAddFreeChildActivity.FreeChildParams();
                                // The edit limit is recomputed at click time as the lower of the
                                // current adult count and 2.
                                int limitCount = model.passengerSelectionView.getAdultCount() < 2 ? model.passengerSelectionView.getAdultCount() : 2;
                                data.name = "1";
                                data.count = limitCount;
                                view.jumpEditFreeChildPage(data);
                            }
                        });
                return false;
            }
            for (Linker buffer : selectedList) {
                for (CreateBusOrder.BusPassenger child : allPassengers) {
                    // idCard is dereferenced directly, so every free child entry needs a non-null
                    // idCard.
                    if (child.idCard.equals(buffer.identityInfo.certNumberTrue)) {
                        view.showTipsDialog(view.getActivity().getString(R.string.add_free_child_id_card_repetition),
                                android.R.string.ok, null);
                        return false;
                    }
                }
            }

        }
        return true;
    }

    private View buildPricePopView() {
        // Row names and amounts are built in two parallel lists, where index i of priceNames pairs
        // with index i of prices. The order is adults, children, insurance, service fee, each
        // coupon, delivery, invoice, one-price, speed, then red packet.
        View pricePopView = LayoutInflater.from(view.getActivity()).inflate(R.layout.view_bus_order_edit_pop, null);
        LinearLayout priceLayout = pricePopView.findViewById(R.id.price_layout);
        priceLayout.removeAllViews();
        ArrayList<String> priceNames = new ArrayList<>();
        ArrayList<String> prices = new ArrayList<>();

        String priceFormat = view.getActivity().getString(R.string.bus_order_edit_pop_price_bus_content);
        String adultCount;//成人票张数
        // Without a child price, children pay the adult fare (see getChildFee), so every selected
        // passenger is counted in the adult row and no child row is added; e.g. 2 adults and 1
        // child show "3".
        if (TextUtils.isEmpty(orderData.schedule.childPrice)) {
            //无成人票和儿童票概念
            adultCount = String.valueOf(model.passengerSelectionView.getSelectedPassengers().size());
        } else {
            //有成人票和儿童票概念
            adultCount = String.valueOf(model.passengerSelectionView.getAdultCount());
        }
        int travelerCount = model.passengerSelectionView.getSelectedPassengers().size();
        if (JsonUtils.parseInt(adultCount) > 0) { //成人价格
            String price = String.format(priceFormat, FormatUtils.formatFloatString(orderData.schedule.ticketPrice), adultCount);//成人票金额
            priceNames.add(view.getActivity().getString(R.string.passenger_adult_label));
            prices.add(price);
        }
        if (model.passengerSelectionView.getChildrenCount() > 0 && !TextUtils.isEmpty(orderData.schedule.childPrice)) {//儿童价格
            int childCount = model.passengerSelectionView.getChildrenCount();//儿童票张数
            String price = String.format(priceFormat, FormatUtils.formatFloatString(orderData.schedule.childPrice), childCount);//儿童票金额
            priceNames.add(view.getActivity().getString(R.string.passenger_child_label));
            prices.add(price);
        }
        //车险
        GetPackages.PackageDetail packageDetail = model.insuranceView.getSelectedPackage();
        // The skip case is detected by type here, whereas fillPackage compares the "not_pick" id.
        if (packageDetail != null && !(packageDetail instanceof NotPickPackage) && travelerCount > 0) {
            String price = String.format(priceFormat, FormatUtils.formatFloat(packageDetail.price), travelerCount);//保险金额
            priceNames.add(view.getActivity().getString(R.string.bus_order_price_ins));
            prices.add(price);
        }
        //服务费，添加乘客一定的情况下才出现
        float serviceFeeAmount = JsonUtils.parseFloat(orderData.schedule.serviceFee)
                + JsonUtils.parseFloat(orderData.schedule.ticketFee);
        if (serviceFeeAmount > 0 && travelerCount > 0) {
            String price = String.format(view.getActivity().getString(R.string.bus_order_edit_pop_service_fee_content),
                    FormatUtils.formatFloat(serviceFeeAmount), String.valueOf(travelerCount));//服务费
            priceNames.add(view.getActivity().getString(R.string.bus_order_service_free));
            prices.add(price);
        }
        //票券
        ArrayList<GetSaleCoupons.CashCouponList> dataList = model.cashCouponListView.getSelectedCashCouponList();
        if (dataList.size() > 0) {
            // Each coupon gets its own row, named by ccName and priced from ccPrice.
            for (GetSaleCoupons.CashCouponList cashCouponList : dataList) {
                String couponPrice = view.getActivity()
                        .getString(R.string.bus_order_edit_pop_copies_price, FormatUtils.formatFloatString(cashCouponList.ccPrice));
                priceNames.add(cashCouponList.ccName);
                prices.add(couponPrice);
            }
        }
        //快递
        if (getSendTicketHomeFee() > 0) {
            String price = view.getActivity().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(getSendTicketHomeFee()));
            priceNames.add(view.getActivity().getString(R.string.bus_order_send_fee));
            prices.add(price);
        }
        //邮寄发票
        if (getPostInvoiceFee() > 0) {
            String price = view.getActivity().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(getPostInvoiceFee()));
            priceNames.add(view.getActivity().getString(R.string.bus_order_post_invoice_fee));
            prices.add(price);
        }
        //一元购
        if (getOneFee() > 0) {
            String price = view.getActivity().getString(R.string.bus_order_edit_one_price_free_copies, FormatUtils.formatFloat(getOneFee()));
            priceNames.add(view.getActivity().getString(R.string.bus_order_one_price_free));
            prices.add(price);
        }
        //快速出票
        if (getDoubleSpeedFee() > 0) {
            String price = view.getActivity().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(getDoubleSpeedFee()));//快速出票金额
            priceNames.add(view.getActivity().getString(R.string.bus_order_double_speed));
            prices.add(price);
        }
        //红包
        GetRedPackageList.RedPacketData selectRedPacket = model.redPacketView.getSelectedRedPacket();
        if (selectRedPacket != null) {
            // Prefixed with "- " because it is deducted; the row appears whenever a packet is
            // selected, even with no passengers, where getRedPacketAmount counts it as 0.
            String price = String.format("- %s", view.getActivity().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloatString(selectRedPacket.couponAmount)));
            priceNames.add(view.getActivity().getString(R.string.bus_order_price_wallet));
            prices.add(price);
        }

        for (int i = 0; i < priceNames.size(); i++) {
            // Each row is inflated without a parent and then added to priceLayout, which was
            // emptied above, so rows are never duplicated within one popup.
            View priceContentView = LayoutInflater.from(view.getActivity()).inflate(R.layout.item_bus_order_edit_popup_price, null);
            TextView tvPriceName = priceContentView.findViewById(R.id.price_name_text);
            tvPriceName.setTextColor(ContextCompat.getColor(view.getActivity(), R.color.primary));
            tvPriceName.setText(priceNames.get(i));
            TextView tvPriceText = priceContentView.findViewById(R.id.price_text);
            tvPriceText.setText(prices.get(i));
            priceLayout.addView(priceContentView);
        }
        return pricePopView;
    }
}
