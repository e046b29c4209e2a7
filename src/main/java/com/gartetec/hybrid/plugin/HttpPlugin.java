/*
 * Lets a page run an HTTP request through the app's HttpTask and HybridApiRequest. startRequest
 * parses the page's JSON and checks that the URL, action name and body are present. It then builds
 * the request on the UI thread, optionally adds a loading dialog, and starts the task. Success,
 * cancellation and error each answer the page with an AsyncEntity carrying the original call id.
 * The payload is, in turn, a response map, a canceled flag, or a response map with an error type.
 */
package com.gartetec.hybrid.plugin;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.util.FormValidator;
import app.util.UiUtils;
import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.HybridApiRequest;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.http.HttpEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.google.gson.internal.LinkedTreeMap;

/**
 * HTTP请求
 */
public class HttpPlugin extends BasePlugin {
    public HttpPlugin(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }

    /**
     * {
     * "serviceName": "startRequest",
     * "onCallBack": "",
     * "params": {
     * "withLoadingDialog": "",
     * "serviceURL": "",
     * "serviceName": "",
     * "cancelable": "",
     * "loadingTitle": "",
     * "useConcurrentHost":"",
     * "bodyParams":""
     * }
     * }
     *
     * @param jsParams HTTP请求字符串
     */
    @SuppressWarnings("unchecked") // ReqParams bodyParams
    @JavascriptInterface
    public void startRequest(String jsParams) {
        final AsyncEntity<HttpEntity.ReqParams> reqEntity = getAsyncParams(HttpEntity.ReqParams.class, jsParams);
        if (reqEntity == null) {
            return;
        }
        final String serviceURL = reqEntity.getParams().serviceURL;
        final String serviceName = reqEntity.getParams().serviceName;
        final LinkedTreeMap bodyParams = reqEntity.getParams().bodyParams;
        final String loadingTitle = reqEntity.getParams().loadingTitle;

        // The three flags are numeric: only the value 1 turns a flag on, so 0 or 2 both mean off.
        final boolean withLoadingDialog = reqEntity.getParams().withLoadingDialog == 1;
        final boolean cancelable = reqEntity.getParams().cancelable == 1;
        final boolean useConcurrentHost = reqEntity.getParams().useConcurrentHost == 1;

        // The || chain stops at the first field FormValidator.isNull reports, checking URL, then
        // action name, then body; the call then ends with no reply.
        if (FormValidator.isNull(serviceURL, "serviceURL")
                || FormValidator.isNull(serviceName, "serviceName")
                || FormValidator.isNull(bodyParams, "bodyParams")) {
            return;
        }

        // Empty strings pass the null checks, so an empty URL or action name is rejected here,
        // with a toast only when DebugConfig is enabled. An empty body map is still allowed.
        if (TextUtils.isEmpty(serviceURL) || TextUtils.isEmpty(serviceName)) {
            if (DebugConfig.enabled) {
                UiUtils.showToast(mActivity, "invalid request parameters.");
            }
            return;
        }

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HybridApiRequest hybridRequest = new HybridApiRequest();
                // serviceName becomes the action name and serviceURL the module path; the host
                // type is "concurrent" when useConcurrentHost is 1 and "normal" otherwise.
                hybridRequest.setActionName(serviceName);
                hybridRequest.setModulePath(serviceURL);
                if (useConcurrentHost) {
                    hybridRequest.setHostType("concurrent");
                } else {
                    hybridRequest.setHostType("normal");
                }

                HttpTask task = new HttpTask(mActivity, hybridRequest, bodyParams) {
                    // Each override calls super first, so the base task handling runs before the
                    // page is answered.
                    @Override
                    protected void onSuccess(@NonNull HttpResult result) {
                        super.onSuccess(result);
                        AsyncEntity<HttpEntity.ResParams> asyncEntity = new AsyncEntity<>(reqEntity.getCallId());
                        HttpEntity.ResParams resParams = new HttpEntity.ResParams();
                        // The whole response body is converted to a map for the page's response
                        // field.
                        resParams.response = JsonUtils.fromJsonToMap(result.getBody());
                        asyncEntity.setParams(resParams);
                        callback2js(asyncEntity);
                    }

                    @Override
                    public void cancel(boolean mayInterruptIfRunning) {
                        super.cancel(mayInterruptIfRunning);
                        AsyncEntity<HttpEntity.ResParams> asyncEntity = new AsyncEntity<>(reqEntity.getCallId());
                        HttpEntity.ResParams resParams = new HttpEntity.ResParams();
                        resParams.canceled = 1;
                        asyncEntity.setParams(resParams);
                        callback2js(asyncEntity);
                    }

                    @Override
                    protected void onError(@NonNull HttpError error) {
                        super.onError(error);
                        AsyncEntity<HttpEntity.ResParams> asyncEntity = new AsyncEntity<>(reqEntity.getCallId());
                        HttpEntity.ResParams resParams = new HttpEntity.ResParams();
                        resParams.response = JsonUtils.fromJsonToMap(error.getResponseText());
                        // errorType is the ordinal of the network state enum, so the page relies
                        // on that enum's declaration order. The error text is still parsed into
                        // response.
                        resParams.errorType = error.getNetworkState().ordinal();
                        asyncEntity.setParams(resParams);
                        callback2js(asyncEntity);
                    }
                };
                // The loading dialog is added only on request; cancelable and loadingTitle have no
                // effect otherwise.
                if (withLoadingDialog) {
                    task.appendUIEffect(LoadingDialogListener.createCancelableWithMessage(cancelable, loadingTitle));
                }
                // ignoreError is applied to the task before startRequest launches it.
                task.ignoreError().startRequest();
            }
        });
    }

}
