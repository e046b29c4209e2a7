/*
 * Base class for JavaScript bridge plugins bound to a WebViewActivity. Subclasses parse the JSON
 * string a page passes in with getAsyncParams or getSyncParams, do UI work through runOnUIThread,
 * and answer with callback2js. Parsing builds a runtime ParameterizedType such as
 * AsyncEntity<DateEntity.ReqParams> so the JSON library can fill the generic params field. A reply
 * normally goes back to the page as a script the activity runs. When the activity is in hybrid
 * debug mode and has a debug view, the reply is shown there pretty-printed instead.
 */
package com.gartetec.hybrid.plugin;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.gartetec.hybrid.JsBridgeUtil;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.base.SyncEntity;
import com.gartetec.hybrid.ui.WebViewActivity;

import app.servicetype.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid 插件基类
 */
public class BasePlugin {

    protected WebViewActivity mActivity;

    /**
     * new Handler() binds to the looper of the thread that builds the plugin, so posted work
     * reaches the UI thread only when plugins are constructed there.
     */
    @NonNull
    private Handler mHandler = new Handler();

    BasePlugin(WebViewActivity webViewActivity) {
        mActivity = webViewActivity;
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, so dialogs must be
     * posted through here; a null runnable is simply ignored.
     */
    void runOnUIThread(@Nullable Runnable runnable) {
        if (runnable != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * 参照{@link Activity#onActivityResult(int, int, Intent)}
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 参照{@link Activity#onRequestPermissionsResult(int, String[], int[])}
     */
    public void onRequestPermissionsResult() {
    }

    /**
     * Removes the JavaScript interface named after the concrete class, e.g. "HttpPlugin", from the
     * fragment's WebView; nothing happens if the view is already null.
     */
    public void clear() {
        WebView webView = mActivity.getWebViewFragment().getWebView();
        if (webView != null) {
            webView.removeJavascriptInterface(this.getClass().getSimpleName());
        }
    }

    @Nullable
    <T> SyncEntity<T> getSyncParams(Class<T> clazz, String jsonString) {
        // Returns null when the JSON or the type cannot be handled; the exception is only printed.
        SyncEntity<T> syncEntity = null;
        try {
            Type type = buildType(SyncEntity.class, clazz);
            syncEntity = JsonUtils.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return syncEntity;
    }

    @Nullable
    <T> AsyncEntity<T> getAsyncParams(Class<T> clazz, String jsonString) {
        // Any parse failure is only printed and yields null, which each caller shown treats as a
        // reason to return without replying.
        AsyncEntity<T> asyncEntity = null;
        try {
            Type type = buildType(AsyncEntity.class, clazz);
            asyncEntity = JsonUtils.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return asyncEntity;
    }

    void callback2js(@NonNull Object object) {
        // In debug mode the reply is shown in the debug view rather than sent to the page.
        // object.toString() must be JSON text, and a parse failure is only printed.
        if (mActivity.isHybridInDebugMode() && mActivity.getDebugView() != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(object.toString());
                mActivity.getDebugView().setDebugResult(json.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The object is serialized to JSON and wrapped by JsBridgeUtil into the script the
            // activity executes.
            mActivity.executeJS(JsBridgeUtil.nativeToJsCallback(JsonUtils.toJson(object)));
        }
    }

    <T extends SyncEntity> void verifySyncEntity(@NonNull final T object) {
        // Only echoes a sync entity to the debug view, indented by four spaces; outside debug mode
        // it does nothing at all.
        if (mActivity.isHybridInDebugMode() && mActivity.getDebugView() != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(object.toString());
                mActivity.getDebugView().setDebugResult(json.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    private ParameterizedType buildType(final Class<?> raw, final Type... args) {
        ParameterizedType parameterizedType = new ParameterizedType() {

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Nullable
            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        return parameterizedType;
    }
}
