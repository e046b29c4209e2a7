/*
 * Shows one bus order's details and the actions on it. onCreate first checks login: if the user is
 * signed in it initializes at once, otherwise it opens the login screen and initializes when
 * request 999 returns with a login. Initialization reads the order ids from the intent, binds the
 * views and sends a GetBusOrderDetail request through BusOrderDetailTask. initView then fills the
 * screen from the response, and changeOrderStatus sets the buttons, countdown and ticket area.
 * Clicks, refund callbacks and the back key read mOrderInfo, so they depend on a response having
 * been stored there.
 */
package com.gartetec.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.tracking.action.ActionLogger;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.ui.widget.BusOrderRefundView;
import com.gartetec.bus.ui.widget.BusOrderStationInformation;
import com.gartetec.bus.ui.widget.OrderDetailPopWindow;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.common.DBBaseActivity;
import com.gartetec.common.OrderRecorder;
import app.params.CommonStartParams;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayCounterParams;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.common.ui.OrderTipsActivity;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.common.widget.OrderDetailProgress;
import com.gartetec.projectcommon.countdown.CountDownView;
import com.gartetec.projectcommon.pullableview.PullToRefreshLayout;
import date.DateUtils;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.utils.MoneyFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.webservice.orderhandler.CancelOrder;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusOrderDetailActivity extends DBBaseActivity implements View.OnClickListener {
    /**
     * Tracking tag passed to every EventTracker.track call in this activity.
     */
    private static final String EVENT_TAG = "cbd_011";
    /**
     * Intent extra keys: the two static start methods write them and onActivityInitialize reads
     * them back.
     */
    public static final String EXTRA_BACK_TO_ORDER_LIST = "backToOrderList";
    public static final String EXTRA_OPEN_FROM_ORDERS = "openFromOrders";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_SERIAL_ID = "orderSerialId";
    private View mBottomView;
    private TextView mBusNoTv;
    private BusOrderRefundView mBusOrderRefundView;
    private TextView mCheckTicketNoTv;
    private TextView mCheckTicketNumTv;
    private TextView mCheckTicketPasswordTv;
    private CountDownView mCountDown;
    private TextView mEndAddress;
    private TextView mGetTicketPersonIdTv;
    private TextView mGetTicketPersonTv;
    private TextView mGetTicketPhoneTv;
    /**
     * Read from the application during initialization. When it is empty, initData sends no request
     * and the screen stays unfilled.
     */
    String mMemberId;
    private OrderDetailProgress mOrderDetailProgress;
    String mOrderId;
    /**
     * Latest order response. It is null until a load has succeeded, and onClick ignores every
     * click while it is null.
     */
    GetBusOrderDetail.ResBody mOrderInfo;
    private TextView mOrderNumTv;
    private TextView mOrderPriceTv;
    private ListView mPassengerInfoLv;
    private ImageView mQrCodeIv;
    private TextView mQrCodeTv;
    private TextView mSeatNumNoTv;
    private TextView mStartAddress;
    private BusOrderStationInformation mStationInformationView;
    private Button mSubmitLeftBtn;
    private Button mSubmitRightBtn;
    private LinearLayout mTicketInfoLayout;
    private LinearLayout mTicketTipsLayout;
    String mOrderSerialId;
    /**
     * Set to true only by startActivityForResult. onBackPressed then returns mActivityResult to
     * the caller instead of doing a plain back.
     */
    private boolean mOpenFromOrders = false;
    /**
     * Checked before mOpenFromOrders in onBackPressed, so when both are true the main screen is
     * opened and no result is set.
     */
    private boolean mBackToOrderList = false;
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Sent back under the "activityResult" extra when the activity was opened from the orders
     * list. getActivityResult reads it on the caller's side.
     */
    ActivityResultData mActivityResult = new ActivityResultData();

    /**
     * Builds the cancel request from the arguments and starts CancelOrderTask with the loading
     * dialog turned off. What happens after the response is left to that task.
     */
    final void cancelOrder(String memberId, String orderId, String orderSerialId, String projectType) {
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = memberId;
        reqBody.orderId = orderId;
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = projectType;
        new CancelOrderTask(this, this, new CancelOrder(), reqBody).withLoadingDialog(false).startRequest();
    }

    /**
     * Sets up the bottom bar in two passes. The first sets state-specific text and views. The
     * buttonDetail flags then decide the final visibility and labels. For example, in state "0"
     * with ifCanCancel parsed as 0, the left button is hidden even though its text was just set.
     * buttonDetail is dereferenced, so it must be non-null.
     */
    private void changeOrderStatus() {
        this.mBottomView.setVisibility(View.VISIBLE);
        if ("0".equals(this.mOrderInfo.orderState)) {
            Date serverTime = DateUtils.parseDate(this.mOrderInfo.serverTime);
            Date payExpireDate = DateUtils.parseDate(this.mOrderInfo.payExpireDate);
            this.mCountDown.setVisibility(View.VISIBLE);
            // Both ends of the payment countdown come from the response, so the timer runs from
            // serverTime to payExpireDate.
            this.mCountDown.startCountDown(serverTime, payExpireDate, new CountDownFinishListener(this));
            this.mSubmitLeftBtn.setText(R.string.cancel_order);
            this.mSubmitRightBtn.setText(R.string.pay_order);
        }
        // Only state "2" shows the ticket image. The text ticket rows are also shown only when
        // getTicketInfos is present, which initTicketInfo relies on.
        if ("2".equals(this.mOrderInfo.orderState)) {
            initTicketImage();
            if (this.mOrderInfo.getTicketInfos != null) {
                initTicketInfo();
            }
        }
        if (JsonUtils.parseInt(this.mOrderInfo.buttonDetail.ifCanCancel) == 1) {
            this.mSubmitLeftBtn.setVisibility(View.VISIBLE);
            this.mSubmitLeftBtn.setText(R.string.cancel_order);
        } else {
            this.mSubmitLeftBtn.setVisibility(View.GONE);
        }
        this.mSubmitRightBtn.setVisibility(View.VISIBLE);
        // The right button's label follows a fixed priority: rebook, then continue booking, then
        // pay. For example, if ifBookAgain=1 and ifCanPay=1, it reads as rebook. If none of the
        // three flags is 1, the button is hidden.
        if (JsonUtils.parseInt(this.mOrderInfo.buttonDetail.ifBookAgain) == 1) {
            this.mSubmitRightBtn.setText(R.string.order_status_rebook);
        } else if (JsonUtils.parseInt(this.mOrderInfo.buttonDetail.ifContinueBook) == 1) {
            this.mSubmitRightBtn.setText(R.string.complete_order);
        } else if (JsonUtils.parseInt(this.mOrderInfo.buttonDetail.ifCanPay) == 1) {
            this.mSubmitRightBtn.setText(R.string.pay_order);
        } else {
            this.mSubmitRightBtn.setVisibility(View.GONE);
        }
        this.mOrderDetailProgress.setData(this.mOrderInfo.orderState, this.mOrderInfo.tags);
    }

    /**
     * For callers handling onActivityResult. Returns null when there is no intent or no extras.
     * Otherwise it returns the serialized ActivityResultData, which is null if the extra is
     * absent.
     */
    public static ActivityResultData getActivityResult(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        return (ActivityResultData) intent.getSerializableExtra("activityResult");
    }

    /**
     * Makes placeholder passenger rows that have only a name: the child label followed by a
     * 1-based index. For example, count 2 gives the label plus "1" and the label plus "2", and
     * count 0 gives an empty list.
     */
    private List<GetBusOrderDetail.PassengersInfo> getChildPassengers(int count) {
        GetBusOrderDetail.PassengersInfo passengersInfo;
        ArrayList<GetBusOrderDetail.PassengersInfo> arrayList = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            passengersInfo = new GetBusOrderDetail.PassengersInfo();
            passengersInfo.name = getResources().getString(R.string.child) + (index + 1);
            arrayList.add(passengersInfo);
        }
        return arrayList;
    }

    /**
     * Hides and stops the countdown before every load, so a refresh never leaves an old timer
     * running against new data. With showLoading false the request runs without the loading
     * dialog.
     */
    final void initData(boolean showLoading) {
        this.mCountDown.setVisibility(View.GONE);
        this.mCountDown.cancelTimer();
        if (!TextUtils.isEmpty(this.mMemberId)) {
            GetBusOrderDetail.ReqBody reqBody = new GetBusOrderDetail.ReqBody();
            reqBody.orderId = this.mOrderId;
            reqBody.orderSerialId = this.mOrderSerialId;
            reqBody.memberId = this.mMemberId;
            HttpTask busOrderDetailTask = new BusOrderDetailTask(this, this, new GetBusOrderDetail(), reqBody);
            if (showLoading) {
                busOrderDetailTask.withLoadingDialog().startRequest();
            } else {
                busOrderDetailTask.startRequest();
            }
        }
    }

    /**
     * Shows the QR views first, then hides both again when there is no ticket info or no
     * thumbnail. Only the cvalue of the first thumbnail is loaded, through Picasso.
     */
    private void initTicketImage() {
        this.mQrCodeTv.setVisibility(View.VISIBLE);
        this.mQrCodeIv.setVisibility(View.VISIBLE);
        if (this.mOrderInfo.getTicketInfos == null || this.mOrderInfo.getTicketInfos.ticketImageThumbnail == null || this.mOrderInfo.getTicketInfos.ticketImageThumbnail.size() <= 0) {
            this.mQrCodeTv.setVisibility(View.GONE);
            this.mQrCodeIv.setVisibility(View.GONE);
            return;
        }
        Picasso.with(this).load(this.mOrderInfo.getTicketInfos.ticketImageThumbnail.get(0).cvalue).into(this.mQrCodeIv);
    }

    /**
     * Each of the five ticket rows is shown only when its field is non-empty, and hidden
     * otherwise. Precondition: mOrderInfo.getTicketInfos is non-null, which changeOrderStatus
     * checks before calling.
     */
    private void initTicketInfo() {
        this.mTicketInfoLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.order_detail_get_ticket_img_layout).setVisibility(View.VISIBLE);
        LinearLayout ticketInfoLayout = findViewById(R.id.check_ticket_info_ll);
        if (!TextUtils.isEmpty(this.mOrderInfo.getTicketInfos.getTicketInfo)) {
            ticketInfoLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.check_ticket_info_tv)).setText(this.mOrderInfo.getTicketInfos.getTicketInfo);
        } else {
            ticketInfoLayout.setVisibility(View.GONE);
        }
        LinearLayout ticketNumLayout = findViewById(R.id.check_ticket_num_ll);
        if (!TextUtils.isEmpty(this.mOrderInfo.getTicketInfos.getTicketNo)) {
            ticketNumLayout.setVisibility(View.VISIBLE);
            this.mCheckTicketNumTv.setText(this.mOrderInfo.getTicketInfos.getTicketNo);
        } else {
            ticketNumLayout.setVisibility(View.GONE);
        }
        LinearLayout ticketPasswordLayout = findViewById(R.id.check_ticket_password_ll);
        if (!TextUtils.isEmpty(this.mOrderInfo.getTicketInfos.getTicketPassWord)) {
            ticketPasswordLayout.setVisibility(View.VISIBLE);
            this.mCheckTicketPasswordTv.setText(this.mOrderInfo.getTicketInfos.getTicketPassWord);
        } else {
            ticketPasswordLayout.setVisibility(View.GONE);
        }
        LinearLayout ticketNoLayout = findViewById(R.id.check_ticket_no_ll);
        if (!TextUtils.isEmpty(this.mOrderInfo.getTicketInfos.ticketCheck)) {
            ticketNoLayout.setVisibility(View.VISIBLE);
            this.mCheckTicketNoTv.setText(this.mOrderInfo.getTicketInfos.ticketCheck);
        } else {
            ticketNoLayout.setVisibility(View.GONE);
        }
        LinearLayout seatNumLayout = findViewById(R.id.seat_num_no_ll);
        if (!TextUtils.isEmpty(this.mOrderInfo.getTicketInfos.seatNumber)) {
            seatNumLayout.setVisibility(View.VISIBLE);
            this.mSeatNumNoTv.setText(this.mOrderInfo.getTicketInfos.seatNumber);
            // Returning here only skips the GONE call below for the seat row.
            return;
        }
        seatNumLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the static parts of the screen from resBody and then calls changeOrderStatus. That
     * step and the refund view read mOrderInfo instead of resBody, so mOrderInfo must already hold
     * this response before the call.
     */
    final void initView(GetBusOrderDetail.ResBody resBody) {
        OrderRecorder.record(this, resBody.orderSerialId, AppSettings.getUserId(this));
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(resBody.ticketInfo.coachNo)) {
            // The bus label is "type/number" unless the type is empty or "-". For example, type
            // "A" with number "123" gives "A/123", and type "-" gives "123". A fresh buffer is
            // made on each call, so refreshes do not pile up text.
            if (!TextUtils.isEmpty(resBody.ticketInfo.coachType) && !"-".equals(resBody.ticketInfo.coachType)) {
                stringBuffer.append(resBody.ticketInfo.coachType).append("/");
            }
            stringBuffer.append(resBody.ticketInfo.coachNo);
            this.mBusNoTv.setVisibility(View.VISIBLE);
            this.mBusNoTv.setText(String.format(getString(R.string.order_bus_no), stringBuffer.toString()));
        } else {
            // INVISIBLE rather than GONE keeps the space of the bus number row when there is no
            // coach number.
            this.mBusNoTv.setVisibility(View.INVISIBLE);
        }
        // When shortSerialId is empty, the order number view keeps whatever text it already had.
        if (!TextUtils.isEmpty(resBody.shortSerialId)) {
            this.mOrderNumTv.setText(getString(R.string.order_number, resBody.shortSerialId));
        }
        this.mStationInformationView.setData(resBody.ticketInfo.departure, resBody.ticketInfo.dptStation, resBody.ticketInfo.dptDateTime, resBody.ticketInfo.destination, resBody.ticketInfo.arrStation);
        // Both addresses must be present to show either one. If one is missing, both lines are
        // hidden.
        if (!TextUtils.isEmpty(resBody.ticketInfo.dptStationAddress) && !TextUtils.isEmpty(resBody.ticketInfo.arrDptStationAddress)) {
            this.mStartAddress.setVisibility(View.VISIBLE);
            this.mEndAddress.setVisibility(View.VISIBLE);
            this.mStartAddress.setText(resBody.ticketInfo.dptStationAddress);
            this.mEndAddress.setText(resBody.ticketInfo.arrDptStationAddress);
        } else {
            this.mStartAddress.setVisibility(View.GONE);
            this.mEndAddress.setVisibility(View.GONE);
        }
        this.mGetTicketPersonTv.setText(resBody.contactInfo.name);
        this.mGetTicketPersonIdTv.setText(resBody.contactInfo.identityInfo.certNumber);
        // A null or empty mobile number is shown as an empty string.
        this.mGetTicketPhoneTv.setText(TextUtils.isEmpty(resBody.contactInfo.mobileNo) ? "" : resBody.contactInfo.mobileNo);
        SpannedTextBuilder richTextBuilder = new SpannedTextBuilder();
        // Total travellers is the parsed childCount plus the size of the listed passengers, with a
        // null list counting as 0. For example, childCount "1" and two listed passengers give 3.
        int totalCount = JsonUtils.parseInt(resBody.priceInfo.childCount) + (resBody.passengersInfo == null ? 0 : resBody.passengersInfo.size());
        StyledTextBuilder countText = new StyledTextBuilder(getString(R.string.totalCount, new Object[]{String.valueOf(totalCount)}));
        // Price line: the plain count text, then the formatted payAmount and the currency unit,
        // both in the theme orange colour.
        StyledTextBuilder priceText = new StyledTextBuilder(MoneyFormatter.format(resBody.priceInfo.payAmount));
        priceText.setColor(getResources().getColor(R.color.theme_orange));
        StyledTextBuilder unitText = new StyledTextBuilder(getString(R.string.amount_rmb));
        unitText.setColor(getResources().getColor(R.color.theme_orange));
        richTextBuilder.append(countText);
        richTextBuilder.append(priceText);
        richTextBuilder.append(unitText);
        this.mOrderPriceTv.setText(richTextBuilder.build());
        List<GetBusOrderDetail.PassengersInfo> list = resBody.passengersInfo;
        // A new adapter is attached only when at least one passenger is listed. Child placeholders
        // go after the listed passengers. With no listed passengers, children are not shown and
        // the list keeps any earlier adapter.
        if (list != null && list.size() > 0) {
            PassengerInfoAdapter passengerInfoAdapter = new PassengerInfoAdapter(this, this);
            passengerInfoAdapter.setPassengers(list);
            int childCount = JsonUtils.parseInt(resBody.priceInfo.childCount);
            if (childCount > 0) {
                passengerInfoAdapter.addChildPassengers(getChildPassengers(childCount));
            }
            this.mPassengerInfoLv.setAdapter(passengerInfoAdapter);
        }
        changeOrderStatus();
        this.mBusOrderRefundView.setData(this.mMemberId, this.mOrderInfo.orderSerialId, this.mOrderInfo.buttonDetail);
    }

    /**
     * Binds every view and listener used elsewhere. It must run before initData, which touches
     * mCountDown. Pull-up is disabled, and the title's cancel and share items and the refund view
     * start hidden.
     */
    private void initWidget() {
        this.pullToRefreshLayout = findViewById(R.id.order_detail_pull_layout);
        this.pullToRefreshLayout.setPullUpEnabled(false);
        this.pullToRefreshLayout.setOnRefreshListener(new RefreshListener2(this));
        findViewById(R.id.title_bar_order_cancel).setVisibility(View.INVISIBLE);
        findViewById(R.id.title_bar_order_share).setVisibility(View.INVISIBLE);
        this.mOrderDetailProgress = findViewById(R.id.order_detail_progress);
        this.mCountDown = findViewById(R.id.order_detail_count_down);
        this.mBusNoTv = findViewById(R.id.bus_no_tv);
        this.mOrderNumTv = findViewById(R.id.order_number_tv);
        this.mStationInformationView = findViewById(R.id.order_detail_station_information);
        this.mStartAddress = findViewById(R.id.start_address_text_tv);
        this.mEndAddress = findViewById(R.id.end_address_text_tv);
        this.mTicketInfoLayout = findViewById(R.id.order_detail_get_ticket_info_layout);
        this.mCheckTicketNoTv = findViewById(R.id.check_ticket_no_tv);
        this.mCheckTicketNumTv = findViewById(R.id.check_ticket_num_tv);
        this.mCheckTicketPasswordTv = findViewById(R.id.check_ticket_password_tv);
        this.mGetTicketPersonTv = findViewById(R.id.get_ticket_person_tv);
        this.mGetTicketPersonIdTv = findViewById(R.id.get_ticket_person_id_tv);
        this.mGetTicketPhoneTv = findViewById(R.id.get_ticket_phone_tv);
        this.mSeatNumNoTv = findViewById(R.id.seat_num_tv);
        this.mBottomView = findViewById(R.id.order_detail_bottom_layout);
        this.mTicketTipsLayout = findViewById(R.id.order_detail_ticket_tips_layout);
        this.mTicketTipsLayout.setOnClickListener(this);
        this.mQrCodeIv = findViewById(R.id.qrcode_iv);
        this.mQrCodeTv = findViewById(R.id.qrcode_tv);
        this.mOrderPriceTv = findViewById(R.id.order_price_tv);
        this.mOrderPriceTv.setOnClickListener(this);
        this.mPassengerInfoLv = findViewById(R.id.passenger_info_lv);
        this.mPassengerInfoLv.setFocusable(false);
        this.mPassengerInfoLv.setDividerHeight(0);
        this.mSubmitLeftBtn = findViewById(R.id.left_order_submit_btn);
        this.mSubmitLeftBtn.setOnClickListener(this);
        this.mSubmitRightBtn = findViewById(R.id.right_order_submit_btn);
        this.mSubmitRightBtn.setOnClickListener(this);
        this.mBusOrderRefundView = findViewById(R.id.refund_view);
        this.mBusOrderRefundView.setVisibility(View.GONE);
        this.mBusOrderRefundView.setCallBack(new RefundCallback(this));
    }

    /**
     * Extras are read only when the intent carries them; otherwise the ids stay null and are sent
     * as such. The steps run in order: the member id is read, views are bound, the first load
     * shows the loading dialog, and an action is logged.
     */
    private void onActivityInitialize() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            this.mOrderId = intent.getStringExtra(EXTRA_ORDER_ID);
            this.mOrderSerialId = intent.getStringExtra(EXTRA_ORDER_SERIAL_ID);
            this.mBackToOrderList = intent.getBooleanExtra(EXTRA_BACK_TO_ORDER_LIST, false);
            this.mOpenFromOrders = intent.getBooleanExtra(EXTRA_OPEN_FROM_ORDERS, false);
        }
        this.mMemberId = CbdApplication.getMemberId(this.mContext);
        initWidget();
        initData(true);
        ActionLogger.log(this.mContext, this.mDbUtils, "15", this.mOrderSerialId);
    }

    private void showPopWindow() {
        new OrderDetailPopWindow(this).setData(this.mOrderInfo).show();
    }

    /**
     * Plain start. It marks EXTRA_OPEN_FROM_ORDERS as false, so pressing back will not set a
     * result.
     */
    public static void startActivity(Activity activity, String orderId, String orderSerialId, boolean backToOrderList) {
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_BACK_TO_ORDER_LIST, backToOrderList);
        intent.putExtra(EXTRA_OPEN_FROM_ORDERS, false);
        activity.startActivity(intent);
    }

    /**
     * Start for result. It marks EXTRA_OPEN_FROM_ORDERS as true, so pressing back returns
     * mActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String orderId, String orderSerialId, boolean backToOrderList) {
        Intent intent = new Intent(activity, BusOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_BACK_TO_ORDER_LIST, backToOrderList);
        intent.putExtra(EXTRA_OPEN_FROM_ORDERS, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Three exits, in priority order: open the main screen with a fixed bus page setting and
     * finish, return the result to the opener, or do a normal back.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        EventTracker.track(this.mContext, EVENT_TAG, "fanhui");
        if (this.mBackToOrderList) {
            BusProject busProject = new BusProject();
            busProject.pageIndex = 101;
            busProject.projectTypeOfOrderFragment = "1";
            MainActivity.startActivity(this, new CommonStartParams(busProject));
            finish();
        } else if (this.mOpenFromOrders) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("activityResult", this.mActivityResult));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clicks do nothing until an order has loaded. The tips row opens a fixed notice page, and the
     * price text opens the price pop-up.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.mOrderInfo != null) {
            switch (view.getId()) {
                case R.id.order_detail_ticket_tips_layout /* 2131558845 */:
                    OrderTipsActivity.startActivity(this, new CommonStartParams("http://topics.example/zhuanti/notice/booknotice.html").url);
                    break;
                // The left button acts only in state "0", where it asks for confirmation in a
                // dialog. In other states the click is consumed silently.
                case R.id.left_order_submit_btn /* 2131558498 */:
                    if ("0".equals(this.mOrderInfo.orderState)) {
                        new CancelOrderDialog(this, getString(R.string.sure_to_cancel_order)).show(getSupportFragmentManager());
                        return;
                    }
                    return;
                case R.id.order_price_tv /* 2131558842 */:
                    showPopWindow();
                    break;
                case R.id.right_order_submit_btn /* 2131558499 */:
                    // Orders that are not awaiting payment go back to booking; unpaid ones go to the pay counter
                    if (!"0".equals(this.mOrderInfo.orderState)) {
                        BusProject busProject = new BusProject();
                        busProject.pageIndex = 0;
                        MainActivity.startActivity(this, new CommonStartParams(busProject));
                        String orderState = this.mOrderInfo.orderState;
                        // The state lists only choose which tracking event to send. The main
                        // screen has already been opened, and a state in neither list sends no
                        // event.
                        if ("1".equals(orderState) || "2".equals(orderState) || "4".equals(orderState) || "6".equals(orderState) || "7".equals(orderState)) {
                            EventTracker.track(this.mContext, EVENT_TAG, "chongxingbook");
                            return;
                        }
                        if ("3".equals(orderState) || "5".equals(orderState) || "12".equals(orderState) || "108".equals(orderState)) {
                            EventTracker.track(this.mContext, EVENT_TAG, "jixubook");
                            return;
                        }
                        return;
                    }
                    // The pay counter gets the payment details, both dates and the formatted
                    // amount from the current response, and it cannot be cancelled. The event is
                    // tracked after the pay screen is started.
                    PayCounterParams payCounterParams = new PayCounterParams();
                    payCounterParams.setPayType("1");
                    payCounterParams.setOrderPayDetail(this.mOrderInfo.orderPayDetail);
                    payCounterParams.setServerTime(DateUtils.parseDate(this.mOrderInfo.serverTime));
                    payCounterParams.setPayExpireDate(DateUtils.parseDate(this.mOrderInfo.payExpireDate));
                    payCounterParams.setPayAmount(MoneyFormatter.format(this.mOrderInfo.priceInfo.payAmount));
                    payCounterParams.setOrderId(this.mOrderInfo.orderId);
                    payCounterParams.setOrderSerialId(this.mOrderInfo.orderSerialId);
                    payCounterParams.setCancelable(false);
                    PayCounterActivity.startActivity(this, payCounterParams);
                    EventTracker.track(this, EVENT_TAG, "lijipay");
                    return;
            }
        }
    }

    /**
     * Initialization is deferred behind login. If the user is not logged in, only the layout is
     * set until the login result arrives.
     */
    @Override // com.gartetec.common.DBBaseActivity, com.gartetec.common.BaseActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bus_order_detail);
        if (LoginActivity.isLogin(this.mContext)) {
            onActivityInitialize();
        } else {
            LoginActivity.startActivityForResult(this, 999);
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Initializes only when the login screen actually left the user logged in. Backing out of
        // login leaves an empty screen with no views bound.
        if (requestCode == 999 && LoginActivity.isLogin(this.mContext)) {
            onActivityInitialize();
        }
    }

    @Override // com.gartetec.common.BaseActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        if (this.mCountDown != null) {
            this.mCountDown.cancelTimer();
        }
        super.onDestroy();
    }
}
