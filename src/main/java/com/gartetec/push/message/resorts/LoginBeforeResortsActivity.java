/*
 * Opens a resort web page only after the user is logged in, with the page address taken from the
 * "params" extra. A logged-in user gets a base URL from LoginHelper.fetchUrl right away. Otherwise
 * login starts for a result, and the same fetch runs once it returns RESULT_OK. Both paths
 * URL-encode and append the resort address, replace the MEMBERID token with the member id, open
 * the web view and finish this activity.
 */
package com.gartetec.push.message.resorts;

import android.content.Intent;
import android.os.Bundle;

import helper.LoginHelper;
import helper.ResultCallback;

import com.gartetec.common.AppPreferences;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.core.BaseActivity;

import webview.CommonParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginBeforeResortsActivity extends BaseActivity {
    /**
     * 景区页面地址
     */
    String mResortUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResortUrl = getIntent().getStringExtra("params");
        if (LoginActivity.isLogin(mContext)) {
            LoginHelper.fetchUrl(mContext, new ResultCallback() {

                @Override
                public void onResult(String resortUrl) {
                    try {
                        // Encoding makes the whole resort address one parameter value, so ":" and
                        // "/" become %3A and %2F. The catch exists only because the checked
                        // exception must be handled.
                        resortUrl += URLEncoder.encode(mResortUrl, "utf-8");
                        // The replacement runs after the append, so a MEMBERID token anywhere in
                        // the final string is replaced.
                        resortUrl = resortUrl.replace("MEMBERID", AppPreferences.getMemberId(mContext));
                        CommonParams commonParams = new CommonParams(resortUrl);
                        WebViewActivity.startActivity(mContext, commonParams);
                        finish();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The request code must match the REQUEST_CODE_LOGIN checked in onActivityResult.
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login or another request code leaves this activity open without loading
        // anything.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            LoginHelper.fetchUrl(mContext, new ResultCallback() {
                @Override
                public void onResult(String resortUrl) {
                    try {
                        resortUrl += URLEncoder.encode(mResortUrl, "utf-8");
                        resortUrl = resortUrl.replace("MEMBERID", AppPreferences.getMemberId(mContext));
                        CommonParams commonParams = new CommonParams(resortUrl);
                        WebViewActivity.startActivity(mContext, commonParams);
                        finish();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
