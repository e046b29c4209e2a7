/*
 * Receives the Alipay authorization redirect and reads the authCode query parameter from the
 * launching intent's data URI. It posts an AlipayAuthEvent on the default EventBus and finishes at
 * once.
 */
package com.gartetec.projectcommon.thirdpartylogin.alipay;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartetec.core.BaseActivity;

import authevent.AlipayAuthEvent;

import de.greenrobot.event.EventBus;

/**
 * alipay need it for authentication callback
 */
public class AlipayCallbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String authCode = getIntent().getData().getQueryParameter("authCode");
        // An empty or absent code is posted with second argument 3 and an empty string; a present
        // code is posted with 0 and the code.
        if (TextUtils.isEmpty(authCode)) {
            EventBus.getDefault().post(new AlipayAuthEvent(3, 3, ""));
        } else {
            EventBus.getDefault().post(new AlipayAuthEvent(3, 0, authCode));
        }
        finish();
    }
}
