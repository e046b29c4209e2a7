/*
 * Renders one train order's details from a GetTrainOrderInfo.ResBody into a data-bound layout:
 * train info, passenger rows, ticket number, status tips, extras, delivery info, nearby hotels and
 * several countdowns. The order body and OrderParams arrive through the fragment arguments or the
 * saved state in onCreate. onCreateView then resets the optional views in initViews before
 * bindOrderDetail fills them from the body. User actions and expiring timers go to the host
 * activity through TrainOrderDetailCallback, which is held from onAttach to onDetach and is mostly
 * asked to reload the order or open refund and change flows. onDetach stops every view countdown
 * and the fragment's own timer so no reload fires once the fragment is detached.
 */
package com.gartetec.train.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.hotel.ImageUrlHelper;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.databinding.ItemTrainOrderDetailBinding;
import app.databinding.TrainOrderDetailHotelBinding;
import app.databinding.TrainOrderDetailNormalBinding;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import app.util.UiUtils;
import push.AppLinkRouter;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.sendticket.OrderDetailSendInfoView;
import com.gartetec.core.BaseFragment;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainOrderStatusConfig;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.traindetail.StopStationsActivity;
import com.gartetec.webservice.hotelhandler.GetTrainNearHotel;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;
import com.gartetec.webservice.train.trainno.TrainDetail;
import com.squareup.picasso.Picasso;

import date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车次详情 正常状态的订单详情
 */
public class TrainOrderDetailNormalFragment extends BaseFragment {

    /**
     * Page id passed as the first event argument to every Tracker.trackEvent call in this
     * fragment.
     */
    public static final String TRACK_PAGE_ID = "cbd_068";

    /**
     * Bundle key for the order body. The OrderParams use the literal key "params" in newInstance,
     * onCreate and onSaveInstanceState, so those three places must stay in step.
     */
    public static final String ARG_ORDER_BODY = "params2";

    /**
     * Starts as an empty instance. onCreate replaces it with the value read from saved state or
     * arguments, which is null if the key is absent from that Bundle.
     */
    private OrderParams orderParams = new OrderParams();
    private TrainOrderDetailNormalBinding binding;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Every click and timer callback
     * checks it for null because those callbacks can fire after the fragment has been detached.
     */
    private TrainOrderDetailCallback listener;

    private static final String REFUND_TYPE_CHANGE = "1";
    /**
     * Refund type code passed to checkRefundProgress for the order-level progress link. The
     * change-order and per-passenger paths pass "3" as a literal instead.
     */
    private static final String REFUND_TYPE_PROGRESS = "2";

    /**
     * Drives every section of the screen. Only bindOrderDetail may modify it, which it does by
     * filling payExpireDate, and that change is what onSaveInstanceState stores.
     */
    private GetTrainOrderInfo.ResBody orderBody = new GetTrainOrderInfo.ResBody();

    /**
     * Packs both objects as Serializable values into the arguments Bundle so they survive the
     * fragment being recreated. onCreate reads them back under the same keys.
     */
    public static TrainOrderDetailNormalFragment newInstance(OrderParams orderParams, GetTrainOrderInfo.ResBody orderBody) {
        TrainOrderDetailNormalFragment fragment = new TrainOrderDetailNormalFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", orderParams);
        args.putSerializable(ARG_ORDER_BODY, orderBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments because it holds the objects as last used,
        // including any field bindOrderDetail filled in, such as payExpireDate set from
        // serverTime.
        if (savedInstanceState != null) {
            orderParams = (OrderParams) savedInstanceState.getSerializable("params");
            orderBody = (GetTrainOrderInfo.ResBody) savedInstanceState.getSerializable(ARG_ORDER_BODY);
        } else if (getArguments() != null) {
            orderParams = (OrderParams) getArguments().getSerializable("params");
            orderBody = (GetTrainOrderInfo.ResBody) getArguments().getSerializable(ARG_ORDER_BODY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", orderParams);
        outState.putSerializable(ARG_ORDER_BODY, orderBody);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_train_order_detail_normal, container, false);
        // initViews must run before bindOrderDetail. It hides the optional sections, and
        // bindOrderDetail only shows the ones its data calls for, so a section with no data stays
        // hidden.
        initViews();
        bindOrderDetail(orderBody);
        return binding.getRoot();
    }

    private void initViews() {
        // The payment countdown stays hidden and stopped here. Only the pending-payment branch of
        // bindOrderDetail makes it visible and starts it.
        binding.countDown.setBackgroundResource(R.color.bg_waring);
        binding.countDown.setTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        binding.countDown.setDisplayBuilder(new PayFirstCountDownBuilder(getContext()));
        binding.countDown.setVisibility(View.GONE);
        binding.countDown.cancelCountDown();
        binding.rlTicket.setVisibility(View.GONE);
        binding.tvBalanceTips.setVisibility(View.GONE);
        binding.trainSeatTipsView.setVisibility(View.GONE);
        binding.trainProgressView.setVisibility(View.GONE);
    }

    /**
     * Fills the whole screen from one order body. Step order matters because showTicketFailMsg,
     * showOutTicketFailMsg and the blocks after showPostInfo all write tvBalanceTips, so the last
     * matching step wins. Example: state 5, balancePrice "0", not change type "3", a non-empty
     * outTicketFailMsg and an offline order first show the plain message, then the next block
     * hides it again.
     */
    private void bindOrderDetail(final GetTrainOrderInfo.ResBody orderBody) {
        //显示附近的酒店
        showNearbyHotels(orderBody);
        // Picks which notice the tips view opens. Non-grab orders, and grab orders in states 5, 15
        // or 16, get the booking notice; other grab orders get the grab explanation. Example: a
        // grab order in state 14 gets the grab notice here but still the regular train view below,
        // because that later check also accepts 14 and 17.
        if (!JsonUtils.isTrueString(orderBody.isGrabOrder)
                || orderBody.orderState == 5
                || orderBody.orderState == 16
                || orderBody.orderState == 15) {
            binding.viewOrderTips.setText(R.string.train_order_write_tips_title);
            binding.viewOrderTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonStartParams commonStartParams = new CommonStartParams(
                            "https://promo.example/zhuanti/notice/huoche/train_book_notice200.html");
                    WebViewActivity.startActivity(getContext(), commonStartParams);
                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "goupiaoxuzhi");
                }
            });
        } else {
            binding.viewOrderTips.setText(R.string.train_grab_tips);
            binding.viewOrderTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonStartParams commonStartParams = new CommonStartParams(
                            "https://promo.example/zhuanti/notice/huoche/grabTicketInstr.html");
                    WebViewActivity.startActivity(getContext(), commonStartParams);
                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "qiangpiaoshuoming");
                }
            });
        }

        // One TrainNoInfo feeds whichever train view is shown. Only fromDate is reformatted
        // through DateUtils.formatDate; toDate is passed on as received.
        TrainDetail.TrainNoInfo trainNoInfo = new TrainDetail.TrainNoInfo();
        trainNoInfo.fromStation = orderBody.fromStationName;
        trainNoInfo.toStation = orderBody.toStationName;
        trainNoInfo.fromTime = orderBody.fromTime;
        trainNoInfo.toTime = orderBody.toTime;
        trainNoInfo.trainDate = DateUtils.formatDate(orderBody.fromDate);
        trainNoInfo.toDate = orderBody.toDate;
        trainNoInfo.fromPassType = orderBody.fromPassType;
        trainNoInfo.toPassType = orderBody.toPassType;
        trainNoInfo.grabSeatName = orderBody.grabSeatName;
        trainNoInfo.trainNo = orderBody.trainNo;
        // 判断是否是抢票
        if (!JsonUtils.isTrueString(orderBody.isGrabOrder)
                || orderBody.orderState == 5
                || orderBody.orderState == 14
                || orderBody.orderState == 15
                || orderBody.orderState == 16
                || orderBody.orderState == 17) {

            // Non-grab orders, and grab orders in states 5, 14, 15, 16 or 17, use the regular
            // train view with a clickable stop list. Any other grab order uses the grab view,
            // which gets no stop-list listener.
            binding.viewTrainGrabInfo.setVisibility(View.GONE);
            binding.viewTrainInfo.setVisibility(View.VISIBLE);
            binding.viewTrainInfo.setTrainInfo(trainNoInfo, orderBody.trainNo);
            binding.viewTrainInfo.setOnClickStationsListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "jingtingxinxi");
                    // The stop-list request takes the order's raw fromDate, not the formatted
                    // trainDate built above.
                    StopStationsActivity.StopStationsRequest stopStationsRequest = new StopStationsActivity.StopStationsRequest();
                    stopStationsRequest.trainNo = orderBody.trainNo;
                    stopStationsRequest.fromStation = orderBody.fromStationName;
                    stopStationsRequest.toStation = orderBody.toStationName;
                    stopStationsRequest.trainDate = orderBody.fromDate;
                    StopStationsActivity.startActivity(getActivity(), stopStationsRequest);
                }
            });
        } else {
            binding.viewTrainGrabInfo.setVisibility(View.VISIBLE);
            binding.viewTrainInfo.setVisibility(View.GONE);
            binding.viewTrainGrabInfo.setData(trainNoInfo);
        }
        // Rebuilt on every bind; showPassengers clears the container first, so repeated binds
        // never duplicate rows.
        showPassengers(orderBody);

        //车票信息
        binding.trainProgressView.setVisibility(View.GONE);
        // The ticket row appears only when ticketNo is non-empty. initViews has already hidden it,
        // so an empty ticket number leaves it hidden. The gate text is set as received.
        if (!TextUtils.isEmpty(orderBody.ticketNo)) {
            binding.rlTicket.setVisibility(View.VISIBLE);
            binding.tvTicketNo.setText(String.format(getString(R.string.train_order_detail_ticket_no),
                    orderBody.ticketNo));
            binding.tvCheckNo.setText(orderBody.ticketGate);
        }
        // 出票失败
        showTicketFailMsg(orderBody);
        // 出票异常
        showOutTicketFailMsg(orderBody);
        //加速包
        showAcceleratorPack(orderBody);
        //显示物流信息
        showPostInfo(orderBody);

        // The host decides through isSuccessAndShowTips whether to show the message followed by a
        // link to refund progress. The plain setText just below is replaced by the spanned text at
        // the end of this block.
        if (listener != null && listener.isSuccessAndShowTips()) {
            binding.tvBalanceTips.setVisibility(View.VISIBLE);
            binding.tvBalanceTips.setText(orderBody.outTicketFailMsg);

            SpannedTextBuilder spanned = new SpannedTextBuilder();
            spanned.append(orderBody.outTicketFailMsg);
            spanned.append("    ");
            StyledTextBuilder builder = new StyledTextBuilder(getString(R.string.train_order_detail_look_refund_progress));
            builder.setClickableSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "cj-cktuikuan");
                    if (listener != null) {
                        // For change type "3", the link asks for progress with the old passenger
                        // id and old serial id. Otherwise it uses type "2", an empty passenger id
                        // and this order's serial id from orderParams.
                        if ("3".equals(orderBody.changeType)) {
                            listener.checkRefundProgress("3",
                                    orderBody.oldPassengerId, orderBody.oldSerialId);
                        } else {
                            listener.checkRefundProgress(REFUND_TYPE_PROGRESS, "",
                                    orderParams.orderSerialId);
                        }
                    }
                }
            });
            spanned.append(builder);
            // Without LinkMovementMethod the ClickableSpan would be drawn but never receive taps.
            binding.tvBalanceTips.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvBalanceTips.setText(spanned.build());
        }

        // State 5 with a zero balance, a change type other than "3" and a non-empty message shows
        // that message as plain text. This replaces whatever the earlier steps wrote.
        if (5 == orderBody.orderState
                && JsonUtils.parseFloat(orderBody.balancePrice) == 0 && !"3".equals(orderBody.changeType)
                && !TextUtils.isEmpty(orderBody.outTicketFailMsg)) {
            binding.tvBalanceTips.setVisibility(View.VISIBLE);
            SpannedTextBuilder spanned = new SpannedTextBuilder();
            StyledTextBuilder builder = new StyledTextBuilder(orderBody.outTicketFailMsg);
            spanned.append(builder);
            binding.tvBalanceTips.setText(spanned.build());
        }

        // An offline order in state 5 with a zero balance hides the tips again, even if the
        // previous block has just shown them.
        if (5 == orderBody.orderState
                && JsonUtils.parseFloat(orderBody.balancePrice) == 0
                && JsonUtils.isTrueString(orderBody.isOfflineOrder)) {
            binding.tvBalanceTips.setVisibility(View.GONE);
        }

        // Only purchaseModel "1" gets the seat progress or seat tips countdowns. An empty
        // payExpireDate is filled with serverTime, which makes the seat tips countdown span no
        // time, and the change is kept in orderBody and so in the saved state.
        if ("1".equals(orderBody.purchaseModel)) {
            if (TextUtils.isEmpty(orderBody.payExpireDate)) {
                orderBody.payExpireDate = orderBody.serverTime;
            }
            //是否被占座
            if ("0".equals(orderBody.occupySeatState)) {
                // When occupySeatState is "0", the progress view counts from createTime against
                // the server's current time. Each refresh asks the host to reload the order.
                binding.trainProgressView.setVisibility(View.VISIBLE);
                binding.trainProgressView.startCountdown(
                        DateUtils.parseDate(orderBody.serverTime),
                        DateUtils.parseDate(orderBody.createTime),
                        new CountDownCallback() {
                            @Override
                            public void onCountDownStart() {

                            }

                            @Override
                            public void onCountDownRefresh() {
                                if (listener != null) {
                                    listener.loadOrderDetail(false);
                                }
                            }

                            @Override
                            public void onCountDownFinish() {

                            }
                        });
            } else {
                // For any other seat state, the tips view counts from serverTime to payExpireDate.
                // Its start cancels any pending delayed reload, its refresh schedules one reload
                // five seconds later, and its finish reloads at once.
                binding.trainSeatTipsView.setVisibility(View.VISIBLE);
                binding.trainSeatTipsView.updateCountDown(orderBody.occupySeatState,
                        DateUtils.parseDate(orderBody.serverTime),
                        DateUtils.parseDate(orderBody.payExpireDate),
                        new CountDownCallback() {
                            @Override
                            public void onCountDownStart() {
                                cancelCountDown();
                            }

                            @Override
                            public void onCountDownRefresh() {
                                cancelCountDown();
                                // With the interval equal to the total, this timer acts as a
                                // one-shot five-second delay. onTick does nothing and onFinish
                                // reloads. Cancelling first keeps at most one delay pending.
                                countDownTimer = new CountDownTimer(5000, 5000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        if (listener != null) {
                                            listener.loadOrderDetail(false);
                                        }
                                    }
                                };
                                countDownTimer.start();
                            }

                            @Override
                            public void onCountDownFinish() {
                                if (listener != null) {
                                    listener.loadOrderDetail(false);
                                }
                            }
                        });
            }

        }

        // Runs for every order whatever the purchase model, passing the state, the night flag and
        // the failure message to the seat tips view.
        binding.trainSeatTipsView.updateTips(orderBody.orderState,
                JsonUtils.isTrueString(orderBody.isNight),
                500, 3, orderBody.outTicketFailMsg);

        // A pending-payment order with purchaseModel "0" shows the payment countdown from
        // serverTime to payExpireDate. Both ends come from the server's strings, not the device
        // clock. On finish the host reloads the order.
        if (orderBody.orderState == TrainOrderStatusConfig.PENDING_PAYMENT
                && "0".equals(orderBody.purchaseModel)) {
            Date now = DateUtils.parseDate(orderBody.serverTime);
            Date tmpTime = DateUtils.parseDate(orderBody.payExpireDate);
            binding.countDown.setVisibility(View.VISIBLE);
            binding.countDown.startCountDown(now, tmpTime, new com.gartetec.common.countdown.CountDownCallback() {
                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.loadOrderDetail(false);
                    }
                }
            });
        }
        // Both branches set the visibility explicitly, so a rebind with a different student flag
        // updates the view.
        if (JsonUtils.isTrueString(orderBody.isStudent)) {
            binding.studentTips.setVisibility(View.VISIBLE);
        } else {
            binding.studentTips.setVisibility(View.GONE);
        }
    }

    /**
     * Only state 7 shows a failure message, using the order's message or, when it is empty, a
     * fallback string. The login and deliver-home links are appended only for ERROR_CODE_1 or
     * ERROR_CODE_2, and only then is the movement method set to make them tappable.
     */
    private void showTicketFailMsg(final GetTrainOrderInfo.ResBody orderBody) {
        //出票失败
        if (7 == orderBody.orderState) {
            binding.tvBalanceTips.setVisibility(View.VISIBLE);
            SpannedTextBuilder spanned = new SpannedTextBuilder();
            if (!TextUtils.isEmpty(orderBody.outTicketFailMsg)) {
                spanned.append(orderBody.outTicketFailMsg);
            } else {
                spanned.append(getString(R.string.train_order_detail_ticket_failed_tips));
            }
            // isRepeatClick drops quick second taps so the login screen is not started twice.
            // Request code 1 identifies the result.
            if (TrainOrderDetailActivity.ERROR_CODE_1 == orderBody.outTicketFailCode || TrainOrderDetailActivity.ERROR_CODE_2 == orderBody.outTicketFailCode) {//需要重登或者代取
                StyledTextBuilder loginBuilder = new StyledTextBuilder(getString(R.string.train_order_detail_login));
                loginBuilder.setClickableSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!UiUtils.isRepeatClick()) {
                            // Started through the host activity with
                            // TrainLoginActivity.REQUEST_CODE_LOGIN, so the login result goes to
                            // the activity rather than to this fragment.
                            TrainLoginActivity.startActivityForResult(getActivity(), TrainLoginActivity.REQUEST_CODE_LOGIN);
                        }
                    }
                });
                spanned.append(loginBuilder);
                spanned.append(getString(R.string.train_order_detail_str_or));
                StyledTextBuilder sendHomeBuilder = new StyledTextBuilder(getString(R.string.train_order_detail_choose_send_ticket_home));
                sendHomeBuilder.setClickableSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!UiUtils.isRepeatClick()) {
                            CommonStartParams commonStartParams = new CommonStartParams(
                                    "https://promo.example/zhuanti/notice/huoche/service/servicenotice.html");
                            WebViewActivity.startActivity(getContext(), commonStartParams);
                        }
                    }
                });
                spanned.append(sendHomeBuilder);
                binding.tvBalanceTips.setMovementMethod(LinkMovementMethod.getInstance());
            }
            binding.tvBalanceTips.setText(spanned.build());
        }
    }

    /**
     * 出票异常
     */
    private void showOutTicketFailMsg(GetTrainOrderInfo.ResBody orderBody) {
        // State 8 with a non-empty message shows that message as plain text; with an empty message
        // the tips view is left as it was.
        if (8 == orderBody.orderState
                && !TextUtils.isEmpty(orderBody.outTicketFailMsg)) {
            binding.tvBalanceTips.setVisibility(View.VISIBLE);
            binding.tvBalanceTips.setText(orderBody.outTicketFailMsg);
        }
    }

    /**
     * 显示加速包
     */
    private void showAcceleratorPack(GetTrainOrderInfo.ResBody orderBody) {
        // Cases are checked in order. A grab order with a positive accelerator pack count shows
        // that count per passenger. Otherwise the one-yuan flag shows its own line, then a
        // non-empty coupon list, and otherwise the view is hidden. Example: a grab order with
        // count "0" falls through to the later checks.
        if (JsonUtils.isTrueString(orderBody.isGrabOrder)
                && !TextUtils.isEmpty(orderBody.acceleratorPackCount)
                && JsonUtils.parseInt(orderBody.acceleratorPackCount) > 0) {
            binding.trainDetailOtherView.setVisibility(View.VISIBLE);
            binding.trainDetailOtherView.showOrderInfo(getString(R.string.train_order_detail_accelerator_pack),
                    getString(R.string.train_order_detail_free_price, orderBody.acceleratorPackCount,
                            String.valueOf(orderBody.passengerList.size())), false,
                    orderBody.couponList);

        } else if (JsonUtils.isTrueString(orderBody.isBuyOneyuanFree)) {//是否是1元包邮
            binding.trainDetailOtherView.setVisibility(View.VISIBLE);
            binding.trainDetailOtherView.showOrderInfo(getString(R.string.train_order_detail_one_yuan_free),
                    getString(R.string.train_order_detail_one_yuan_price, orderBody.oneyuanFreeCount),
                    true, orderBody.couponList);
        } else if (orderBody.couponList != null && orderBody.couponList.size() > 0) {
            binding.trainDetailOtherView.setVisibility(View.VISIBLE);
            binding.trainDetailOtherView.setData(orderBody.couponList);
        } else {
            binding.trainDetailOtherView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivery info appears only for offline orders that have postInfo; otherwise the view is
     * hidden. The buy-fee line includes the passenger count.
     */
    private void showPostInfo(final GetTrainOrderInfo.ResBody orderBody) {
        //显示物流信息
        if (orderBody.postInfo != null && JsonUtils.isTrueString(orderBody.isOfflineOrder)) {
            binding.orderDetailSendInfoView.setVisibility(View.VISIBLE);
            OrderDetailSendInfoView.SendInfo sendInfo = new OrderDetailSendInfoView.SendInfo();
            sendInfo.line7 = getString(R.string.rmb_dynamic_symbol, orderBody.postInfo.mailFee);
            sendInfo.line6 = getString(R.string.train_order_detail_buy_fee_unit,
                    orderBody.postInfo.buyFee, String.valueOf(orderBody.passengerList.size()));
            sendInfo.line5 = orderBody.postInfo.expressNo;
            sendInfo.line4 = orderBody.postInfo.mailCompany;
            sendInfo.line3 = orderBody.postInfo.address;
            sendInfo.line1 = orderBody.postInfo.person;
            sendInfo.line2 = orderBody.postInfo.mobile;
            sendInfo.type = 2;
            sendInfo.label = orderBody.postInfo.mailStatusDesc;
            sendInfo.status = 7;
            // Actions are marked hidden ("1") unless the order is in state 5. The mail part is
            // marked hidden unless mailStatus is exactly "2".
            sendInfo.actionHidden = orderBody.orderState != 5 ? "1" : "0";
            sendInfo.mailHidden = !TextUtils.equals(orderBody.postInfo.mailStatus, "2") ? "1" : "0";
            sendInfo.tipText = getString(R.string.post_status);
            binding.orderDetailSendInfoView.setSendInfo(sendInfo);
        } else {
            binding.orderDetailSendInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears earlier hotel rows so a rebind does not duplicate them, then requests nearby hotels
     * only for states 4 and 5. Rows are added when the response arrives, after bindOrderDetail has
     * returned. The host must be a TrainOrderDetailActivity because of the cast passed to
     * HttpTask.
     */
    private void showNearbyHotels(final GetTrainOrderInfo.ResBody orderBody) {
        binding.llHotel.removeAllViews();
        if (orderBody.orderState == 5
                || orderBody.orderState == 4) {
            GetTrainNearHotel.ReqBody reqBody = new GetTrainNearHotel.ReqBody();
            reqBody.depCityId = orderBody.fromStationCityId;
            reqBody.desCityId = orderBody.toStationCityId;
            reqBody.depStation = orderBody.hotelFromStationName;
            reqBody.desStation = orderBody.hotelToStationName;
            reqBody.deplon = orderBody.fromStationLon;
            reqBody.deplat = orderBody.fromStationLat;
            reqBody.deslon = orderBody.toStationLon;
            reqBody.deslat = orderBody.toStationLat;
            reqBody.depDate = orderBody.fromDate;
            reqBody.desDate = orderBody.toDate;
            new HttpTask<GetTrainNearHotel.ResBody>((TrainOrderDetailActivity) getActivity(), reqBody) {
                @Override
                protected void onSuccess(HttpResult<GetTrainNearHotel.ResBody> result) {
                    super.onSuccess(result);
                    GetTrainNearHotel.ResBody resBody = result.getResponse().getBody();
                    // The loop stops at the first entry whose hotel list is null or empty, so any
                    // entries after it are not shown either.
                    for (final GetTrainNearHotel.Nearby nearby : resBody.nearbyList) {
                        if (nearby.hotelList == null || nearby.hotelList.size() == 0) {
                            break;
                        }
                        TrainOrderDetailHotelBinding hotelBinding = DataBindingUtil.inflate(
                                LayoutInflater.from(getContext()), R.layout.item_train_order_detail_hotel, null, false);
                        // Type "2" gets the departure title and "1" the arrival title. Any other
                        // type keeps the title from the layout.
                        if (TextUtils.equals(nearby.type, "2")) {
                            hotelBinding.titleText.setText(getString(R.string.train_order_detail_hotel_from));
                        } else if (TextUtils.equals(nearby.type, "1")) {
                            hotelBinding.titleText.setText(getString(R.string.train_order_detail_hotel_to));
                        }
                        // Each entry shows only its first hotel, which the check above guarantees
                        // exists.
                        hotelBinding.nameText.setText(nearby.hotelList.get(0).hotelName);
                        hotelBinding.pfText.
                                setText(getString(R.string.train_order_detail_hotel_pf, nearby.hotelList.get(0).cmtScore));
                        hotelBinding.dzText.setText(nearby.hotelList.get(0).cmtScorems);
                        hotelBinding.addressText.setText(nearby.hotelList.get(0).distance);

                        // The price is made of three styled spans: a small red currency sign, the
                        // lowest price in large red text, and a hint-coloured suffix.
                        SpannedTextBuilder builder = new SpannedTextBuilder();
                        builder.append(new StyledTextBuilder(getString(R.string.rmb_static_symbol))
                                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint)));
                        builder.append(new StyledTextBuilder(nearby.hotelList.get(0).lowestPrice)
                                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_large)));
                        builder.append(new StyledTextBuilder(getString(R.string.train_search_list_price_suffix))
                                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.hint))
                                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint)));

                        hotelBinding.priceText.setText(builder.build());

                        // The image URL is rewritten by ImageUrlHelper with a fixed size suffix
                        // before Picasso loads it into the row.
                        Picasso.with(getContext())
                                .load(ImageUrlHelper.getWebpUrl(nearby.hotelList.get(0).hotelImage, "_150x150_00"))
                                .into(hotelBinding.hotelImage);
                        hotelBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (TextUtils.equals(nearby.type, "2")) {
                                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "hotel_chufa");
                                } else if (TextUtils.equals(nearby.type, "1")) {
                                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "hotel_daoda");
                                }
                                AppLinkRouter.open(getContext(), nearby.link);
                            }
                        });
                        // Hides the divider on the last entry. indexOf finds the first equal
                        // element, so the position depends on the list items' equals.
                        if (resBody.nearbyList.indexOf(nearby) == resBody.nearbyList.size() - 1) {
                            hotelBinding.dashLineView.setVisibility(View.GONE);
                        }
                        binding.llHotel.addView(hotelBinding.getRoot());
                    }
                }
            }.startRequest(true);
        }
    }

    /**
     * One row per passenger, built from scratch after the container is cleared. passengerList and
     * each passenger's ifPackage and button objects are dereferenced without null checks, so they
     * must be present.
     */
    private void showPassengers(final GetTrainOrderInfo.ResBody orderBody) {
        binding.llPassenger.removeAllViews();
        for (final GetTrainOrderInfo.PassengersInfo info : orderBody.passengerList) {
            ItemTrainOrderDetailBinding passengerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()), R.layout.item_train_order_detail, null, false);
            passengerBinding.insuranceText.setVisibility(View.GONE);
            passengerBinding.nameText.setText(info.name);
            passengerBinding.price.setText(getString(R.string.rmb_dynamic_symbol,
                    FormatUtils.formatFloatString(info.ticketPrice)));
            passengerBinding.seatTypeText.setText(orderBody.seatName);
            if (!TextUtils.isEmpty(info.seatNo)) {
                passengerBinding.seatNoText.setText(info.seatNo);
            } else {
                passengerBinding.seatNoText.setText("");
            }
            if (TextUtils.isEmpty(info.seatTag)) {
                passengerBinding.image.setVisibility(View.GONE);
            } else {
                passengerBinding.image.setVisibility(View.VISIBLE);
                // seatTag is optional: when it is empty the icon is hidden, when it reads true it
                // shows ic_window, and otherwise ic_road.
                passengerBinding.image.setBackgroundResource(
                        JsonUtils.isTrueString(info.seatTag)
                                ? R.drawable.ic_window
                                : R.drawable.ic_road);
            }

            // The package link is hidden at the top of the loop and shown only when flagged. The
            // click tracks an event only for grab orders, then opens the dialog for this
            // passenger.
            if (JsonUtils.isTrueString(info.ifPackage.isVisiable)) {
                passengerBinding.insuranceText.setVisibility(View.VISIBLE);
                passengerBinding.insuranceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (JsonUtils.isTrueString(orderBody.isGrabOrder)) {
                            Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "taocan");
                        }
                        new InsurancePackageDialog(getActivity())
                                .bindPassenger(info)
                                .show();
                    }
                });
            }
            // Passenger type "2" shows the ticketOutNote in the ID line. Type "3" and every other
            // type show the certificate type name and ID number, and differ only in their icon.
            if ("2".equals(info.passengerType)) {
                passengerBinding.passengerTypeIcon.setImageResource(R.drawable.ic_train_ticket_child);
                passengerBinding.identityCardText.setText(info.ticketOutNote);
            } else if ("3".equals(info.passengerType)) {
                passengerBinding.passengerTypeIcon.setImageResource(R.drawable.ic_train_ticket_student);
                passengerBinding.identityCardText.setText(
                        PassengerCertTypeHelper.getCertTypeName(getContext(), JsonUtils.parseInt(info.idType))
                                + " "
                                + info.idCard);
            } else {
                passengerBinding.passengerTypeIcon.setImageResource(R.drawable.ic_train_ticket_adult);
                passengerBinding.identityCardText.setText(
                        PassengerCertTypeHelper.getCertTypeName(getContext(), JsonUtils.parseInt(info.idType))
                                + " "
                                + info.idCard);
            }
            // Per-passenger refund progress uses type "3" with this passenger's id and the order's
            // serial id. isRepeatClick drops a quick second tap.
            if (JsonUtils.isTrueString(info.refundProcess)) {
                passengerBinding.refundProgressButton.setVisibility(View.VISIBLE);
                passengerBinding.refundProgressButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "cktuikuan");
                        if (!UiUtils.isRepeatClick() && listener != null) {
                            listener.checkRefundProgress("3",
                                    info.passengerId, orderParams.orderSerialId);
                        }
                    }
                });
            } else {
                passengerBinding.refundProgressButton.setVisibility(View.GONE);
            }

            // All four action buttons start hidden. Each is shown only if its flag says visible,
            // and its enabled state comes from the matching isEnable flag.
            passengerBinding.returnButton.setVisibility(View.GONE);
            passengerBinding.changeButton.setVisibility(View.GONE);
            passengerBinding.seeOldButton.setVisibility(View.GONE);
            passengerBinding.seeChangeButton.setVisibility(View.GONE);

            if (JsonUtils.isTrueString(info.refundButton.isVisiable)) {
                passengerBinding.returnButton.setVisibility(View.VISIBLE);
                passengerBinding.returnButton.setEnabled(JsonUtils.isTrueString(info.refundButton.isEnable));
                passengerBinding.returnButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.refundTicket(info.bgPassengerId);
                        }
                    }
                });
            }
            if (JsonUtils.isTrueString(info.changeButton.isVisiable)) {
                passengerBinding.changeButton.setVisibility(View.VISIBLE);
                passengerBinding.changeButton.setEnabled(JsonUtils.isTrueString(info.changeButton.isEnable));
                passengerBinding.changeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The change request carries both the back-end passenger id and the
                            // ticket price.
                            listener.changeRequest(info.bgPassengerId, info.ticketPrice);
                        }
                    }
                });
            }
            if (JsonUtils.isTrueString(info.viewChangeTicketButton.isVisiable)) {
                passengerBinding.seeChangeButton.setVisibility(View.VISIBLE);
                passengerBinding.seeChangeButton.setEnabled(JsonUtils.isTrueString(info.viewChangeTicketButton.isEnable));
                passengerBinding.seeChangeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "ckgaiqiandan");
                        if (listener != null) {
                            // Both the changed-ticket and original-order buttons pass the
                            // passenger's oldSerialId; only the host method called differs.
                            listener.lookChangeOrder(info.oldSerialId, true);
                        }
                    }
                });
            }
            if (JsonUtils.isTrueString(info.viewOldSheetButton.isVisiable)) {
                passengerBinding.seeOldButton.setVisibility(View.VISIBLE);
                passengerBinding.seeOldButton.setEnabled(JsonUtils.isTrueString(info.viewOldSheetButton.isEnable));
                passengerBinding.seeOldButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "ckyuandan");
                        if (listener != null) {
                            listener.lookOriginalOrder(info.oldSerialId, true);
                        }
                    }
                });
            }

            // Hides the divider under the last passenger, found by indexOf as in the hotel list.
            if (orderBody.passengerList.indexOf(info) == orderBody.passengerList.size() - 1) {
                passengerBinding.dashLineView.setVisibility(View.GONE);
            }
            passengerBinding.resultText.setText(info.ticketStateName);

            // Every child of parentLayout is cast to Button, so the layout must contain only
            // Buttons. Visible buttons share one params object with a 5dp right margin, and the
            // last visible one gets its own 2dp params. Example: if refund and change are visible,
            // refund keeps 5dp and change gets 2dp.
            int count = passengerBinding.parentLayout.getChildCount();
            List<Button> buttonArrayList = new ArrayList<>();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtils.dpToPx(getContext(), 5);
            for (int i = 0; i < count; ++i) {
                Button childButton = (Button) passengerBinding.parentLayout.getChildAt(i);
                if (childButton.getVisibility() == View.VISIBLE) {
                    childButton.setLayoutParams(params);
                    buttonArrayList.add(childButton);
                }
            }
            int size = buttonArrayList.size();
            if (size > 0) {
                LinearLayout.LayoutParams lastButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lastButtonParams.rightMargin = UiUtils.dpToPx(getContext(), 2);
                // Pre-decrementing size selects index size minus one, the last visible button.
                Button button = buttonArrayList.get(--size);
                button.setLayoutParams(lastButtonParams);
            }
            binding.llPassenger.addView(passengerBinding.getRoot());
        }
    }

    /**
     * Fails fast with a RuntimeException if the host does not implement TrainOrderDetailCallback,
     * since every action relies on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TrainOrderDetailCallback) {
            listener = (TrainOrderDetailCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared before the timers are stopped. Any callback that still runs then sees null and
        // skips the reload.
        listener = null;
        if (binding.countDown != null) {
            binding.countDown.cancelCountDown();
        }
        if (binding.trainProgressView != null) {
            binding.trainProgressView.cancelCountdown();
        }
        if (binding.trainSeatTipsView != null) {
            binding.trainSeatTipsView.cancelTimer();
            binding.trainSeatTipsView.stopCountDown();
        }
        // Stops the five-second delayed reload that the seat tips refresh callback may have
        // scheduled.
        cancelCountDown();
    }

    /**
     * Holds at most one pending five-second reload, created in the seat tips refresh callback.
     * cancelCountDown clears it before a new one is made and on detach.
     */
    private CountDownTimer countDownTimer;

    /**
     * Cancels and drops the pending timer; with no timer it does nothing.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
