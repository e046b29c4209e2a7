/*
 * Handles webpage links: it takes the address that parseFromURL stored under the url key and opens
 * it in the hybrid web view with clearTop set.
 */
package com.gartetec.urllink.module;

import android.app.Activity;

import app.params.CommonStartParams;
import com.gartetec.hybrid.ui.HybridWebViewActivity;

import java.util.Map;

/** WebView跳转 */
public class WebPage extends BaseLinkModule {
    public static final String TAG = "webpage";
    public static final String EXTRA_URL = "url";

    private String url;

    public WebPage(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void parse(Map<String, String> map) {
        url = map.get(EXTRA_URL);
    }

    @Override
    public void redirect() {
        CommonStartParams startCommand = new CommonStartParams(url);
        startCommand.clearTop = true;
        HybridWebViewActivity.openActivity(mActivity, startCommand);
    }
}
