/*
 * Second step of a train-ticket grab order: it shows the server's success estimate for the chosen
 * trains, seats and passengers, lets the user pick an accelerate-pack count, and then creates the
 * grab order. Params arrive through the intent as a GrabStepTwoParams. initData sends a
 * success-rate request, and its response sets up the counter view. Each change on the counter
 * stores the new count in mAccelerateCount and sends the request again. payOrder reads the same
 * params and mAccelerateCount to build the order request, then opens either the order detail page
 * or the payment counter.
 */
package com.gartetec.train.grab;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import app.databinding.TrainGrabStepTwoBinding;
import date.DateUtils;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.widget.CountNumberView;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.train.grab.CreateGrabOrder;
import com.gartetec.webservice.train.grab.GetSuccessRate;
import com.gartetec.webservice.train.trainno.GetGrabSeats;
import com.gartetec.webservice.train.trainno.TrainList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ActivityDesc(pageId = "火车", pageLabel = "火车票抢票第二步")
public class GrabStepTwoActivity extends BaseActivity {

    /**
     * Tracking event id sent with every Tracker.trackEvent call on this page.
     */
    private static final String EVENT_ID = "cbd_180";

    private TrainGrabStepTwoBinding mBinding;

    /**
     * The accelerate-pack count sent with both requests. It holds 0 until the first success-rate
     * response replaces it with the server default, and after that it follows the counter view.
     */
    private int mAccelerateCount = 0;
    /**
     * Price of one pack as parsed from the first response; resetAcUi multiplies it by
     * mAccelerateCount.
     */
    private float mAcceleratePrice = 0f;

    /**
     * Puts the params under the "params" key, which onCreate reads back. With null params nothing
     * is added, so onCreate finds none and skips view and data setup.
     */
    public static void startActivity(@NonNull Activity activity, @Nullable GrabStepTwoParams grabStepTwoParams) {
        Intent intent = new Intent(activity, GrabStepTwoActivity.class);
        if (grabStepTwoParams != null) {
            intent.putExtra("params", grabStepTwoParams);
        }
        activity.startActivity(intent);
    }

    @Nullable
    private GrabStepTwoParams mRequestParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_grab_step_two);
        // When params are missing, the layout is still shown but no listeners are bound and no
        // request is sent.
        mRequestParams = (GrabStepTwoParams) getIntent().getSerializableExtra("params");
        if (mRequestParams != null) {
            initView();
            initData();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key that onRestoreInstanceState reads.
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mRequestParams = (GrabStepTwoParams) savedInstanceState.getSerializable("params");
    }

    private void initView() {
        mBinding.btTrainOrderEditPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "lijiqiangpiao");
                payOrder();
            }
        });
        mBinding.acWeb.setLink("https://notice.example/zhuanti/notice/huoche/fastpack.html");
        mBinding.acWeb.setTrackInfo(EVENT_ID, "jiasubaoshuoming");
        mBinding.grabNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "qiangpiaoshuoming");
                WebViewActivity.startActivity(GrabStepTwoActivity.this,
                        new CommonStartParams("https://notice.example/zhuanti/notice/huoche/grabTicketInstr.html"));
            }
        });
        mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The tip is shown when exactly one train or exactly one seat class was chosen; with
        // several of both it is hidden.
        if (mRequestParams.schedules.size() == 1 || mRequestParams.seats.size() == 1) {
            mBinding.grabTips.setVisibility(View.VISIBLE);
        } else {
            mBinding.grabTips.setVisibility(View.GONE);
        }

        // The retry click on the stateful layout reloads with isFirst true, so the pack defaults
        // come from the server again.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        refreshData(true);
    }

    /**
     * isFirst decides two things: whether the request asks for defaults (count -1), and whether
     * the stateful layout shows progress. Counter changes call this with false, so the page keeps
     * its content while the count is sent.
     */
    private void refreshData(final boolean isFirst) {
        final GetSuccessRate.ReqBody reqBody = new GetSuccessRate.ReqBody();
        // -1 on the first load; the accelerate pack defaults are then taken from the response
        reqBody.acceleratorPackCount = isFirst ? -1 : mAccelerateCount;
        reqBody.trainDate = DateUtils.formatDate(mRequestParams.trainDate);
        reqBody.startTime = mRequestParams.startTime;
        reqBody.closeTime = mRequestParams.closeTime;
        reqBody.passengerCount = getPassengerSize();
        reqBody.seatCount = mRequestParams.seats.size();
        // The train list is the chosen schedules plus the main train, which is put first only when
        // it is not already in the list. For example, schedules G2 and G3 with main train G1 give
        // [G1, G2, G3] and trainCount 3, while main train G2 gives [G2, G3] and trainCount 2.
        List<String> trainNos = new ArrayList<>();
        for (TrainList.Schedule schedule : mRequestParams.schedules) {
            trainNos.add(schedule.trainNo);
        }
        if (!trainNos.contains(mRequestParams.mainSchedule.trainNo)) {
            trainNos.add(0, mRequestParams.mainSchedule.trainNo);
        }
        reqBody.trainCount = trainNos.size();

        new HttpTask<GetSuccessRate.ResBody>(GrabStepTwoActivity.this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetSuccessRate.ResBody> result) {
                super.onSuccess(result);
                GetSuccessRate.ResBody resBody = result.getResponse().getBody();
                // Only the default-count response resets the count, the price and the counter
                // range (default value, minimum 0, maximum from the response). Later responses
                // keep the user's choice. Typing into the counter is turned off, so the value
                // changes only through the view's own controls.
                if (reqBody.acceleratorPackCount == -1) {
                    mAccelerateCount = JsonUtils.parseInt(resBody.speedPacketDefaultCount);
                    mAcceleratePrice = JsonUtils.parseFloat(resBody.speedPacketPrice);
                    mBinding.viewCountNumber.setNumberRange(JsonUtils.parseInt(resBody.speedPacketDefaultCount), 0, JsonUtils.parseInt(resBody.speedPacketMaxCount));
                    mBinding.viewCountNumber.setEditEnable(false);
                }
                // The listener is set again on every success. Each number change triggers another
                // request, and that request's success sets the listener again.
                mBinding.viewCountNumber.setOnNumberChangedListener(new CountNumberView.NumberChangeListener() {
                    @Override
                    public void onNumberChanged(int value) {
                        mAccelerateCount = value;
                        resetAcUi();
                        refreshData(false);
                    }
                });

                // Called before the texts below so the pack line is in step with the count and
                // price just stored.
                resetAcUi();

                // With a null leftSuffix, getBuilderText shows the frequency value and its unit in
                // blue after the label.
                mBinding.tvFrequency.setText(
                        getBuilderText(getString(R.string.train_order_grab_two_frequency),
                                resBody.grabFrequency + getString(R.string.train_order_grab_two_frequency_unit),
                                null
                        ).build()
                );

                // Here priorityRate is the blue middle part and the vip suffix string follows in
                // the primary colour. If priorityRate is empty, only the suffix string appears, in
                // blue.
                mBinding.tvVip.setText(
                        getBuilderText(getString(R.string.train_order_grab_two_vip_pre),
                                getString(R.string.train_order_grab_two_vip_suffix),
                                resBody.priorityRate
                        ).build()
                );

                mBinding.tvHard.setText(
                        getBuilderText(getString(R.string.train_order_grab_two_hard),
                                resBody.grabDifficulty,
                                null
                        ).build()
                );

                // The success rate is parsed from its string form before it is set as the gauge
                // progress.
                mBinding.semicircleView.setProgress(JsonUtils.parseFloat(resBody.grabSuccessRate));
            }
        }.appendUIEffect(StatefulLayoutListener.createWithProgress(isFirst)).startRequest();
    }

    /**
     * Builds "prefix suffix", with the prefix in the primary colour and a single space between the
     * parts. An empty or null leftSuffix puts suffix in blue. Otherwise leftSuffix is shown in
     * blue and suffix follows in the primary colour, for example "label 80% text" with only "80%"
     * in blue.
     */
    private SpannedTextBuilder getBuilderText(String prefix, String suffix, String leftSuffix) {
        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        spannedTextBuilder.append(
                new StyledTextBuilder(prefix)
                        .setColor(ContextCompat.getColor(mContext, R.color.primary))
                        .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_info)));
        spannedTextBuilder.appendText(" ");
        if (TextUtils.isEmpty(leftSuffix)) {
            spannedTextBuilder.append(new StyledTextBuilder(suffix)
                    .setColor(ContextCompat.getColor(mContext, R.color.blue))
                    .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_info)));
        } else {
            spannedTextBuilder.append(new StyledTextBuilder(leftSuffix)
                    .setColor(ContextCompat.getColor(mContext, R.color.blue))
                    .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_info)));
            spannedTextBuilder.append(new StyledTextBuilder(suffix)
                    .setColor(ContextCompat.getColor(mContext, R.color.primary))
                    .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_info)));

        }
        return spannedTextBuilder;
    }

    /**
     * Adults plus children, where a null list counts as 0. For example, 2 adults and 1 child give
     * 3.
     */
    private int getPassengerSize() {
        int size = 0;
        if (mRequestParams.children != null) {
            size += mRequestParams.children.size();
        }
        if (mRequestParams.adults != null) {
            size += mRequestParams.adults.size();
        }
        return size;
    }

    private void payOrder() {
        // Stores the welcome-check flag in train preferences as soon as the user taps to grab.
        TrainPreferences.setGrabWelcomeCheck(mContext, true);
        // Only the mobile number is filled in. The other contact fields are sent as empty strings.
        CreateGrabOrder.Contact contactItem = new CreateGrabOrder.Contact();
        contactItem.mobileNo = mRequestParams.phone;
        contactItem.idCard = "";
        contactItem.Email = "";
        contactItem.name = "";
        contactItem.idType = "";

        CreateGrabOrder.ReqBody params = new CreateGrabOrder.ReqBody();
        params.memberId = AppPreferences.getMemberId(mContext);
        params.contactItem = contactItem;
        params.orderType = String.valueOf(7);
        params.adultCount = String.valueOf(mRequestParams.adults.size());
        params.childCount = String.valueOf(mRequestParams.children.size());
        params.memberPhone = AppPreferences.getPhoneNumber(mContext);
        params.ticketModel = String.valueOf(mRequestParams.orderType);
        params.accountNo = TrainPreferences.getLoginNo(mContext);
        params.queryKey = mRequestParams.queryKey;
        params.acceleratorPackCount = String.valueOf(mAccelerateCount);
        // A package is sent only when one exists and its id is not "not_pick"; otherwise
        // packageDetail is set to null. The amount is the passenger count times the unit price,
        // for example 3 × 20.0 gives 60.
        if (mRequestParams.packageDetail != null && !"not_pick".equals(mRequestParams.packageDetail.pId)) {
            params.packageDetail.packageId = mRequestParams.packageDetail.pId;
            params.packageDetail.packageAmount = FormatUtils.formatFloat(getPassengerSize() * mRequestParams.packageDetail.price);
            params.packageDetail.packagePrice = String.valueOf(mRequestParams.packageDetail.price);
            params.packageDetail.packageCount = String.valueOf(getPassengerSize());
        } else {
            params.packageDetail = null;
        }

        CreateGrabOrder.GrabOrderDetail orderDetailParam = new CreateGrabOrder.GrabOrderDetail();
        orderDetailParam.fromStationName = mRequestParams.fromStation;
        orderDetailParam.toStationName = mRequestParams.toStation;
        orderDetailParam.trainDate = DateUtils.formatDate(mRequestParams.trainDate);
        // The departure time is the formatted train date followed by a space and the main
        // schedule's fromTime.
        orderDetailParam.recentDptTime = DateUtils.formatDate(mRequestParams.trainDate) + " " + mRequestParams.mainSchedule.fromTime;
        orderDetailParam.grabCloseTime = mRequestParams.closeTime;
        List<String> seatClasses = new ArrayList<>();
        for (GetGrabSeats.Seat seat : mRequestParams.seats) {
            seatClasses.add(seat.seatName);
        }
        orderDetailParam.seatClasses = seatClasses;
        // Same train-list rule as refreshData: the main train is put first only when the chosen
        // schedules do not already contain it.
        List<String> trainNos = new ArrayList<>();
        for (TrainList.Schedule schedule : mRequestParams.schedules) {
            trainNos.add(schedule.trainNo);
        }
        if (!trainNos.contains(mRequestParams.mainSchedule.trainNo)) {
            trainNos.add(0, mRequestParams.mainSchedule.trainNo);
        }
        orderDetailParam.trainNo = trainNos;
        // The first selected seat is taken as the main seat class, so seats must hold at least one
        // entry.
        orderDetailParam.mainSeatClass = mRequestParams.seats.get(0).seatName;
        orderDetailParam.mainTrainNo = mRequestParams.mainSchedule.trainNo;
        params.grabOrderDetail = orderDetailParam;
        ArrayList<String> passengerArray = mRequestParams.passengerArray;
        params.passengerArray = passengerArray;

        List<CreateGrabOrder.Passenger> passengersList = new ArrayList<>();
        // Passengers are built from the Linker lists only when passengerArray is empty. Otherwise
        // passengersList goes out empty, and the request carries passengerArray instead.
        if (passengerArray.size() == 0) {
            for (Linker linker : mRequestParams.adults) {
                CreateGrabOrder.Passenger passenger = new CreateGrabOrder.Passenger();
                passenger.birthday = linker.birthday;
                passenger.sex = linker.gender;
                passenger.name = linker.fullName;
                // Adults are sent as type "1" with their own ID and the account phone number.
                passenger.passengerType = "1";
                passenger.idType = String.valueOf(linker.identityInfo.certTypeId);
                passenger.idCard = linker.identityInfo.certNumberTrue;
                passenger.mobileNo = AppPreferences.getPhoneNumber(mContext);
                passengersList.add(passenger);
            }
            for (Linker linker : mRequestParams.children) {
                CreateGrabOrder.Passenger passenger = new CreateGrabOrder.Passenger();
                passenger.birthday = linker.birthday;
                passenger.sex = linker.gender;
                passenger.name = linker.fullName;
                // Children are sent as type "2" with the first adult's ID type and number and the
                // contact phone, so at least one adult must exist whenever there are children.
                passenger.passengerType = "2";
                passenger.idType = String.valueOf(mRequestParams.adults.get(0).identityInfo.certTypeId);
                passenger.idCard = mRequestParams.adults.get(0).identityInfo.certNumberTrue;
                passenger.mobileNo = mRequestParams.phone;
                passengersList.add(passenger);
            }
        }
        params.passengersList = passengersList;

        // The loading dialog is created with false and the order-creation message while the order
        // request runs.
        new HttpTask<CreateGrabOrder.ResBody>(this, params) {

            @Override
            protected void onSuccess(@NonNull HttpResult<CreateGrabOrder.ResBody> result) {
                super.onSuccess(result);
                CreateGrabOrder.ResBody resBody = result.getResponse().getBody();
                // 1：无需支付，直接进入订单详情；否则进入支付
                if ("1".equals(resBody.purchaseModel)) {
                    TrainOrderDetailActivity.startActivity(GrabStepTwoActivity.this,
                            new OrderParams(true, resBody.orderId, resBody.orderSerialId, false));
                } else {
                    // Payment path: the pay-expiry date is parsed into travelDate, the destination
                    // station becomes the remark, and coupons are turned off.
                    PayParams payParams = new PayParams();
                    payParams.projectType = TrainProject.projectType;
                    payParams.extraItems = resBody.orderPayDetail;
                    payParams.travelDate = DateUtils.parseDate(resBody.payExpireDate);
                    payParams.orderId = resBody.orderId;
                    payParams.orderSerialId = resBody.orderSerialId;
                    payParams.remark = mRequestParams.toStation;
                    payParams.autoReturn = true;
                    payParams.useCoupon = false;
                    PayCounterActivity.startActivity(GrabStepTwoActivity.this, payParams);
                }
            }
        }.appendUIEffect(LoadingDialogListener.createCancelableWithMessage(false, getString(R.string.order_create)))
                .startRequest();
    }

    /**
     * Returns a new list with every adult first, then every child, so changes to it do not touch
     * the params lists.
     */
    public ArrayList<Linker> getSelectedPassengers() {
        ArrayList<Linker> passengers = new ArrayList<>();
        passengers.addAll(mRequestParams.adults);
        passengers.addAll(mRequestParams.children);
        return passengers;
    }

    @Override
    protected void onNetworkStateChanged(boolean networkAvailable) {
        super.onNetworkStateChanged(networkAvailable);
        // A reconnect goes through initData with isFirst true, so the success-rate response
        // replaces any pack count the user picked with the server default.
        if (networkAvailable && mRequestParams != null) {
            initData();
        }
    }

    /**
     * Shows the accelerate section with per-person cost times passenger count. For example, count
     * 2 and price 3.5 give the "gong" text, then 7, the currency word, "*3" and the people word
     * for 3 passengers.
     */
    private void resetAcUi() {
        mBinding.accelerateLayout.setVisibility(View.VISIBLE);

        StringBuilder preTextBuilder = new StringBuilder();
        preTextBuilder.append(getString(R.string.train_order_grab_gong))
                .append(FormatUtils.formatFloat(mAccelerateCount * mAcceleratePrice))
                .append(getString(R.string.rmb_static_word))
                .append("*")
                .append(getPassengerSize())
                .append(getString(R.string.train_order_grab_people));
        mBinding.tvInfo.setText(preTextBuilder.toString());
    }

    private float getAcTotalPrice() {
        return (mAccelerateCount * mAcceleratePrice) * getPassengerSize();
    }

    /**
     * Serializable so it can travel in the intent and the saved-state bundle under "params". The
     * schedule and seat lists start out empty rather than null.
     */
    public static class GrabStepTwoParams implements ParamsValidator, Serializable {

        @Nullable
        public String queryKey;
        @Nullable
        public String fromStation;
        @Nullable
        public String toStation;
        public Date trainDate;
        @Nullable
        public List<TrainList.Schedule> schedules = new ArrayList<>();
        @Nullable
        public List<GetGrabSeats.Seat> seats = new ArrayList<>();
        @Nullable
        public TrainList.Schedule mainSchedule;
        public String closeTime;
        public String startTime;
        public ArrayList<Linker> adults;
        public ArrayList<Linker> children;
        public ArrayList<String> passengerArray;
        public GetPackages.PackageDetail packageDetail;
        public int orderType;
        public String phone;
        public float totalPrice;

        @Override
        public boolean isParamsValid() {
            return !FormValidator.isEmpty(queryKey, "queryKey")
                    && !FormValidator.isEmpty(fromStation, "fromStation")
                    && !FormValidator.isEmpty(toStation, "toStation")
                    && !FormValidator.isNull(trainDate, "trainDate")
                    && !FormValidator.isInvalidNumber(orderType, "orderType")
                    && !FormValidator.isEmpty(phone, "phone")
                    && !FormValidator.isInvalidPrice(totalPrice, "totalPrice");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }

}
