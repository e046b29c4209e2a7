/*
 * Runnable that runs one script in a WebView. The script gets its "javascript:" prefix when the
 * task is built, and an empty script throws there.
 */
package com.gartetec.hybrid;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 在WebView中执行一段javascript
 */
public class JsEvaluateTask implements Runnable {

    private WebView webView;
    private String javascript;

    public JsEvaluateTask(WebView webView, @NonNull String javascript) {
        this.webView = webView;
        this.javascript = JsBridgeUtil.ensureJavascriptPrefix(javascript);
    }


    @Override
    public void run() {
        if (webView != null && !TextUtils.isEmpty(javascript)) {
            // evaluateJavascript is available from KitKat on. Earlier versions run the script by
            // loading it as a javascript: URL. WebView calls belong on the UI thread, so post this
            // task there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(javascript, null);
            } else {
                webView.loadUrl(javascript);
            }
        }
    }

}
