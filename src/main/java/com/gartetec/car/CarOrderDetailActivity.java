/*
 * Shows the details of one car-hire order and lets the user dial the driver, pay, cancel or delete
 * it. Launch extras give the order id, serial id and back-key flags. After the login-check proxy
 * step, invoked() requests the detail through GetCarOrderDetail. initView(ResBody) then fills the
 * driver, time, route and price views, and picks which buttons to show from orderState. onClick
 * reads the stored mOrderInfo to start payment or to open cancel and delete confirm dialogs.
 * Network reconnects and EventBus pushes with action 16 reload the detail. onBackPressed either
 * reopens the main page, returns an ActivityResult to the caller, or behaves as usual.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.widget.OrderDetailProgress;
import app.params.CommonStartParams;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.push.PushEvent;
import com.gartetec.projectcommon.push.PushHelper;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.orderhandler.CancelOrder;
import com.gartetec.webservice.orderhandler.DeleteOrder;
import com.gartetec.webservice.orderhandler.GetCarOrderDetail;
import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.database.DbUtils;
import app.database.DbManager;
import date.DateFormatOptions;
import date.DateUtils;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.androidcommon.ui.BaseListAdapter;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.ViewFinder;

/**
 * 用车订单详情
 */
public class CarOrderDetailActivity extends ProxyActivity implements View.OnClickListener {

    /**
     * Keys used for both the launch intent and the saved state. EXTRA_OPEN_FROM_ORDERS is put only
     * by startActivityForResult, so only that launch path makes the back key return a result.
     */
    public final static String EXTRA_ORDER_ID = "order_id";
    public final static String EXTRA_ORDER_SERIAL_ID = "orderSerialId";
    public final static String EXTRA_OPEN_FROM_ORDERS = "openFromOrders";
    /**
     * When this is true, the back key opens MainActivity with a CarOrderListParams page state
     * instead of returning to the previous screen.
     */
    public static final String EXTRA_BACK_TO_ORDER_LIST = "extra_need_back_to_order_list";

    /**
     * Passed as the tag of every EventTracker.track call in this class; the third argument names
     * the user action.
     */
    private static final String EVENT_TAG = "cbd_020";
    /**
     * Read from the launch intent in onCreate, overwritten in onRestoreInstanceState, and sent
     * with each detail request.
     */
    String mOrderId;
    String mOrderSerialId;
    /** 是否从订单列表打开 */
    private boolean mOpenFromOrders;
    /** 是否需要返回订单列表 **/
    private boolean mBackToOrderList;

    /**
     * These views are looked up once in initView() and refilled from the response each time
     * initView(ResBody) runs.
     */
    private OrderDetailProgress orderDetailProgress;
    private TextView mDriverNameTv;
    private TextView mDriverTelephoneTv;
    private TextView mCarTypeTv;
    private TextView mCarNumTv;
    private TextView mCarGetTime;

    /**
     * The title and total text depend on whether initPriceView shows the estimated fare or the
     * actual fare.
     */
    private TextView mPriceTotalTitleTv;
    private TextView mPriceTotalContentTv;
    private TextView mPriceEstimateTipsTv;
    /**
     * Holds the submit and pay buttons. It is hidden for order state 6 and shown for the other
     * states that initView handles.
     */
    private LinearLayout mSubmitLayout;
    private TextView mPassengerNameTv;
    private TextView mTimeUsedTv;
    private TextView mSailTv;

    /** 预估价详情列表 */
    private ListView mPriceDetailListView;
    /** 提交 **/
    private Button mSubmitBt;
    /** 支付 **/
    private Button mPayBt;

    /** 用车订单详情 */
    GetCarOrderDetail.ResBody mOrderInfo;

    /**
     * onBackPressed returns this object as the "params" extra when the page was opened from the
     * order list. Callers read it back with getActivityResult.
     */
    ActivityResult mActivityResult = new ActivityResult();

    /** db工具类 */
    private DbUtils mDbUtils = DbManager.getDbUtils();

    /**
     * Used on the caller's side to unpack the result. It returns null when the intent or its
     * extras are missing.
     */
    public static ActivityResult getActivityResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return (ActivityResult) intent.getSerializableExtra("params");
        }
        return null;
    }

    /**
     * Plain launch. EXTRA_OPEN_FROM_ORDERS stays unset and reads as false, so the back key sets no
     * result unless mBackToOrderList takes over.
     */
    public static void startActivity(Activity context, String orderId, String orderSerialId, boolean needBackToOrderList) {
        Intent intent = new Intent(context, CarOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_BACK_TO_ORDER_LIST, needBackToOrderList);
        context.startActivity(intent);
    }

    /**
     * Launches from a fragment that expects a result. Setting EXTRA_OPEN_FROM_ORDERS makes
     * onBackPressed deliver mActivityResult to that fragment with requestCode.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode, String orderId, String orderSerialId, boolean needBackToOrderList) {
        Intent intent = new Intent(fragment.getContext(), CarOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_BACK_TO_ORDER_LIST, needBackToOrderList);
        intent.putExtra(EXTRA_OPEN_FROM_ORDERS, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView() looks up views by id.
        setContentView(R.layout.activity_car_order_detial);
        Intent intent = getIntent();
        // Without extras, both ids stay null and both flags stay false, and the detail request is
        // then sent with null ids.
        if (intent != null && intent.getExtras() != null) {
            mOrderId = intent.getStringExtra(EXTRA_ORDER_ID);
            mOrderSerialId = intent.getStringExtra(EXTRA_ORDER_SERIAL_ID);
            mBackToOrderList = intent.getBooleanExtra(EXTRA_BACK_TO_ORDER_LIST, false);
            mOpenFromOrders = intent.getBooleanExtra(EXTRA_OPEN_FROM_ORDERS, false);
        }
        // Views and listeners must exist before the login-check proxy runs, because
        // invoked(LOGIN_CHECK) loads the detail that fills them.
        initView();
        // The first detail load happens in invoked() for this action, not directly in onCreate.
        addProxy(ProxyAction.LOGIN_CHECK);
        AppPreferences.setOrderSerialIdOfOrderDetail(this, 2, mOrderId);
        // Paired with the unregister in onDestroy. onEvent(PushEvent) receives the pushes while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNetworkStateChanged(boolean connected) {
        // Each reconnect triggers a fresh load with the progress shown, so the page does not keep
        // data fetched before the connection dropped.
        super.onNetworkStateChanged(connected);
        if (connected) {
            loadOrderDetail(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids are saved so that a recreated activity requests the same order.
        outState.putString(EXTRA_ORDER_ID, mOrderId);
        outState.putString(EXTRA_ORDER_SERIAL_ID, mOrderSerialId);
        // Stores the current flag, so an activity rebuilt from saved state keeps the same back
        // key behaviour.
        outState.putBoolean(EXTRA_BACK_TO_ORDER_LIST, mBackToOrderList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved values replace the ones onCreate read from the
        // intent.
        mOrderId = savedInstanceState.getString(EXTRA_ORDER_ID);
        mOrderSerialId = savedInstanceState.getString(EXTRA_ORDER_SERIAL_ID);
        mBackToOrderList = savedInstanceState.getBoolean(EXTRA_BACK_TO_ORDER_LIST, false);
    }

    private void initView() {
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        // Taps on the stateful layout are handed to StatefulRefreshListener, which gets this
        // activity.
        statefulLayout.setOnClickListener(new StatefulRefreshListener(this));
        bindStatefulLayout(statefulLayout, null);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is handled by SwipeRefreshListener, which also gets this activity.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        bindSwipeRefreshLayout(swipeRefreshLayout, null);

        orderDetailProgress = findViewById(R.id.view_order_detail_progress);
        mDriverNameTv = findViewById(R.id.tv_car_order_detail_driver_name);
        mDriverTelephoneTv = findViewById(R.id.tv_car_order_detail_driver_telephone);
        mCarTypeTv = findViewById(R.id.tv_car_order_detail_car_type);
        mCarNumTv = findViewById(R.id.tv_car_order_detail_car_num);
        mCarGetTime = findViewById(R.id.tv_car_order_detail_car_get_time);
        ImageView iv_car_order_detail_call = findViewById(R.id.iv_car_order_detail_call);//打电话

        mPriceTotalTitleTv = findViewById(R.id.tv_car_order_detail_price_title);
        mPriceTotalContentTv = findViewById(R.id.tv_car_order_detail_price_total);
        mPriceDetailListView = findViewById(R.id.lv_car_order_detail_price_detail);
        mPriceEstimateTipsTv = findViewById(R.id.tv_car_order_detail_tips_estimate);

        mPassengerNameTv = findViewById(R.id.iv_car_order_detail_passenger_name);
        mTimeUsedTv = findViewById(R.id.tv_car_order_detail_time_used);
        mSailTv = findViewById(R.id.tv_car_order_detail_sail);

        mSubmitBt = findViewById(R.id.bt_car_order_detail_submit);
        mPayBt = findViewById(R.id.bt_car_order_detail_pay);
        mSubmitLayout = findViewById(R.id.ll_car_order_detail_submit);

        // Replaces the XML layout params with a full-width, wrap-content LinearLayout params. Any
        // margins or weight set in the layout file are dropped.
        mSubmitBt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSubmitBt.setOnClickListener(this);
        mPayBt.setOnClickListener(this);
        // The call icon is not kept in a field. Only its listener is set, and onClick identifies
        // it by view id.
        iv_car_order_detail_call.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // There are three back paths: reopen the main page, return a result to the order list, or
        // use the default back behaviour.
        if (mBackToOrderList) {
            // 返回主页的订单列表
            CarOrderListParams pageState = new CarOrderListParams();
            // This page index is passed unchanged to MainActivity through CommonStartParams.
            pageState.pageIndex = 9999;
            MainActivity.startActivity(this, new CommonStartParams(pageState));
            // Finishing removes this detail page, so it does not stay under the main page that was
            // just started.
            finish();
        } else {
            EventTracker.track(mContext, EVENT_TAG, "fanhui");
            if (mOpenFromOrders) {
                // 如果从订单列表页进来的那么返回结果
                setResult(Activity.RESULT_OK, new Intent().putExtra("params", mActivityResult));
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void invoked(ProxyAction proxyStep) {
        // Only the login-check step triggers work here; other proxy actions are ignored.
        if (proxyStep == ProxyAction.LOGIN_CHECK) {
            loadOrderDetail(true);
            // Gives PushHelper the database helper, action code 16 (the same code onEvent reacts
            // to) and the serial id.
            PushHelper.processOrderPush(mContext, mDbUtils, 16, mOrderSerialId);
        }
    }

    /**
     * 订单详情
     */
    final void loadOrderDetail(boolean showProgress) {
        // Each call builds a new request from the current ids and the stored member id.
        // Overlapping triggers, such as a reconnect and a push together, each send their own
        // request.
        GetCarOrderDetail.ReqBody reqBody = new GetCarOrderDetail.ReqBody();
        reqBody.orderId = mOrderId;
        reqBody.orderSerialId = mOrderSerialId;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // showProgress switches the loading progress on or off. Every caller in this class passes
        // true.
        new OrderDetailRequest(this, this, new GetCarOrderDetail(), reqBody).withLoadingProgress(showProgress).startRequest();

    }

    /** 订单详情 */
    final void initView(GetCarOrderDetail.ResBody resBody) {
        // The progress widget receives the state as text; for example, state 7 becomes "7".
        orderDetailProgress.setCarOrderType(String.valueOf(resBody.orderState));

        // Driver name, phone and plate fall back to a placeholder when empty. Car type does not,
        // so with both parts empty the view shows a single space.
        String defaultText = getString(R.string.car_order_detail_null_default);
        mDriverNameTv.setText(TextUtils.isEmpty(resBody.driverName) ? defaultText : resBody.driverName);
        mDriverTelephoneTv.setText(TextUtils.isEmpty(resBody.driverPhone) ? defaultText : resBody.driverPhone);
        // Joins carType and driverCarType with a space. For example, "A" and "" give "A ".
        String company = TextUtils.isEmpty(resBody.carType) ? "" : resBody.carType;
        String carType = TextUtils.isEmpty(resBody.driverCarType) ? "" : resBody.driverCarType;
        mCarTypeTv.setText(company + " " + carType);
        mCarNumTv.setText(!TextUtils.isEmpty(resBody.driverLicense) ? resBody.driverLicense : defaultText);
        // 叫车时间 月-日 时间
        DateFormatOptions monthDay = new DateFormatOptions(mContext);
        monthDay.setDateUnits(0, R.string.month, R.string.day);
        String monthDayTime = DateUtils.format(mOrderInfo.createOrderTime, monthDay);
        DateFormatOptions hourMinute = new DateFormatOptions(mContext);
        hourMinute.setTimeUnits(R.string.colon, R.string.empty, R.string.empty);
        String hourMinuteTime = DateUtils.format(mOrderInfo.createOrderTime, hourMinute);
        // The date part and the time part are formatted separately and then joined with a space.
        String time = monthDayTime + " " + hourMinuteTime;
        mCarGetTime.setText(time);
        // Passenger name has no fallback; a null name leaves the view empty.
        mPassengerNameTv.setText(resBody.passengerName);
        // 用车时间 月-日 时间
        DateFormatOptions useMonthDay = new DateFormatOptions(mContext);
        useMonthDay.setDateUnits(0, R.string.month, R.string.day);
        String useMonthDayTime = DateUtils.format(resBody.useTaxiTime, useMonthDay);
        DateFormatOptions useHourMinute = new DateFormatOptions(mContext);
        useHourMinute.setTimeUnits(R.string.colon, R.string.empty, R.string.empty);
        String useHourMinuteTime = DateUtils.format(resBody.useTaxiTime, useHourMinute);
        String allTime = useMonthDayTime + " " + useHourMinuteTime;
        mTimeUsedTv.setText(allTime);
        // Start and end points are joined with "--". A null endpoint prints as "null".
        String sail = resBody.from + "--" + resBody.to;
        mSailTv.setText(sail);
        // Both buttons are hidden first, so each case turns on only what it needs and a refresh
        // after a state change leaves no stale button. For states not listed below, both buttons
        // stay hidden, and the layout visibility and price list keep their last values.
        mSubmitBt.setVisibility(View.GONE);
        mPayBt.setVisibility(View.GONE);
        // Mapping: 4 and 5 show the estimate with a cancel button; 6 shows the estimate with no
        // buttons; 7 shows the actual fare with the pay button; 8 and 9 show the estimate with a
        // delete button; 11 shows the actual fare with a delete button.
        switch (resBody.orderState) {
            case 4:
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_detail_cancel_order);
                break;
            case 6:
                // 不显示按钮
                mSubmitLayout.setVisibility(View.GONE);
                initPriceView(true);
                break;
            case 7:
                mSubmitLayout.setVisibility(View.VISIBLE);
                mPayBt.setVisibility(View.VISIBLE);
                initPriceView(false);
                break;
            case 5:
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_detail_cancel_order);
                break;
            case 8:
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_detail_delete_order);//删除订单
                break;
            case 9:
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_detail_delete_order);//删除订单
                break;
            case 11:
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(false);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_detail_delete_order);//删除订单
                break;
        }

    }

    /**
     * 行程详情
     *
     * @param isEstimate 是否预估 true:预估 false:实际
     */
    private void initPriceView(boolean isEstimate) {
        // A new adapter is built on every call, so the previous rows are replaced, not appended
        // to.
        PriceAdapter priceAdapter = new PriceAdapter(this);
        priceAdapter.setData(getPriceListData(isEstimate, mOrderInfo));
        mPriceDetailListView.setAdapter(priceAdapter);
        if (isEstimate) {
            mPriceEstimateTipsTv.setVisibility(View.VISIBLE);
            mPriceTotalTitleTv.setText(R.string.car_order_detail_price_total_estimate);
            // estimateAll is formatted only for display; the field in the response is left
            // unchanged.
            mPriceTotalContentTv.setText(getString(R.string.rmb_dynamic_word, PriceFormatter.format(mOrderInfo.estimateAll)));
        } else {
            // The formatted actual total is written back into the response. doPay later sends this
            // formatted string as the price.
            mOrderInfo.actualAll = PriceFormatter.format(mOrderInfo.actualAll);
            mPriceEstimateTipsTv.setVisibility(View.GONE);
            mPriceTotalTitleTv.setText(R.string.car_order_detail_price_total);
            mPriceTotalContentTv.setText(getString(R.string.rmb_dynamic_word, mOrderInfo.actualAll));
            // The pay button is disabled when JsonUtils.isFalse reports the amount as false, and
            // enabled otherwise on every refresh.
            mPayBt.setEnabled(!JsonUtils.isFalse(mOrderInfo.actualAll));
        }
    }

    /**
     * Binds one PriceItem to each row and reuses the recycled convertView when one is given.
     */
    class PriceAdapter extends BaseListAdapter<PriceItem> {

        public PriceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_order_detial_price, parent, false);
            }
            // The child views are looked up on every bind through ViewFinder, not stored in a
            // holder here.
            TextView tvTitle = (TextView) ViewFinder.find(convertView, R.id.tv_car_order_detail_price_title);
            TextView tvContent = (TextView) ViewFinder.find(convertView, R.id.tv_car_order_detail_price_content);
            // The cast is needed because getItem returns Object.
            PriceItem item = (PriceItem) getItem(position);
            tvTitle.setText(item.title);
            tvContent.setText(item.content);
            return convertView;
        }
    }

    @Override
    public void onClick(View view) {
        // All clicks are ignored until a detail response is stored, since every branch below reads
        // mOrderInfo.
        if (mOrderInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_car_order_detail_call://打电话
                EventTracker.track(mContext, EVENT_TAG, "dianhua");
                String phone = mOrderInfo.driverPhone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, R.string.car_order_detail_tips_no_phone);
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentCall);
                break;
            case R.id.bt_car_order_detail_submit://提交
                // The choice uses the state held at click time, grouped the same way initView
                // groups it: 7 pays, 4 and 5 cancel, 8, 9 and 11 delete.
                int state = mOrderInfo.orderState;
                if (7 == state) {//支付
                    EventTracker.track(this, EVENT_TAG, "lijizhifu");
                    doPay();
                } else if (4 == state || 5 == state) {//取消订单
                    // 确认取消对话框
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialog);
                    dialog.setMessage(R.string.orders_confirm_cancel);
                    // OK hands off to CancelConfirmListener. A null negative listener just closes
                    // the dialog.
                    dialog.setPositiveButton(android.R.string.ok, new CancelConfirmListener(this));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.show();
                } else if (8 == state
                        || 11 == state
                        || 9 == state) {//删除订单
                    // 确认删除对话框
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialog);
                    dialog.setMessage(R.string.orders_confirm_delete);
                    // OK hands off to DeleteConfirmListener. Cancel only closes the dialog.
                    dialog.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.show();
                } else {
                    // Any other state, for example 6, shows a toast and does nothing else.
                    ToastUtils.show(this, R.string.payment_result_wrong_tips);
                }
                break;
            case R.id.bt_car_order_detail_pay:
                EventTracker.track(mContext, EVENT_TAG, "lijizhifu");
                doPay();
                break;
            default:
                break;
        }
    }

    /**
     * Serializable so it can be carried as an intent extra.
     */
    public static class ActivityResult implements Serializable {
        public boolean needRefresh;
    }

    /**
     * 收到推送
     */
    public void onEvent(PushEvent event) {
        // Parses the push app link. A null result or any action other than 16 is ignored.
        PushMsg pushMsg = PushMsg.fromJson(event.appLink);
        if (pushMsg != null && pushMsg.getAction() == 16) { // 刷新订单详情
            loadOrderDetail(true);
            // The toast is shown only after the reload has been started, so the user sees it while
            // the new data loads.
            ToastUtils.show(mContext, R.string.push_update_for_order_detail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onEvent from being delivered to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 所有行程费用明细条目
     */
    static class PriceItem {
        /**
         * The title may contain formatted quantities and unit prices. The content already includes
         * the currency text.
         */
        public String title;
        public String content;
    }

    /**
     * 支付
     */
    private void doPay() {
        PayParams payParams = new PayParams();
        // The project type is fixed at 2 and passed through unchanged to the payment screen.
        payParams.projectType = 2;
        // The extra items come straight from the order's payment detail list in the last response.
        payParams.extraItems = mOrderInfo.orderPayDetail;
        payParams.orderId = mOrderInfo.carOrderId;
        payParams.orderSerialId = mOrderInfo.serialId;
        // The price is actualAll. After initPriceView(false) it holds the formatted total; in
        // estimate states it still holds the raw value from the response.
        payParams.price = mOrderInfo.actualAll;
        payParams.checkFlag = false;
        PayCounterActivity.startActivity(this, payParams);
    }

    /**
     * 删除订单
     */
    final void deleteOrder(String orderId, String orderSerialId, int projectType) {
        // Unlike loadOrderDetail, the ids and project type come from the arguments. Only the
        // member id is read from preferences.
        DeleteOrder.ReqBody reqBody = new DeleteOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.orderId = orderId;
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = projectType;
        // The fragment manager is passed to the request, and its loading dialog is switched off.
        new DeleteOrderRequest(this, this, getSupportFragmentManager(), new DeleteOrder(), reqBody)
                .withLoadingDialog(false)
                .startRequest();

    }

    /**
     * 取消订单
     */
    final void cancelOrder(String orderId, String orderSerialId, int projectType) {
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.orderId = orderId;
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = projectType;
        new CancelOrderRequest(this, this, getSupportFragmentManager(), new CancelOrder(), reqBody)
                .withLoadingDialog(false)
                .startRequest();
    }

    /**
     * 填充行程费用详情
     *
     * @param isEstimate 是否为预估
     * @param resBody    行程详情
     * @return 列表
     */
    private List<PriceItem> getPriceListData(boolean isEstimate, GetCarOrderDetail.ResBody resBody) {
        // Row order: start fee, time, distance, empty-run and night; actual mode then adds
        // highway, parking and other. That gives 5 rows for an estimate and 8 for the actual fare.
        List<PriceItem> priceList = new ArrayList<>();
        // 起步价
        PriceItem startItem = new PriceItem();
        startItem.title = getString(R.string.car_order_detail_start_price);
        // This row appends the static currency word after the number, while the empty-run, night
        // and later rows use the rmb_dynamic_word format string.
        startItem.content = PriceFormatter.format(resBody.minFee) + getString(R.string.rmb_static_word);
        priceList.add(startItem);
        if (isEstimate) {
            // 预估时费
            PriceItem timeItem = new PriceItem();
            // The title fills the format string with estimateTime and the formatted per-hour fee.
            timeItem.title = String.format(getString(R.string.car_order_detail_time_estimate), resBody.estimateTime
                    , PriceFormatter.format(resBody.feePerHour));
            timeItem.content = PriceFormatter.format(resBody.estimateTimeFee) + this.getString(R.string.rmb_static_word);
            priceList.add(timeItem);
            // 预估路费
            PriceItem sailItem = new PriceItem();
            // The title fills the format string with estimateKilo and the formatted per-kilometre
            // fee.
            sailItem.title = String.format(getString(R.string.car_order_detail_sail_estimate), resBody.estimateKilo
                    , PriceFormatter.format(resBody.feePerKilo));
            sailItem.content = PriceFormatter.format(resBody.estimateKiloFee) + this.getString(R.string.rmb_static_word);
            priceList.add(sailItem);
        } else {
            // 时费
            PriceItem timeItem = new PriceItem();
            // The actual rows pass actualTimePrice unformatted, while the estimate rows format the
            // unit price first.
            timeItem.title = String.format(getString(R.string.car_order_detail_price_time), resBody.actualTime
                    , resBody.actualTimePrice);
            timeItem.content = PriceFormatter.format(resBody.actualTimeFee) + getString(R.string.rmb_static_word);
            priceList.add(timeItem);
            // 路费
            PriceItem sailItem = new PriceItem();
            // actualKiloPrice is also passed unformatted to the title format.
            sailItem.title = String.format(getString(R.string.car_order_detail_price_sail), resBody.actualKilo
                    , resBody.actualKiloPrice);
            sailItem.content = PriceFormatter.format(resBody.actualKiloFee) + getString(R.string.rmb_static_word);
            priceList.add(sailItem);
        }
        // 空驶费
        PriceItem emptyItem = new PriceItem();
        emptyItem.title = getString(R.string.car_order_detail_empty_sail);
        // Empty-run and night rows always use the actual fee fields, even in estimate mode.
        emptyItem.content = getString(R.string.rmb_dynamic_word, PriceFormatter.format(resBody.actualKongshiFee));
        priceList.add(emptyItem);
        // 夜间费
        PriceItem lightItem = new PriceItem();
        lightItem.title = getString(R.string.car_order_detail_light_sail);
        lightItem.content = getString(R.string.rmb_dynamic_word, PriceFormatter.format(resBody.actualNightFee));
        priceList.add(lightItem);
        // Highway, parking and other fees are listed only for the actual fare.
        if (!isEstimate) {
            // 高速费
            PriceItem highWayItem = new PriceItem();
            highWayItem.title = getString(R.string.car_order_detail_high_speak_sail);
            highWayItem.content = getString(R.string.rmb_dynamic_word, PriceFormatter.format(resBody.actualHighWayFee));
            priceList.add(highWayItem);
            // 停车费
            PriceItem parkItem = new PriceItem();
            parkItem.title = getString(R.string.car_order_detail_park_sail);
            parkItem.content = getString(R.string.rmb_dynamic_word, PriceFormatter.format(resBody.actualPakingFee));
            priceList.add(parkItem);
            // 其他费用
            PriceItem otherItem = new PriceItem();
            otherItem.title = getString(R.string.car_order_detail_other_sail);
            otherItem.content = getString(R.string.rmb_dynamic_word, PriceFormatter.format(resBody.actualOtherFee));
            priceList.add(otherItem);
        }
        return priceList;
    }
}
