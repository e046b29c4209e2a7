/*
 * Handles a login callback URI: it reads the authCode query parameter, posts the result as a
 * LoginEvent on the default EventBus, and then closes at once without showing any screen.
 */
package com.gartetec.thirdpartylogin.alipay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.gartetec.thirdpartylogin.LoginEvent;
import de.greenrobot.event.EventBus;

/**
 * 支付宝登录回调
 */
public class AlipayCallbackActivity extends FragmentActivity {

    private String mAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthCode = getIntent().getData().getQueryParameter("authCode");
        // An absent or empty code posts an event with 3, 3 and an empty string; otherwise it posts
        // 3, 0 and the code.
        if (TextUtils.isEmpty(mAuthCode)) {
            EventBus.getDefault().post(new LoginEvent(3, 3, ""));
        } else {
            EventBus.getDefault().post(new LoginEvent(3, 0, mAuthCode));
        }
        finish();
    }
}
