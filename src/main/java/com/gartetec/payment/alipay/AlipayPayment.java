/*
 * Pays an order through the Alipay SDK. execute starts a new thread that calls PayTask.pay with
 * the order string, parses the returned result string with AlipayResult and posts exactly one
 * PayResult on EventBus. The status of that PayResult depends on the resultStatus code.
 * Subscribers therefore receive the outcome from that worker thread, not from the thread that
 * called execute.
 */
package com.gartetec.payment.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import de.greenrobot.event.EventBus;
import app.pay.PayChannel;
import app.pay.PayResult;
import app.pay.PayStatus;
import app.pay.PaymentTask;

/**
 * 支付宝客户端支付
 */
public class AlipayPayment extends PaymentTask {

    protected String orderInfo;

    public AlipayPayment(Activity activity, String orderInfo) {
        super(activity);
        this.orderInfo = orderInfo;
    }

    @Override
    public String getTitle() {
        // A PayTask is created only to read the SDK version string, which serves as the title.
        PayTask task = new PayTask(activity);
        return task.getVersion();
    }

    @Override
    public boolean isReady() {
        // Reports readiness unconditionally, so no install or configuration check runs before
        // execute.
        return true;
    }

    @Override
    public void execute() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                AlipayResult resultObj = new AlipayResult(result);
                resultObj.parse();
                String resultStatus = resultObj.getResultStatus();
                // Any status other than the three matched codes, including a null one, falls
                // through to FAILED.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    EventBus.getDefault().post(new PayResult(PayChannel.AliPay, PayStatus.SUCCESS));
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 等待确认
                    EventBus.getDefault().post(new PayResult(PayChannel.AliPay, PayStatus.CONFIRM));
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 用户中途取消
                    EventBus.getDefault().post(new PayResult(PayChannel.AliPay, PayStatus.CANCELED));
                } else {
                    // 支付失败
                    EventBus.getDefault().post(new PayResult(PayChannel.AliPay, PayStatus.FAILED));
                }
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(runnable);
        payThread.start();
    }
}
