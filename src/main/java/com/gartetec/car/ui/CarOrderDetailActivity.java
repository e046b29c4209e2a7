/*
 * Shows one car order's details and lets the user call the driver, cancel, delete or pay,
 * depending on the order state. onCreate first makes sure the user is logged in. If not, it sends
 * them to login with request code 999 and continues only on RESULT_OK. Initialization then reads
 * the order ids from the Intent, binds the views and sends a detail request, with or without a
 * loading dialog. Rendering reads both the response passed to initView(ResBody) and the mOrderInfo
 * field, and mOrderInfo also gates every click and feeds payment. Back navigation either reopens
 * the main order list, returns mActivityResult to the caller, or falls back to the default
 * behaviour.
 */
package com.gartetec.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.analytics.action.ActionLogger;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.car.CarProject;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.common.DBBaseActivity;
import app.params.CommonStartParams;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayCounterParams;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.common.widget.OrderDetailProgress;
import com.gartetec.projectcommon.pullableview.PullToRefreshLayout;
import com.gartetec.projectcommon.track.EventTracker;
import date.DateUtils;
import com.gartetec.projectcommon.utils.MoneyFormatter;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.webservice.orderhandler.CancelOrder;
import com.gartetec.webservice.orderhandler.DeleteOrder;
import com.gartetec.webservice.orderhandler.GetCarOrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class CarOrderDetailActivity extends DBBaseActivity implements View.OnClickListener {

    /** 跳转Intent参数，订车订单号 */
    public static final String EXTRA_ORDER_ID = "order_id";
    /** 跳转Intent参数，订单流水号 */
    public static final String EXTRA_ORDER_SERIAL_ID = "orderSerialId";
    /** 是否需要返回时打开用车列表 */
    public static final String EXTRA_NEED_BACK_TO_ORDER_LIST = "extra_need_back_to_order_list";
    /** 是否从用车记录进入 **/
    public static final String EXTRA_OPEN_FROM_ORDERS = "openFromOrders";
    /** 事件ID */
    private static final String EVENT_TAG = "cbd_020";

    /**
     * Both ids go into the detail request as read from the Intent; either is null if the caller
     * left that extra out.
     */
    String mOrderId;
    String mOrderSerialId;
    private boolean mOpenFromOrders;
    
    /**
     * Set from EXTRA_NEED_BACK_TO_ORDER_LIST; when true, a back press opens MainActivity on the
     * order list instead of returning to the previous screen.
     */
    private boolean misBackToOrderList;

    /**
     * Order data shown on the page; while it is null, onClick drops every click.
     * initPriceView(false) overwrites its actualAll with the formatted amount.
     */
    GetCarOrderDetail.ResBody mOrderInfo;
    private OrderDetailProgress orderDetailProgress;
    /**
     * Returned to the caller as the "activityResult" extra when the page was opened from the
     * orders list, and read back there with getActivityResult.
     */
    ActivityResult mActivityResult = new ActivityResult();

    /**
     * 跳转到订车详情页
     * 
     * @param activity 当前activity
     * @param orderId 订车订单号
     * @param orderSerialId 订单流水号
     * @param isBackToOrderList 是否需要返回用车列表
     */
    public static void startActivity(Activity activity,
                                     String orderId,
                                     String orderSerialId,
                                     boolean isBackToOrderList) {
        // EXTRA_OPEN_FROM_ORDERS is not put here, so a page started this way reads it as false.
        Intent intent = new Intent(activity, CarOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_NEED_BACK_TO_ORDER_LIST, isBackToOrderList);
        activity.startActivity(intent);
    }

    /**
     * 跳转到订车详情页
     * 
     * @param activity 当前activity
     * @param requestCode requestCode
     * @param orderId 订车订单号
     * @param orderSerialId 订单流水号
     * @param isBackToOrderList 是否需要返回用车列表
     */
    public static void startActivityForResult(Activity activity, int requestCode,
            String orderId, String orderSerialId, boolean isBackToOrderList) {
        Intent intent = new Intent(activity, CarOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_SERIAL_ID, orderSerialId);
        intent.putExtra(EXTRA_NEED_BACK_TO_ORDER_LIST, isBackToOrderList);
        // Uses the same extras as startActivity; only the launch mode differs, with the result
        // delivered under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The detail request needs the logged-in member id, so a user who is not logged in goes to
        // login first and the page waits for its result.
        if (AppSettings.isLoggedIn(mContext)) {
            onActivityInitialize();
        } else {
            LoginActivity.startActivityForResult(this, 999);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 must match the code passed to LoginActivity in onCreate. A cancelled or failed login
        // closes the page instead of leaving it empty, and other request codes are ignored here
        // without calling super.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                onActivityInitialize();
            } else {
                finish();
            }
        }
    }

    private void onActivityInitialize() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
        } else {
            mOrderId = intent.getStringExtra(EXTRA_ORDER_ID);
            mOrderSerialId = intent.getStringExtra(EXTRA_ORDER_SERIAL_ID);
            // Both flags default to false when their extras are absent.
            misBackToOrderList = intent.getBooleanExtra(EXTRA_NEED_BACK_TO_ORDER_LIST, false);
            mOpenFromOrders = intent.getBooleanExtra(EXTRA_OPEN_FROM_ORDERS, false);
        }
        // Views are bound before initData because the request's result is rendered into them.
        initView();
        initData(true);
        // 上报，进入订车订单详情
        ActionLogger.log(mContext, mDbUtils, "16", mOrderSerialId);
    }

    PullToRefreshLayout pullToRefreshLayout;
    private TextView mDriverNameTv;
    private TextView mDriverTelephoneTv;
    private ImageView mCallIv;
    private TextView mCarTypeTv;
    private TextView mCarNumTv;
    private TextView mCarGetTime;
    private TextView mPriceTotalTitleTv;
    private TextView mPriceTotalContentTv;
    private ListView mPriceDetailListView;
    private TextView mPriceEstimateTipsTv;
    private TextView mPassengerNameTv;
    private TextView mTimeUsedTv;
    private TextView mSailTv;
    private Button mSubmitBt;
    private Button mPayBt;
    private LinearLayout mSubmitLayout;

    private void initView() {
        pullToRefreshLayout = findViewById(R.id.loading_page);
        pullToRefreshLayout.setPullUpEnabled(false);
        // refresh listener
        pullToRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        orderDetailProgress = findViewById(R.id.order_progress);
        mDriverNameTv = findViewById(R.id.driver_name_tv);
        mDriverTelephoneTv = findViewById(R.id.driver_telephone_tv);
        mCarTypeTv = findViewById(R.id.car_type_tv);
        mCarNumTv = findViewById(R.id.car_num_tv);
        mCarGetTime = findViewById(R.id.car_get_time_tv);
        mCallIv = findViewById(R.id.call_iv);
        mPriceTotalTitleTv = findViewById(R.id.price_total_title_tv);
        mPriceTotalContentTv = findViewById(R.id.price_total_content_tv);
        mPriceDetailListView = findViewById(R.id.price_detail_listview);
        mPriceEstimateTipsTv = findViewById(R.id.price_estimate_tips_tv);
        mPassengerNameTv = findViewById(R.id.passenger_name_tv);
        mTimeUsedTv = findViewById(R.id.time_used_tv);
        mSailTv = findViewById(R.id.sail_tv);
        mSubmitBt = findViewById(R.id.submit_bt);
        mPayBt = findViewById(R.id.pay_bt);
        mSubmitLayout = findViewById(R.id.layout_submit);
        
        // All three buttons share onClick, which dispatches on the view id.
        mSubmitBt.setOnClickListener(this);
        mPayBt.setOnClickListener(this);
        mCallIv.setOnClickListener(this);
    }

    /**
     * Builds the detail request from the current ids plus the member id from CbdApplication;
     * passing false starts the same request without the loading dialog.
     */
    final void initData(boolean shouldShowLoading) {
        GetCarOrderDetail.ReqBody reqBody = new GetCarOrderDetail.ReqBody();
        reqBody.orderId = mOrderId;
        reqBody.orderSerialId = mOrderSerialId;
        reqBody.memberId = CbdApplication.getMemberId(mContext);
        GetCarOrderDetail getCarOrderDetail = new GetCarOrderDetail();
        HttpTask task = new OrderDetailTask(this, this, getCarOrderDetail, reqBody);
        if (shouldShowLoading) {
            task.withLoadingDialog().startRequest();
        } else {
            task.startRequest();
        }
    }

    /**
     * Fills the page from the detail response. A missing driver name, phone or plate shows the
     * car_stub text, while a missing car type or type id becomes an empty string, so the type row
     * reads just " " when both are absent.
     */
    final void initView(GetCarOrderDetail.ResBody response) {
        orderDetailProgress.setCarOrderType(response.orderState);
        String fillDefault = getString(R.string.car_stub);
        mDriverNameTv.setText(TextUtils.isEmpty(response.driverName) ? fillDefault : response.driverName);
        mDriverTelephoneTv.setText(TextUtils.isEmpty(response.driverPhone) ? fillDefault : response.driverPhone);
        String carType = TextUtils.isEmpty(response.carType) ? "" : response.carType;
        String carTypeId = TextUtils.isEmpty(response.driverCarType) ? "" : response.driverCarType;
        mCarTypeTv.setText(carType + " " + carTypeId);
        mCarNumTv.setText(TextUtils.isEmpty(response.driverLicense) ? fillDefault : response.driverLicense);
        // The create time is taken from mOrderInfo, not from response, so mOrderInfo must already
        // hold this order when this method runs.
        String carGetTime = DateUtils.formatDate(mContext, mOrderInfo.createOrderTime) + " " +
                DateUtils.formatTime(mContext, mOrderInfo.createOrderTime, 1);
        mCarGetTime.setText(carGetTime);
        mPassengerNameTv.setText(response.passengerName);
        String timeUsed = DateUtils.formatDate(mContext, response.useTaxiTime) + " " +
                DateUtils.formatTime(mContext, response.useTaxiTime, 1);
        mTimeUsedTv.setText(timeUsed);
        mSailTv.setText(response.from + "--" + response.to);
        // Both buttons are hidden first so that an earlier render leaves no stale button; the
        // switch below shows only the one that applies.
        mSubmitBt.setVisibility(View.GONE);
        mPayBt.setVisibility(View.GONE);
        
        // 按订单状态显示价格明细和操作按钮
        switch (response.orderState) {
            // orderState must be non-null, since switching on a null String throws
            // NullPointerException. States 4 and 5 offer cancel with estimated prices, 6 hides the
            // action bar, 7 shows pay with actual prices, 8 and 9 offer delete with estimated
            // prices, and 11 offers delete with actual prices.
            case "4":
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_cancel_order);
                break;
            case "5":
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_cancel_order);
                break;
            case "6":
                mSubmitLayout.setVisibility(View.GONE);
                initPriceView(true);
                break;
            case "7":
                mSubmitLayout.setVisibility(View.VISIBLE);
                // Only this state shows mPayBt; initPriceView(false) then enables it or not from
                // the actual total.
                mPayBt.setVisibility(View.VISIBLE);
                initPriceView(false);
                break;
            case "8":
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_delete_order);
                break;
            case "9":
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(true);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_delete_order);
                break;
            case "11":
                mSubmitLayout.setVisibility(View.VISIBLE);
                initPriceView(false);
                mSubmitBt.setVisibility(View.VISIBLE);
                mSubmitBt.setText(R.string.car_order_delete_order);
                break;
			// For an unlisted state both buttons stay hidden, no price list is built, and
			// mSubmitLayout keeps its previous visibility.
			default:
				break;
        }
    }
    
    /**
     * A new adapter is set on each call, so a re-render replaces the rows rather than appending to
     * them. Estimate mode shows the tips text and estimateAll as the total; actual mode hides the
     * tips and shows actualAll.
     */
    private void initPriceView(boolean shouldBeEstimate) {
        PriceDetailAdapter priceDetailAdapter = new PriceDetailAdapter(this, this);
        priceDetailAdapter.setItems(getPriceListData(shouldBeEstimate,mOrderInfo));
        mPriceDetailListView.setAdapter(priceDetailAdapter);
        if (shouldBeEstimate) {
            mPriceEstimateTipsTv.setVisibility(View.VISIBLE);
            mPriceTotalTitleTv.setText(R.string.car_estimate_price_default);
            mPriceTotalContentTv.setText(getString(R.string.car_price, MoneyFormatter.format(mOrderInfo.estimateAll)));
        } else {
        	// Writes the formatted amount back into mOrderInfo, so doPay later sends this
        	// formatted string as the payment amount.
        	mOrderInfo.actualAll = MoneyFormatter.format(mOrderInfo.actualAll);
            mPriceEstimateTipsTv.setVisibility(View.GONE);
            mPriceTotalTitleTv.setText(R.string.car_total_price_default);
            mPriceTotalContentTv.setText(getString(R.string.car_price, mOrderInfo.actualAll));
            // The check runs on the formatted text, so pay is disabled only when that text is
            // empty or exactly "0".
            if (TextUtils.isEmpty(mOrderInfo.actualAll) || "0".equals(mOrderInfo.actualAll)) {
            	mPayBt.setEnabled(false);
            } else {
            	mPayBt.setEnabled(true);
            }
        }
    }
    
    /**
     * Returns 5 rows in estimate mode (start price, estimated time, estimated distance,
     * car_kongshi_price, car_ye_price) and 8 in actual mode (start price, actual time, actual
     * distance, car_kongshi_price, car_ye_price, highway, parking, other).
     */
    private List<PriceItem> getPriceListData(boolean shouldBeEstimate,GetCarOrderDetail.ResBody response) {
    	List<PriceItem> items = new ArrayList<PriceItem>();
    	PriceItem item = new PriceItem();
    	item.name = getString(R.string.car_start_price);
    	item.value = MoneyFormatter.format(response.minFee) + getString(R.string.car_price_yuan);
    	items.add(item);
    	
    	if (shouldBeEstimate) {
    		item = new PriceItem();
            // Estimate rows pass the unit rates through MoneyFormatter before putting them in the
            // label, while the actual rows below insert actualTimePrice and actualKiloPrice
            // unchanged.
            item.name = String.format(getString(R.string.car_estimate_time_price), response.estimateTime, MoneyFormatter.format(response.feePerHour));
            item.value = MoneyFormatter.format(response.estimateTimeFee) + getString(R.string.car_price_yuan);
            items.add(item);
            
            item = new PriceItem();
            item.name = String.format(getString(R.string.car_estimate_km), response.estimateKilo, MoneyFormatter.format(response.feePerKilo));
            item.value = MoneyFormatter.format(response.estimateKiloFee) + getString(R.string.car_price_yuan);
            items.add(item);
    	} else {
    		item = new PriceItem();
    		item.name = String.format(getString(R.string.car_actual_time_price), response.actualTime, response.actualTimePrice);
            item.value = MoneyFormatter.format(response.actualTimeFee) + getString(R.string.car_price_yuan);
            items.add(item);
            
            item = new PriceItem();
            item.name = String.format(getString(R.string.car_actual_km), response.actualKilo, response.actualKiloPrice);
            item.value = MoneyFormatter.format(response.actualKiloFee) + getString(R.string.car_price_yuan);
            items.add(item);
    	}
    	
    	// These two rows read the actual* fees in both modes, including estimate mode.
    	item = new PriceItem();
        item.name = getString(R.string.car_kongshi_price);
        // From here on the value uses the car_price template, whereas the rows above append
        // car_price_yuan to the formatted number.
        item.value = getString(R.string.car_price, MoneyFormatter.format(response.actualKongshiFee));
        items.add(item);
        
        item = new PriceItem();
        item.name = getString(R.string.car_ye_price);
        item.value = getString(R.string.car_price, MoneyFormatter.format(response.actualNightFee));
        items.add(item);
        
        if (!shouldBeEstimate) {
        	item = new PriceItem();
            item.name = getString(R.string.car_highway_price);
            item.value = getString(R.string.car_price, MoneyFormatter.format(response.actualHighWayFee));
            items.add(item);
            
            item = new PriceItem();
            item.name = getString(R.string.car_parking_price);
            item.value = getString(R.string.car_price, MoneyFormatter.format(response.actualPakingFee));
            items.add(item);
            
            item = new PriceItem();
            item.name = getString(R.string.car_other_price);
            item.value = getString(R.string.car_price, MoneyFormatter.format(response.actualOtherFee));
            items.add(item);
        }
		return items;
    }

    @Override
    public void onClick(View v) {
        // A click before the detail data arrives would read null order fields, so it is ignored.
        if (mOrderInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.call_iv:
            	// 上报，点拨打电话按钮
                EventTracker.track(mContext, EVENT_TAG, "dianhua");
                String driverPhone = mOrderInfo.driverPhone;
                if (TextUtils.isEmpty(driverPhone)) {
                    ToastUtils.showToast(this, R.string.car_no_driver_phone);
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission; the user still places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + driverPhone));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                }
                break;
            case R.id.submit_bt:
                // What the button does depends on the state. States 4 and 5 show a cancel-fee
                // dialog, 8, 9 and 11 show a delete notice, 7 goes to payment, and any other state
                // shows a toast.
                String orderState = mOrderInfo.orderState;
                if ("7".equals(orderState)) {
                	EventTracker.track(this, EVENT_TAG,"lijizhifu");
                	doPay();
                } else if ("4".equals(orderState) || "5".equals(orderState)) {
                	CancelFeeDialog calculateFeePop = new CancelFeeDialog(this, getString(R.string.car_order_cancel_fee_notice));
                    calculateFeePop.show(getSupportFragmentManager());
                } else if ("11".equals(orderState) || "8".equals(orderState) || "9".equals(orderState)) {
                    CancelNoticeDialog cancelNoticePop = new CancelNoticeDialog(this, getString(R.string.car_order_delete_notice));
                    cancelNoticePop.show(getSupportFragmentManager());
                } else {
                    ToastUtils.showToast(this, R.string.car_waitting_driver_error_toast);
                }
                break;
            case R.id.pay_bt:
                EventTracker.track(mContext, EVENT_TAG, "lijizhifu");
                doPay();
                break;
			default:
				break;
        }
    }
    
    /**
     * Callers supply all four values rather than this method reading mOrderId and mOrderSerialId;
     * the request runs through DeleteOrderTask with withLoadingDialog(false), as in cancelOrder.
     */
    final void deleteOrder(String memberId, String orderId, String orderSerialId, String projectType) {
        DeleteOrder.ReqBody reqBody = new DeleteOrder.ReqBody();
        reqBody.memberId = memberId;
        reqBody.orderId = orderId;
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = projectType;
        DeleteOrderTask task= new DeleteOrderTask(this, this, new DeleteOrder(), reqBody);
        task.withLoadingDialog(false).startRequest();
    }

    /**
     * Same request shape as deleteOrder, sent through CancelOrderTask instead.
     */
    final void cancelOrder(String memberId, String orderId, String orderSerialId,
            String projectType) {
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = memberId;
        reqBody.orderId = orderId;
        reqBody.orderSerialId = orderSerialId;
        reqBody.projectType = projectType;
        CancelOrderTask task= new CancelOrderTask(this, this, new CancelOrder(), reqBody);
        task.withLoadingDialog(false).startRequest();
    }
    /**
     * Pays with the order's own carOrderId and serialId from the response rather than the Intent
     * ids. The amount is actualAll, already reformatted when initPriceView(false) ran, and
     * fromOrderList is fixed to false.
     */
    private void doPay() {
    	PayCounterParams payParams = new PayCounterParams();
    	payParams.setPayType("2");
    	payParams.setPayDetail(mOrderInfo.orderPayDetail);
    	payParams.setOrderId(mOrderInfo.carOrderId);
    	payParams.setOrderSerialId(mOrderInfo.serialId);
    	payParams.setAmount(mOrderInfo.actualAll);
    	payParams.setFromOrderList(false);
    	PayCounterActivity.startActivity(this,payParams);
    }

	/**
	 * Reads back the value onBackPressed stores under "activityResult" and returns null when the
	 * Intent or its extras are missing. The cast throws ClassCastException if that key holds a
	 * different Serializable.
	 */
	public static ActivityResult getActivityResult(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			return (ActivityResult)intent.getSerializableExtra("activityResult");
		}
		return null;
	}
	@Override
	public void onBackPressed() {
		// With misBackToOrderList set, it opens MainActivity with pageIndex 101 and order type "2"
		// and closes this page. Otherwise it tracks "fanhui" and either returns RESULT_OK with
		// mActivityResult (opened from orders) or takes the default back path.
		if (misBackToOrderList) {
			CarProject carProject = new CarProject();
			carProject.pageIndex = 101;
			carProject.projectTypeOfOrderFragment = "2";
			MainActivity.startActivity(this, new CommonStartParams(carProject));
			finish();
		} else {
			EventTracker.track(mContext, EVENT_TAG, "fanhui");
			if (mOpenFromOrders)  {
				setResult(Activity.RESULT_OK,new Intent().putExtra("activityResult", mActivityResult));
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

}
