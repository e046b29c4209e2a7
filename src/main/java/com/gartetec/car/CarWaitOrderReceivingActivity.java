/*
 * Shows a waiting screen after a car order has been created. A circular countdown of LIMIT_TIME
 * milliseconds starts as soon as the view is built. Once the login-check proxy step completes, two
 * requests go out: one for the nearby driver list and one for the dispatch count. The
 * created-order response arrives as the "params" extra and is saved and restored under the same
 * key, so its orderId and orderSerialId survive recreation. The back key, back press and cancel
 * button all lead to exitPrompt, whose dialog listeners receive this activity.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetec.R;
import com.gartetec.car.widget.CircleLoadingView;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.webservice.carorderhandler.CarCreateOrder;
import com.gartetec.webservice.carorderhandler.CarGetOrderDispatchCount;
import com.gartetec.webservice.carorderhandler.DecisionDriver;
import com.gartetec.webservice.carorderhandler.GetCarOrderDriverList;
import com.gartetec.webservice.orderhandler.CancelOrder;

import java.util.List;

import com.gartetec.projectcommon.track.EventTracker;

/**
 * 接单等待页
 */
public class CarWaitOrderReceivingActivity extends ProxyActivity implements View.OnClickListener {

    /**
     * Every tracking event on this page is sent under this tag, with a short label that tells the
     * actions apart.
     */
    private static final String EVENT_TAG = "cbd_019";

    /**
     * 接单等待时间(毫秒)
     */
    static final int LIMIT_TIME = 120 * 1000;

    /**
     * 进度条
     */
    CircleLoadingView mCircleProgressBar;

    /**
     * 倒计时文本
     */
    TextView mProgressCountDownText;

    /**
     * 周边可接单的司机数量
     */
    TextView mProgressDriverNumText;
    /**
     * 是否正在请求可接单司机数量
     */
    boolean isNeedSearchDriver = true;

    int mRecordingTime = 0;

    /**
     * 请求查询附近司机列表的信息
     */
    private GetCarOrderDriverList.ReqBody mDriverListReq = new GetCarOrderDriverList.ReqBody();
    /**
     * 创单返回信息
     */
    CarCreateOrder.ResBody mOrderRes = new CarCreateOrder.ResBody();

    /**
     * The order response is passed as a Serializable extra under "params", the same key that
     * onCreate reads and onSaveInstanceState writes.
     */
    public static void startActivity(Activity activity, CarCreateOrder.ResBody activityRequest) {
        Intent intent = new Intent(activity, CarWaitOrderReceivingActivity.class);
        intent.putExtra("params", activityRequest);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wait_order_receiving);
        // getSerializableExtra returns null when the extra is missing, so an empty ResBody is used
        // instead. Later reads of mOrderRes.orderId then work on an object rather than throwing,
        // though its fields hold only their defaults.
        mOrderRes = (CarCreateOrder.ResBody) getIntent().getSerializableExtra("params");
        if (mOrderRes == null) {
            mOrderRes = new CarCreateOrder.ResBody();
        }
        // initView starts the countdown right away, before the login check below has finished.
        initView();
        // The network requests are not sent here. They wait until the proxy reports the
        // LOGIN_CHECK step through invoked.
        addProxy(ProxyAction.LOGIN_CHECK);
    }

    @Override
    protected void invoked(ProxyAction step) {
        if (step == ProxyAction.LOGIN_CHECK) {
            // Both requests are sent once login is confirmed, the driver list first and then the
            // dispatch count, and each is keyed by mOrderRes.orderId.
            carOrderDriverListRequest();
            carGetOrderDispatchCountRequest();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mOrderRes);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the object read from the intent in onCreate with the one stored by
        // onSaveInstanceState.
        mOrderRes = (CarCreateOrder.ResBody) savedInstanceState.getSerializable("params");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page stays open. The user must choose in the
        // confirmation dialog instead.
        EventTracker.trackEvent(mContext, EVENT_TAG, "jiage");
        exitPrompt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling does not also run. Routing
        // it through onBackPressed means the tracking event and the prompt happen exactly once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                EventTracker.trackEvent(mContext, EVENT_TAG, "quxiaoyongche");
                exitPrompt();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        mCircleProgressBar = this.findViewById(R.id.clv_time);
        mProgressCountDownText = this.findViewById(R.id.tv_countdown_time);
        mProgressDriverNumText = this.findViewById(R.id.tv_drivers_number);
        View cancelButtion = this.findViewById(R.id.btn_cancel);
        cancelButtion.setOnClickListener(this);
        mCircleProgressBar.setCallback(new CountdownCallback(this));
        // The progress view gets its callback before the countdown starts, so it is in place when
        // the countdown begins. LIMIT_TIME is 120 * 1000 = 120000 ms, a two-minute countdown.
        mCircleProgressBar.startWithDuration(LIMIT_TIME);
    }

    /**
     * 获取司机列表
     */
    final void carOrderDriverListRequest() {
        // This guard skips the request when mOrderRes is null, which can happen after
        // onRestoreInstanceState. The two sort fields are fixed at "1" for every request.
        if (mOrderRes != null) {
            mDriverListReq.orderId = mOrderRes.orderId;
            mDriverListReq.orderBy = "1";
            mDriverListReq.orderByType = "1";
            new DriverListRequestTask(this, this, new GetCarOrderDriverList(), mDriverListReq).startRequest();
        }
    }

    /**
     * 指定司机接单
     *
     * @param resBody onSuccess里面里面返回的对象
     */
    final void decisionDriverRequest(GetCarOrderDriverList.ResBody resBody) {
        List<GetCarOrderDriverList.ResBody.CarList> driverList = resBody.carList;
        // A null or empty driver list sends no decision request at all.
        if (driverList == null || driverList.size() < 1) {
            return;
        }
        // Only the first driver in the returned list is chosen. Its car type, id and name are
        // copied into the request along with this order and the stored member id.
        GetCarOrderDriverList.ResBody.CarList driverInfo = driverList.get(0);
        DecisionDriver.ReqBody reqBody = new DecisionDriver.ReqBody();
        reqBody.carType = driverInfo.carType;
        reqBody.carTypeId = driverInfo.carTypeId;
        reqBody.driverId = driverInfo.driverId;
        reqBody.driverName = driverInfo.name;
        reqBody.orderId = mOrderRes.orderId;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        new DecisionDriverTask(this, this, new DecisionDriver(), reqBody).startRequest();
    }

    /**
     * 退出提示
     */
    private void exitPrompt() {
        // The positive button ("cancel") and negative button ("continue") each get a listener
        // holding this activity. The dialog itself does nothing else.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setMessage(R.string.car_send_order_cancel_title)
                .setPositiveButton(R.string.car_send_order_cancel, new CancelConfirmListener(this))
                .setNegativeButton(R.string.car_send_order_continue, new ContinueListener(this))
                .show();
    }

    /**
     * 显示几秒钟后自动关闭的接单提示
     */
    final void showOrderReceivingToast() {
        // Builds the toast from a custom layout centred on screen, with LENGTH_SHORT so it closes
        // by itself.
        Toast toast = new Toast(mContext);
        toast.setView(LayoutInflater.from(mContext).inflate(R.layout.view_car_driver_accept, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 取消叫车订单
     */
    final void carCancelOrderRequest() {
        CancelOrder.ReqBody request = new CancelOrder.ReqBody();
        request.memberId = AppPreferences.getMemberId(mContext);
        request.orderId = mOrderRes.orderId;
        request.orderSerialId = mOrderRes.orderSerialId;
        // Sends the same memberId, orderId and orderSerialId that the order was created with, plus
        // a fixed projectType of 2.
        request.projectType = 2;
        new CancelOrderTask(this, this, new CancelOrder(), request).startRequest();
    }

    /**
     * 查询当前正在等待接单的司机数量
     */
    final void carGetOrderDispatchCountRequest() {
        if (mOrderRes == null) {
            return;
        }
        CarGetOrderDispatchCount.ReqBody requestBody = new CarGetOrderDispatchCount.ReqBody();
        // The dispatch count is looked up by the same order id, which the request field names
        // refOrderID.
        requestBody.refOrderID = mOrderRes.orderId;
        new DispatchCountTask(this, this, new CarGetOrderDispatchCount(), requestBody).startRequest();
    }
}
