/*
 * Trampoline activity that shows an empty view and asks DictionaryHelper for a base resort URL. It
 * appends the pushed URL to that base, opens the result in WebViewActivity with a title bar, and
 * then finishes itself.
 */
package com.gartetec.push.message.resorts;

import android.os.Bundle;
import android.view.View;

import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;
import app.params.CommonStartParams;

import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 目的地详情
 */
@SaveInstanceNotRequired
public class ResortDetailActivity extends BaseActivity {

    private String mResortUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);
        mResortUrl = getIntent().getStringExtra("params");
        DictionaryHelper.loadResortsUrl(mContext, new StringResultCallback() {
            @Override
            public void onResult(String url) {
                try {
                    // The pushed URL is form-encoded so it can sit as a query value after the base
                    // URL; for example "a b/c" becomes "a+b%2Fc". UTF-8 is a charset every Java
                    // runtime must support, so the catch is not expected to run.
                    url = url + URLEncoder.encode(mResortUrl, "utf-8");
                    CommonStartParams params = new CommonStartParams(url);
                    params.showTitle = true;

                    WebViewActivity.startActivity(mContext, params);
                    finish();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
