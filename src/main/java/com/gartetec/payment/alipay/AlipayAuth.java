/*
 * Starts an Alipay authorization from an Activity. execute first checks whether the Alipay app
 * package is installed. If it is, execute hands the caller's auth string to the SDK with a fixed
 * login type and callback URL; if not, it only shows a short toast.
 */
package com.gartetec.payment.alipay;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;

import app.pay.ActivityTask;

/**
 * 支付宝授权
 */
public class AlipayAuth extends ActivityTask {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";  // 支付宝包名
    private static final String AUTH_CALLBACK_URL = "aliauthresult://com.gartetec.android.aliauth.callback:80";
    /**
     * 请求授权的参数字符串
     */
    private String authInfo;

    public AlipayAuth(Activity activity, String authInfo) {
        super(activity);
        this.authInfo = authInfo;
    }

    @Override
    public void execute() {
        if (isAlipayInstalled()) {
            APAuthInfo alipayAuthInfo = new APAuthInfo(authInfo, "WAP_FAST_LOGIN", AUTH_CALLBACK_URL);
            AlipaySDK.auth(activity, alipayAuthInfo);
        } else {
            Toast.makeText(activity, com.gartetec.R.string.third_login_aliPay_unInstalled, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isAlipayInstalled() {
        boolean installed = false;
        try {
            // Flag 0 asks for no extra package details. A missing package throws
            // NameNotFoundException, which leaves installed false.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return installed;
    }
}
