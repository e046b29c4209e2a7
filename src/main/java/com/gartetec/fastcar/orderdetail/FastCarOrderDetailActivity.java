/*
 * Shows the detail page of one fast-car order and lets the user pay, cancel, rebook or go back
 * from it. The static starters check both order ids and pass them in the Intent along with two
 * navigation flags. onCreate reads those extras, binds the widgets, adds a login-check proxy step
 * and registers for EventBus events. When that step is invoked, loadOrderDetail sends an
 * OrderDetailRequest for the signed-in member. A reconnect, a push with action 57 or the refresh
 * listeners can trigger the same reload. initData fills the views from a response body, and
 * changeOrderStatus shows the parts that suit the order state. onBackPressed chooses one of three
 * exits based on the flags.
 */
package com.gartetec.fastcar.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import app.params.CommonStartParams;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.BaseProject;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.common.countdown.CountDownView;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.common.view.QRCodeGuideDialog;
import com.gartetec.common.view.QRCodeView;
import com.gartetec.common.view.WebLinkView;
import com.gartetec.fastcar.FastCarActivity;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.projectcommon.push.PushEnvelope;
import com.gartetec.projectcommon.push.PushHelper;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;
import com.gartetec.webservice.orderhandler.CancelOrder;
import de.greenrobot.event.EventBus;

import app.database.DbUtils;
import app.database.DbManager;
import date.DateUtils;
import stateful.StatefulHelper;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.track.EventTracker;

import java.io.Serializable;
import java.util.Date;

/**
 * 快线订单详情页
 */
public class FastCarOrderDetailActivity extends ProxyActivity {

    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_ORDER_SERIAL_ID = "orderSerialId";

    /**
     * 1:"是否需要返回到订单列表"； 2:"是否从订单列表打开"；
     */
    public static final String EXTRA_BACK_TO_ORDER_LIST = "backToOrderList";
    /**
     * True only when the page was started through startActivityForResult; onBackPressed then
     * returns mActivityResult instead of doing a plain back.
     */
    public static final String EXTRA_OPEN_FROM_ORDERS = "openFromOrders";

    /**
     * Event id passed with every EventTracker call here and to the refund, rule-link and operation
     * views.
     */
    public static final String EVENT_TAG = "cbd_060";

    String mCustomServiceUrl; //客服URL
    String mOrderSerialId;
    TicketTakeView mTicketTakeView;

    private boolean mOpenFromOrders = false;
    private boolean mBackToOrderList = false;
    private String mOrderId;
    private TextView mStartCityText;
    private TextView mEndCityText;
    private TextView mSetTimeText;

    private TextView mStartPlaceText;
    private TextView mEndPlaceText;

    private TextView mGetOnAddressText;
    private LinearLayout mGetOnAddressLayout;

    private TextView mGetTicketNoText;
    private TextView mCheckTicketNoText;
    private TextView mGetTicketNumberText;
    private TextView mSeatNumberText;

    private TextView mCarNoTitleText;
    private TextView mPassengerNoText;

    private TextView mOrderNoText;
    /**
     * Copied from resBody.orderType in initData; it stays 0 until a detail response arrives, and
     * onBackPressed uses it to build the project for the order list.
     */
    private int mProjectType;

    private DbUtils mDbUtils;

    private CheckBox mTicketTakeCheckBox;
    private TextView mBusIdText;

    ActivityResult mActivityResult = new ActivityResult();
    private ImageView mCallDriverView;
    private TextView mDriverPhoneText;
    private LinearLayout mDriverPhoneLayout;
    private QRCodeView mQRCodeView;

    private TextView mSeatNumberOnlyText;
    private RelativeLayout mSeatNumberOnlyLayout;
    private Button mCarLocationBtn;
    private WebLinkView mBuyRuleWebLinkView;
    private CountDownView mCountDown;
    private FastCarOrderRefundView mFastCarOrderRefundView;
    private OrderDetailOperationView mOperationView;
    private LinearLayout mTicketInfoLayout;

    public FastCarOrderDetailActivity() {
        // Obtained in the constructor, before onCreate, so it is ready when invoked clears push
        // messages.
        mDbUtils = DbManager.getDbUtils();
    }

    @Override
    protected void invoked(final ProxyAction proxyStep) {
        // Only the login-check step loads the detail, so nothing is requested until that proxy
        // step has passed.
        if (proxyStep == ProxyAction.LOGIN_CHECK) {
            loadOrderDetail(true);
            // Clears stored push messages with action 57 for this order; onEvent reloads on the
            // same action.
            PushHelper.clearMessages(mContext, mDbUtils, 57, mOrderSerialId);
        }
    }

    /**
     * 启动订单详情页
     *
     * @param activity      activity
     * @param orderId       orderId
     * @param orderSerialId orderSerialId
     */
    public static void startActivity(Activity activity, String orderId, String orderSerialId, boolean goOrderList) {
        // Returns silently without starting anything when either id fails ParamValidator.isEmpty.
        if (ParamValidator.isEmpty(orderSerialId, EXTRA_ORDER_SERIAL_ID)
                || ParamValidator.isEmpty(orderId, EXTRA_ORDER_ID)) {
            return;
        }
        Intent intent = new Intent(activity, FastCarOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        // Opened from outside the order list, so back will not hand a result to a caller unless
        // goOrderList sends it to the list.
        intent.putExtra(EXTRA_OPEN_FROM_ORDERS, false);
        intent.putExtra(EXTRA_BACK_TO_ORDER_LIST, goOrderList);
        activity.startActivity(intent);
    }

    /**
     * @param fragment      fragment
     * @param requestCode   requestCode
     * @param orderId       orderId
     * @param orderSerialId orderSerialId
     * @param goOrderList   是否自己决定要回到订单列表
     */
    public static void startActivityForResult(Fragment fragment, int requestCode, String orderId,
                                              String orderSerialId, boolean goOrderList) {
        if (ParamValidator.isEmpty(orderSerialId, EXTRA_ORDER_SERIAL_ID)
                || ParamValidator.isEmpty(orderId, EXTRA_ORDER_ID)) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), FastCarOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_BACK_TO_ORDER_LIST, goOrderList);
        // Marks the page as opened from the order list, so that back sets RESULT_OK with an
        // ActivityResult under "params".
        intent.putExtra(EXTRA_OPEN_FROM_ORDERS, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 解析返回结果
     */
    public static ActivityResult getActivityResult(Intent intent) {
        // Returns null when the intent or its extras are missing. Otherwise it casts the "params"
        // extra that onBackPressed puts in.
        return intent != null && intent.getExtras() != null ? (ActivityResult) intent.getSerializableExtra("params") : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastcar_order_detail);

        // The extras must be read before initWidget, because initWidget stores mOrderSerialId in
        // AppPreferences.
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mOrderSerialId = getIntent().getStringExtra(EXTRA_ORDER_SERIAL_ID);
        mBackToOrderList = getIntent().getBooleanExtra(EXTRA_BACK_TO_ORDER_LIST, false);
        mOpenFromOrders = getIntent().getBooleanExtra(EXTRA_OPEN_FROM_ORDERS, false);

        initWidget();
        // Queues the login check; when that step runs, invoked loads the order detail.
        addProxy(ProxyAction.LOGIN_CHECK);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mOrderSerialId and the two back flags go into the saved state. onRestoreInstanceState
        // puts them back after onCreate has already read the Intent.
        outState.putString(EXTRA_ORDER_SERIAL_ID, mOrderSerialId);
        outState.putBoolean(EXTRA_BACK_TO_ORDER_LIST, mBackToOrderList);
        outState.putBoolean(EXTRA_OPEN_FROM_ORDERS, mOpenFromOrders);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mOrderSerialId = savedInstanceState.getString(EXTRA_ORDER_SERIAL_ID);
        mBackToOrderList = savedInstanceState.getBoolean(EXTRA_BACK_TO_ORDER_LIST, false);
        mOpenFromOrders = savedInstanceState.getBoolean(EXTRA_OPEN_FROM_ORDERS, false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The customer-service icon is added only when mCustomServiceUrl holds a non-empty URL;
        // otherwise the menu stays as the base class built it.
        if (!TextUtils.isEmpty(mCustomServiceUrl)) {
            mToolbarMenuHelper.addIconMenuItem(menu, R.drawable.ic_customer_service, new CustomServiceClickListener(this));
        }
        return true;
    }

    private void initWidget() {
        // Retry, pull-to-refresh and swipe listeners each get this activity so they can reload the
        // detail.
        StatefulHelper.init(this, new StatefulRetryListener(this));
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.setOnRefreshedListener(new StatefulRefreshedListener(this));
        setStatefulLayout(statefulLayout);

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        bindSwipeRefreshLayout(swipeRefreshLayout, new SwipeRefreshListener(this));

        mCountDown = findViewById(R.id.countDown);
        //======================================== top city info begin ========================================//
        mStartCityText = findViewById(R.id.tv_start_city);
        mEndCityText = findViewById(R.id.tv_end_city);
        mBusIdText = findViewById(R.id.tv_bus_id);
        // Several optional views start hidden here. changeOrderStatus and initTicketInfo show them
        // only when the response has the data.
        mBusIdText.setVisibility(View.GONE);
        mSetTimeText = findViewById(R.id.tv_set_time);

        mStartPlaceText = findViewById(R.id.tv_start_place);
        mEndPlaceText = findViewById(R.id.tv_end_place);

        mGetOnAddressLayout = findViewById(R.id.llt_get_on_address);
        mGetOnAddressText = findViewById(R.id.tv_get_on_address);

        mCarLocationBtn = findViewById(R.id.bt_car_location);
        mCarLocationBtn.setVisibility(View.GONE);

        mDriverPhoneLayout = findViewById(R.id.llt_driver_phone);
        mDriverPhoneLayout.setVisibility(View.GONE);
        mDriverPhoneText = findViewById(R.id.tv_driver_phone);
        mCallDriverView = findViewById(R.id.iv_call_driver);

        mQRCodeView = findViewById(R.id.view_qr_code);

        mTicketInfoLayout = findViewById(R.id.rlt_ticket_info);
        mTicketInfoLayout.setVisibility(View.GONE);

        mGetTicketNoText = findViewById(R.id.tv_get_ticket_no);
        mCheckTicketNoText = findViewById(R.id.tv_check_ticket_no);
        //分割虚线
        DashLineView ticketDashLineView = findViewById(R.id.view_ticket_info_dash_line);
        // Both divider lines are vertical and share one colour. The colour resource id is resolved
        // inside DashLineView.setLineColor.
        ticketDashLineView.setOrientation(DashLineView.ORIENTATION_VERTICAL);
        ticketDashLineView.setLineColor(R.color.bg_default);

        mGetTicketNumberText = findViewById(R.id.tv_get_ticket_number);
        mSeatNumberText = findViewById(R.id.tv_seat_number);

        mSeatNumberOnlyLayout = findViewById(R.id.rl_seat_number_only);
        mSeatNumberOnlyLayout.setVisibility(View.GONE);
        mSeatNumberOnlyText = findViewById(R.id.tv_seat_number_only);

        mCarNoTitleText = findViewById(R.id.tv_car_no_title);
        mPassengerNoText = findViewById(R.id.tv_passenger_no);
        //分割虚线
        DashLineView carDashLineView = findViewById(R.id.view_car_info_dash_line);
        carDashLineView.setOrientation(DashLineView.ORIENTATION_VERTICAL);
        carDashLineView.setLineColor(R.color.bg_default);

        mOrderNoText = findViewById(R.id.tv_order_no);

        mTicketTakeCheckBox = findViewById(R.id.cb_ticket_take_info);
        mTicketTakeCheckBox.setOnCheckedChangeListener(new TicketTakeCheckedListener(this));
        mTicketTakeView = findViewById(R.id.view_ticket_take);
        mTicketTakeView.setVisibility(View.GONE);

        mFastCarOrderRefundView = findViewById(R.id.view_bus_order_refund);
        mFastCarOrderRefundView.setEvent(EVENT_TAG);
        mFastCarOrderRefundView.setVisibility(View.GONE);
        // The refund view stays hidden at first and calls back into this activity through
        // RefundCallback.
        mFastCarOrderRefundView.setCallback(new RefundCallback(this));

        mBuyRuleWebLinkView = findViewById(R.id.view_more_tips);
        mBuyRuleWebLinkView.setEventTag(EVENT_TAG, "tuipiaoshuoming");

        mOperationView = findViewById(R.id.view_various_operation);
        mOperationView.setEventId(EVENT_TAG);

        //设置页面唯一键
        AppPreferences.setOrderSerialIdOfOrderDetail(mContext, 9, mOrderSerialId);
    }

    /**
     * A null body is ignored. A non-null body must carry placeInfo, priceInfo and getTicketInfos,
     * because they are read without null checks.
     */
    final void initData(GetCarOrderDetail.ResBody resBody) {
        if (resBody != null) {
            setTitle(resBody.orderStateName);
            mProjectType = resBody.orderType;

            mStartCityText.setText(resBody.placeInfo.departure);
            mEndCityText.setText(resBody.placeInfo.destination);

            mSetTimeText.setText(resBody.placeInfo.dptDate);

            mStartPlaceText.setText(resBody.placeInfo.getOnInfo);
            mEndPlaceText.setText(resBody.placeInfo.getOffInfo);

            if (TextUtils.isEmpty(resBody.placeInfo.getOnAddress)) {
                mGetOnAddressLayout.setVisibility(View.GONE);
            } else {
                mGetOnAddressLayout.setVisibility(View.VISIBLE);
                mGetOnAddressText.setText(resBody.placeInfo.getOnAddress);
            }
            // 查看位置按钮的显示和关闭
            mCarLocationBtn.setVisibility(TextUtils.isEmpty(resBody.mapUrl) ? View.GONE : View.VISIBLE);

            // lineType 1 picks the shuttle rule link for the buy-rule view; any other value picks
            // the default rule.
            final boolean isShutTTl = resBody.lineType == 1;

            mBuyRuleWebLinkView.setLink(getString(R.string.bus_order_edit_buy_rule), isShutTTl ?
                    WebLinkTextView.SHUTTLE_RULE : WebLinkTextView.DEFAULT_RULE);

            mCarNoTitleText.setText(resBody.vehicleTrips);
            // Builds the passenger label plus "X" plus the count; for example, a count of 2 gives
            // "<label>X2".
            mPassengerNoText.setText(getString(R.string.fast_car_order_detail_passenger) + "X" + resBody.priceInfo.count);

            mOrderNoText.setText(resBody.shortSerialId);
            //退票
            mFastCarOrderRefundView.showButtonDetail(resBody.orderSerialId, resBody.buttonDetail, resBody.lineType);

            changeOrderStatus(resBody);
            //有二维码 本地二维码引导弹窗的显示次数为0次
            if (JsonUtils.isFalse(CommonUtils.getQRCodeGuideCount(this, resBody.orderType)) &&
                    resBody.getTicketInfos.ticketImageThumbnail != null &&
                    resBody.getTicketInfos.ticketImageThumbnail.size() > 0) {
                QRCodeGuideDialog guideDialog = new QRCodeGuideDialog(this, R.style.Theme_AppTheme_Mask_Fullscreen);
                guideDialog.show();
                CommonUtils.setQRCodeGuideCount(this, resBody.orderType);
            }

            // 上车地址长按
            mGetOnAddressText.setOnLongClickListener(new AddressLongClickListener(this, resBody));

            // 呼叫司机
            mCallDriverView.setOnClickListener(new CallDriverClickListener(this, resBody));

            // 车辆位置
            mCarLocationBtn.setOnClickListener(new CarLocationClickListener(this, resBody));

            // 订单操作
            mOperationView.setOrderOperationCallback(new OrderOperationCallback(this, resBody));
        }
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Only a reconnect triggers a reload, with the loading progress shown; losing the
        // connection changes nothing here.
        if (isConnected) {
            loadOrderDetail(true);
        }
    }

    /**
     * Called by EventBus for every PushEnvelope. A null parse or any action other than 57 is
     * ignored; action 57 reloads the page and shows a toast.
     */
    public void onEvent(PushEnvelope pushEnvelope) {
        PushMsg msg = PushMsg.fromJson(pushEnvelope.content);
        if (msg != null && msg.getAction() == 57) {
            loadOrderDetail(true);
            ToastUtils.show(mContext, R.string.push_update_for_order_detail);
        }
    }

    final void loadOrderDetail(boolean isShowMsg) {
        // Hides and cancels the countdown before each reload so an old timer cannot keep running.
        // changeOrderStatus starts it again only for state 0.
        mCountDown.setVisibility(View.GONE);
        mCountDown.cancelCountDown();

        final String memberId = AppPreferences.getMemberId(mContext);
        // When no member id is stored, no request is sent and the page keeps its current content.
        if (!TextUtils.isEmpty(memberId)) {
            GetCarOrderDetail.ReqBody reqBody = new GetCarOrderDetail.ReqBody();
            reqBody.orderId = mOrderId;
            reqBody.orderSerialId = mOrderSerialId;
            reqBody.memberId = memberId;
            OrderDetailRequest request = new OrderDetailRequest(this, this, new GetCarOrderDetail(), reqBody);
            // isShowMsg decides whether a loading progress is shown while the request runs.
            request.withLoadingProgress(isShowMsg)
                    .startRequest();
        }
    }

    private void changeOrderStatus(GetCarOrderDetail.ResBody resBody) {
        // Every optional section is reset to GONE first, so a reload after a state change does not
        // leave views from the earlier state visible.
        mDriverPhoneLayout.setVisibility(View.GONE);
        mTicketTakeView.setVisibility(View.GONE);
        mBusIdText.setVisibility(View.GONE);
        mSeatNumberOnlyLayout.setVisibility(View.GONE);
        mTicketInfoLayout.setVisibility(View.GONE);
        mTicketTakeCheckBox.setVisibility(View.GONE);

        if (resBody.orderState == 0) {
            Date serverTime = DateUtils.parse(resBody.serverTime);
            Date payExpireDate = DateUtils.parse(resBody.payExpireDate);
            // 订单未支付显示倒计时
            mCountDown.setVisibility(View.VISIBLE);
            // The countdown runs from the server time, not the device clock, up to the pay expiry;
            // CountDownFinishListener gets the callback when it ends.
            mCountDown.startCountDown(serverTime, payExpireDate, new CountDownFinishListener(this));
        }
        // [2]等待乘车，显示二维码
        if (2 == resBody.orderState) {
            mQRCodeView.setVisibility(View.VISIBLE);
            mQRCodeView.setData(resBody.getTicketInfos, resBody.shortSerialId, EVENT_TAG);
            initTicketInfo(resBody);
        } else {
            mQRCodeView.setVisibility(View.GONE);
        }

        // Contact and price data go to the ticket-take view for every state, even though that view
        // stays hidden here.
        TicketTakeView.TicketData ticketTakeViewData = new TicketTakeView.TicketData();
        ticketTakeViewData.contactInfo = resBody.contactInfo;
        ticketTakeViewData.priceInfo = resBody.priceInfo;
        mTicketTakeView.setData(ticketTakeViewData);

        // 初始化订单操作模块
        mOperationView.bind(this, resBody, mCountDown);
    }

    private void initTicketInfo(GetCarOrderDetail.ResBody resBody) {
        mTicketTakeCheckBox.setVisibility(View.VISIBLE);
        // The checkbox is reset to unchecked on each load, so the ticket-take details start
        // collapsed.
        mTicketTakeCheckBox.setChecked(false);
        final boolean isInStation = JsonUtils.isTrue(resBody.isInStation);
        final boolean isShowCarId = JsonUtils.isTrue(resBody.isScheduled);
        // The car number and the driver phone both need isScheduled to be true and their own value
        // to be non-empty.
        final boolean isShowCarIdText = isShowCarId && !TextUtils.isEmpty(resBody.carNumber);
        if (isShowCarIdText) {
            mBusIdText.setVisibility(View.VISIBLE);
            mBusIdText.setText(resBody.carNumber);
        }
        final boolean isShowDriverPhone = isShowCarId && !TextUtils.isEmpty(resBody.driverMobile);
        if (isShowDriverPhone) {
            mDriverPhoneLayout.setVisibility(View.VISIBLE);
            mDriverPhoneText.setText(resBody.driverMobile);
        }

        // lineType 0 or 1 shows the ticket-info block. Any other type shows it only when the
        // in-station check below passes.
        if (resBody.lineType == 1 || resBody.lineType == 0) {
            mTicketInfoLayout.setVisibility(View.VISIBLE);
        } else {
            mTicketInfoLayout.setVisibility(View.GONE);
        }

        // Ticket fields fill only when the car is picked up in the station and all four values are
        // non-empty; otherwise the texts keep what they had before.
        if (//是否从车站接车
                isInStation &&
                        //取票号
                        !TextUtils.isEmpty(resBody.getTicketInfos.getTicketNo) &&
                        //检票号（局部取票号）
                        !TextUtils.isEmpty(resBody.getTicketInfos.ticketCheck) &&
                        //取票密码
                        !TextUtils.isEmpty(resBody.getTicketInfos.getTicketPassWord) &&
                        //座位号
                        !TextUtils.isEmpty(resBody.getTicketInfos.seatNumber)) {

            mTicketInfoLayout.setVisibility(View.VISIBLE);
            String takeTicketNo = resBody.getTicketInfos.getTicketNo == null ? "" : resBody.getTicketInfos.getTicketNo;
            String checkTicketNo = resBody.getTicketInfos.ticketCheck == null ? "" : resBody.getTicketInfos.ticketCheck;
            String takeTicketPassword = resBody.getTicketInfos.getTicketPassWord == null ? "" : resBody.getTicketInfos.getTicketPassWord;
            String seatNumber = resBody.getTicketInfos.seatNumber == null ? "" : resBody.getTicketInfos.seatNumber;

            mGetTicketNoText.setText(takeTicketNo);
            mCheckTicketNoText.setText(checkTicketNo);
            mGetTicketNumberText.setText(takeTicketPassword);
            mSeatNumberText.setText(seatNumber);
        }

        // This case never overlaps the one above because of isInStation. Outside the station only
        // the seat number is shown, in its own layout.
        if (!isInStation && !TextUtils.isEmpty(resBody.getTicketInfos.seatNumber)) {
            mSeatNumberOnlyLayout.setVisibility(View.VISIBLE);
            mSeatNumberOnlyText.setText(resBody.getTicketInfos.seatNumber);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so it cannot fire after the page is gone. The EventBus registration
        // from onCreate is removed below.
        if (mCountDown != null) {
            mCountDown.cancelCountDown();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        EventTracker.track(mContext, EVENT_TAG, "fanhui");
        // mBackToOrderList wins over mOpenFromOrders. It opens MainActivity with a project built
        // from mProjectType and page index 9999, then finishes this page.
        if (mBackToOrderList) { // 回到订单列表
            BaseProject startParams = ProjectFactory.createProject(mProjectType);
            startParams.pageIndex = 9999;
            MainActivity.startActivity(this, new CommonStartParams(startParams));
            finish();
        } else if (mOpenFromOrders) {
            // Returns mActivityResult under "params", the key that getActivityResult reads back
            // for the caller.
            setResult(Activity.RESULT_OK, new Intent().putExtra("params", mActivityResult));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 支付订单
     */
    final void paymentOrder(final GetCarOrderDetail.ResBody resBody) {
        EventTracker.track(this, EVENT_TAG, "lijipay");
        PayParams payParams = new PayParams();
        payParams.orderType = resBody.orderType;
        payParams.orderPayDetail = resBody.orderPayDetail;
        // The current time comes from the countdown view rather than the device clock, and the
        // expiry comes from the response.
        payParams.currentDate = mCountDown.getCurrentDate();
        payParams.expireDate = DateUtils.parse(resBody.payExpireDate);
        // The pay amount is passed as a string formatted by PriceFormatter, not as the raw number.
        payParams.payAmount = PriceFormatter.format(resBody.priceInfo.payAmount);
        payParams.orderId = resBody.orderId;
        payParams.orderSerialId = resBody.orderSerialId;
        payParams.enabled = false;
        PayCounterActivity.startActivity(this, payParams);
    }

    /**
     * 再次预订
     */
    final void bookOrderAgain(final GetCarOrderDetail.ResBody resBody) {
        // Opens a new fast-car search for the same departure and destination; the third argument
        // is null.
        FastCarActivity.startActivity(this, resBody.placeInfo.departure, resBody.placeInfo.destination, null);

        // After the search opens, states 1, 2, 4, 6 and 7 log one event and states 3, 5, 12 and
        // 108 log another. Any other state logs nothing.
        if ((1 == resBody.orderState) ||
                (2 == resBody.orderState) ||
                (4 == resBody.orderState) ||
                (6 == resBody.orderState) ||
                (7 == resBody.orderState)) {
            EventTracker.track(this, EVENT_TAG, "chongxingbook");
        } else if ((3 == resBody.orderState) ||
                (5 == resBody.orderState) ||
                (12 == resBody.orderState) ||
                (108 == resBody.orderState)
                ) {
            EventTracker.track(this, EVENT_TAG, "jixubook");
        }
    }

    /**
     * 取消订单
     */
    final void cancelOrder(final String orderId, final String orderSerialId, final int projectType) {
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        // The member id is read fresh from preferences. The caller supplies the order ids and
        // project type instead of taking them from the fields.
        reqBody.memberId = AppPreferences.getMemberId(this);
        reqBody.orderId = orderId;
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = projectType;
        CancelOrderRequest request = new CancelOrderRequest(this, this, new CancelOrder(), reqBody);
        request.startRequest();
    }

    /**
     * Serializable so it can travel as an Intent extra. needRefresh is false unless some code sets
     * it.
     */
    public static class ActivityResult implements Serializable {
        public boolean needRefresh;
    }

}
