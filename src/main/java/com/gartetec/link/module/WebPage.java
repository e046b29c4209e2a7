/*
 * Link module that opens an in-app web page: redirect reads the url parameter from the link's map
 * and starts WebViewActivity with it, flagged as coming from a link.
 */
package com.gartetec.link.module;

import android.app.Activity;

import com.gartetec.hybrid.ui.WebViewActivity;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 内部H5页
 */
public class WebPage extends BaseLinkModule {
    public static final String TAG = "webpage";

    /**
     * Key under which redirect looks up the page address in the parameter map.
     */
    public static final String EXTRA_URL = "url";

    public WebPage(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String url = params.get(EXTRA_URL);
        CommonStartParams projectParam = new CommonStartParams(url);
        projectParam.fromLink = true;
        WebViewActivity.startActivity(mActivity, projectParam);
    }
}
