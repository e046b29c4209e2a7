/*
 * Opens an in-app web page: the "url" entry from the inherited values map becomes start params for
 * WebViewActivity, with the title bar shown.
 */
package com.gartetec.link.app;

import android.content.Context;
import android.content.Intent;

import app.params.CommonStartParams;

import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 跳h5
 */
public class WebPage extends CbdAppLink {
    @Override
    public void redirect(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        String url = values.get("url");
        CommonStartParams webViewConfig = new CommonStartParams(url);
        // Only the title flag is changed from the params' defaults before launching.
        webViewConfig.showTitle = true;
        WebViewActivity.startActivity(context, webViewConfig);
    }
}
