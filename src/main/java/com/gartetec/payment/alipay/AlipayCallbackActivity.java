/*
 * Receives the authorization callback, reads the authCode query parameter and posts one PayRecord
 * on EventBus, with second argument 0 and the code when present, otherwise 3 and an empty string,
 * then finishes at once.
 */
package com.gartetec.payment.alipay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import app.pay.PayRecord;

/**
 * 接收支付宝授权回调，并通过事件发送授权结果。
 */
public class AlipayCallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects to be launched with a data URI, because getData() is dereferenced directly.
        String authCode = getIntent().getData().getQueryParameter("authCode");
        if (TextUtils.isEmpty(authCode)) {
            EventBus.getDefault().post(new PayRecord(3, 3, ""));
        } else {
            EventBus.getDefault().post(new PayRecord(3, 0, authCode));
        }
        finish();
    }
}
