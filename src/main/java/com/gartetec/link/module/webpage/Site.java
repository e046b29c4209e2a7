/*
 * Opens a web page link: the url entry of the request map starts the web view screen, and the
 * needLogin flag is copied into the start parameters' finishOnSuccess field. The map is read
 * without a null check, so it must be present.
 */
package com.gartetec.link.module.webpage;

import android.app.Activity;

import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.projectcommon.webservice.JsonUtils;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 跳转H5页面
 */
public class Site extends BaseLinkModule {

    public Site(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String url = params.get("url");
        boolean needLogin = JsonUtils.isTrue(params.get("needLogin"));
        CommonStartParams commonParams = new CommonStartParams(url);
        commonParams.finishOnSuccess = needLogin;
        WebViewActivity.startActivity(mActivity, commonParams);
    }

}
