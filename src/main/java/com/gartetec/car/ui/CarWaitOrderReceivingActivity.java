/*
 * Shows the waiting screen after a car order is created. It takes the created order from the
 * Intent and at once requests both the candidate driver list and the dispatch count for that
 * order. It then starts a 120-second circular countdown that reports to CountDownCallback.
 * decisionDriverRequest assigns the first driver from a driver-list response. The cancel button
 * and the back key both open the same exit prompt dialog instead of closing the page.
 */
package com.gartetec.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetec.R;
import com.gartetec.car.ui.widget.CircleLoadingView;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.carorderhandler.CarCreateOrder;
import com.gartetec.webservice.carorderhandler.CarGetOrderDispatchCount;
import com.gartetec.webservice.carorderhandler.DecisionDriver;
import com.gartetec.webservice.carorderhandler.GetCarOrderDriverList;
import com.gartetec.webservice.orderhandler.CancelOrder;

import java.util.List;

/**
 * 等待接单界面
 * 
 */
public class CarWaitOrderReceivingActivity extends BaseActivity implements View.OnClickListener {
    /** 订单数据 */
    public static final String EXTRA_CAR_ORDER_ID = "carOrderId";
    /** 事件ID */
    private static final String EVENT_TAG = "cbd_019";

    /** 等待接单倒计时 */
    private static final int LIMIT_TIME = 120 * 1000;
    /** 司机列表请求数据 */
    private GetCarOrderDriverList.ReqBody mDriverListReq = new GetCarOrderDriverList.ReqBody();
    /** 订车下单成功返回数据 */
    CarCreateOrder.ResBody mOrderRes = new CarCreateOrder.ResBody();

    boolean isNeedSearchDriver = true;
    int mRecordingTime = 0;

    CircleLoadingView mCircleProgressBar;
    TextView mProgressCountDownText;
    TextView mProgressDriverNumText;
    private Button mCancelBtn;

    /**
     * 跳转Intent携带数据初始化
     * 
     * @param carOrderResp 订单下单成功返回数据
     * @param activity activity
     */
    public static void startActivity(Activity activity, CarCreateOrder.ResBody carOrderResp) {
        Intent intent = new Intent(activity, CarWaitOrderReceivingActivity.class);
        // The extra holds the whole create-order response as a Serializable, not just an id.
        intent.putExtra(EXTRA_CAR_ORDER_ID, carOrderResp);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_waitting_drever_receipt);
        // Both requests go out before the views are bound and the countdown starts.
        initData();
        initView();
    }

    private void initData() {
        // A missing extra is replaced by an empty response, so the requests below still run, with
        // a null orderId, instead of failing on a null mOrderRes.
        mOrderRes = (CarCreateOrder.ResBody) getIntent().getSerializableExtra(EXTRA_CAR_ORDER_ID);
        if (mOrderRes == null)
            mOrderRes = new CarCreateOrder.ResBody();

        carOrderDriverListRequest();

        carGetOrderDispatchCountRequest();
    }

    final void carOrderDriverListRequest() {
        if (mOrderRes == null)
            return;
        mDriverListReq.orderId = mOrderRes.orderId;
        // Both sort fields are fixed to "1", and decisionDriverRequest takes the first entry of
        // the list returned with this ordering.
        mDriverListReq.orderBy = "1";
        mDriverListReq.orderByType = "1";
        DriverListTask task = new DriverListTask(this, this,
                new GetCarOrderDriverList(), mDriverListReq);
        task.startRequest();
    }

    /**
     * 查询司机派单数
     */
    final void carGetOrderDispatchCountRequest() {
        if (mOrderRes == null)
            return;
        CarGetOrderDispatchCount.ReqBody reqBody = new CarGetOrderDispatchCount.ReqBody();
        reqBody.refOrderID = mOrderRes.orderId;
        DispatchCountTask dispatchCountTask = new DispatchCountTask(this, this,
                new CarGetOrderDispatchCount(), reqBody);
        dispatchCountTask.startRequest();
    }

    // 初始化控件
    private void initView() {
        mCircleProgressBar = findViewById(R.id.pb_waitting_circle);
        mProgressCountDownText = findViewById(R.id.tv_progress);
        mProgressDriverNumText = findViewById(R.id.tv_receipt_num);
        mCancelBtn = findViewById(R.id.cancled_waiting_receipt_btn);
        mCircleProgressBar.setCallBack(new CountDownCallback(this));
        // LIMIT_TIME is 120 * 1000 = 120000 ms, so the circle runs for two minutes.
        mCircleProgressBar.startLoadingWithDuration(LIMIT_TIME);
        mCancelBtn.setOnClickListener(this);
    }

    // 展示已接单提示
    final void showOrderReceivingToast() {
        Toast toast = new Toast(mContext);
        // Inflating with a null root drops the layout's root layout params; the Toast only needs
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_waitting_drever_toast, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 取消下单请求
     */
    final void carCancelOrderRequest() {
        // Cancels with the member id from CbdApplication and both ids from the create response,
        // with projectType fixed to "2".
        CancelOrder.ReqBody orderDetailReq = new CancelOrder.ReqBody();
        orderDetailReq.memberId = CbdApplication.getMemberId(mContext);
        orderDetailReq.orderId = mOrderRes.orderId;
        orderDetailReq.orderSerialId = mOrderRes.orderSerialId;
        orderDetailReq.projectType = "2";
        CarCancelOrderTask carCancelOrderTask = new CarCancelOrderTask(this, this,
                new CancelOrder(), orderDetailReq);
        carCancelOrderTask.startRequest();
    }

    // 派单请求
    final void decisionDriverRequest(GetCarOrderDriverList.ResBody driverListRes) {
        // Nothing is sent when the list is null or empty; otherwise only the first driver in the
        // list is assigned to the order.
        List<GetCarOrderDriverList.ResBody.CarList> drivers = driverListRes.carList;
        if (drivers == null || drivers.size() < 1)
            return;
        GetCarOrderDriverList.ResBody.CarList dirverInfo = drivers.get(0);
        DecisionDriver.ReqBody reqBody = new DecisionDriver.ReqBody();
        reqBody.carType = dirverInfo.carType;
        reqBody.carTypeId = dirverInfo.carTypeId;
        reqBody.driverId = dirverInfo.driverId;
        reqBody.driverName = dirverInfo.name;
        reqBody.orderId = mOrderRes.orderId;
        reqBody.memberId = CbdApplication.getMemberId(mContext);
        DecisionDriverTask decisionDriverTask = new DecisionDriverTask(this, this,
                new DecisionDriver(), reqBody);
        decisionDriverTask.startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancled_waiting_receipt_btn:
                EventTracker.track(mContext, EVENT_TAG, "quxiaoyongche");
                exitPrompt();
                break;
			default:
				break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is tracked so that onBackPressed shows the exit prompt on key up. Returning
        // false leaves other key events unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back opens the same prompt as the cancel button but is tracked as "jiage" instead of
        // "quxiaoyongche". super.onBackPressed is never called, so back alone never closes the
        // page.
        EventTracker.track(mContext, EVENT_TAG, "jiage");
        exitPrompt();
    }

    private void exitPrompt() {
        // 弹出继续等待确定取消提示dialog
        ExitPromptDialog dialog = new ExitPromptDialog(this, getString(R.string.car_order_back_title), getString(R.string.car_order_back_content), getString(R.string.car_order_back_cancel_wait));
        dialog.show(getSupportFragmentManager());
    }
}
