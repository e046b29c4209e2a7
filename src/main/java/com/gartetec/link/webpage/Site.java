package com.gartetec.link.webpage;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 独立 H5
 */
public class Site extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        String url = values.get("url");
        boolean needLogin = JsonUtils.isTrueString(values.get("needLogin"));
        CommonStartParams params = new CommonStartParams(url);
        params.finishOnSuccess = needLogin;
        params.autoStart = false;
        WebViewActivity.startActivity(context, params);
    }
}
