/*
 * Controls navigation and resource loading for hybrid pages. URLs with the listed schemes are
 * handed to a system Intent or to AppLinkRouter instead of being loaded. Requests under the
 * public-assets base URL are answered from a local PublicAssets project directory when the file
 * exists, and fall back to normal loading otherwise. When a page finishes loading, the fragment's
 * stateful layout switches to NORMAL, and any SSL error cancels the load.
 */
package com.gartetec.hybrid;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;
import push.AppLinkRouter;
import hybrid.HybridPaths;

import com.gartetec.hybrid.project.PublicAssets;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Hybrid页面的WebViewClient
 */
public class HybridWebViewClient extends WebViewClient {

    /** js公共资源线上路径*/
    private static final String publicAssetsUrl = "https://assets.example/js/hybrid/PublicAssets/";

    /**
     * Hosting activity. It is used to launch Intents, route links, find the PublicAssets directory
     * and reach the page fragment's layout.
     */
    private WebViewActivity activity;

    public HybridWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 接收url地址，决定是否需要自动加载该地址 {@link WebView#loadUrl(String)}
     * 1. 拦截电话、地图、短信、支付等scheme, 交给系统打开
     * 2. 拦截路由scheme: 直接处理
     *
     * @param view WebView
     * @param url  H5请求地址
     * @return true 表示已拦截处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, @NonNull String url) {
        Logger.debug("http", "url(WebView):" + url);
        // Defaults to intercepted; only the final else branch lets the WebView load the URL
        // itself.
        boolean isIntercepted = true;
        if (url.startsWith("tel:") || url.startsWith("geo:") || url.startsWith("smsto:") || url.startsWith("alipays:")
                || url.startsWith("weixin:")) {
            // 截取调用 {@link Intent}进行跳转 例如拨号等操作
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no app resolves the Intent, nothing opens, but the URL still counts as
            // intercepted, so the WebView does not try to load it either.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }

        } else if (url.startsWith("cbdbusbutler:")) {// 路由消息处理, url映射成指定的Activity
            // URLs with this scheme go to AppLinkRouter with the activity as context, and the
            // WebView does not load them.
            AppLinkRouter.open(activity, url);

        } else {
            isIntercepted = false;
        }
        return isIntercepted;
    }

    /**
     * 用于将H5的请求拦截,并设置自己定制的公共资源的内容
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, @NonNull WebResourceRequest request) {
        // Resource-request overload: takes the URL string and runs the same local asset lookup as
        // the string overload. A null lookup result falls back to the superclass.
        Uri requestUri = request.getUrl();

        String url = requestUri.toString();
        WebResourceResponse response = resolvePublicAsset(url);
        if (response == null) {
            response = super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, @NonNull String url) {
        // String overload, called by WebView versions that lack the WebResourceRequest variant. It
        // does the same lookup and fallback.
        WebResourceResponse response = resolvePublicAsset(url);
        if (response == null) {
            response = super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each finished page load switches the fragment's stateful layout to NORMAL, so the
        // fragment and its layout must exist by then.
        activity.getWebViewFragment().getStatefulLayout().showState(StatefulLayoutState.NORMAL);
    }

    @Override
    public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
        // Every certificate error stops the load; no SSL error is let through.
        handler.cancel();
    }

    /**
     * 将指定的url映射成本地的公共资源
     */
    private WebResourceResponse resolvePublicAsset(@NonNull String url) {
        WebResourceResponse response = null;
        // The base prefix is swapped for the PublicAssets project directory plus "/", so a request
        // for base + "lib/a.js" reads "<projectDir>/lib/a.js".
        if (url.startsWith(publicAssetsUrl)) {
            String filePath = url.replace(publicAssetsUrl, HybridPaths.getProjectDir(activity, new PublicAssets()) + '/');
            File file = new File(filePath);
            // A missing file leaves the response null, so the caller falls back to loading over
            // the network. The open stream is handed to the WebResourceResponse for the WebView to
            // read.
            if (file.exists()) {
                try {
                    FileInputStream fileStream = new FileInputStream(file);
                    // The MIME type comes from the URL's extension, so "a.js" gives the type
                    // mapped for "js" and an unknown extension gives null. The text encoding is
                    // fixed to UTF-8.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    response = new WebResourceResponse(mimeType, "UTF-8", fileStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

}
