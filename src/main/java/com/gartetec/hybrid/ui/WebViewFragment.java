/*
 * Hosts an HTML5 page in a WebView inside a fragment. The page URL and an optional hybrid module
 * come from the fragment arguments or from saved state. Once the host activity is ready, the URL
 * is resolved, with the member id filled in after login. If a module exists, its upgrade step runs
 * first, then the WebView is configured, the JavaScript plugins are registered and the page is
 * loaded. HTTP pages are first probed on a background thread, and the result comes back through a
 * main-thread handler that shows a 404 state or loads the page. A local debug broadcast can
 * download a module package and reload the page, and activity results, permission results and
 * destruction are passed on to every registered plugin.
 */
package com.gartetec.hybrid.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SystemUtils;

import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.UrlUtils;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.DebugConfig;
import com.gartetec.debug.DebugInfo;
import com.gartetec.hybrid.CbdWebChromeClient;
import com.gartetec.hybrid.HybridWebViewClient;
import com.gartetec.hybrid.JsBridgeUtil;
import com.gartetec.hybrid.plugin.BasePlugin;
import com.gartetec.hybrid.plugin.DateTimePlugin;
import com.gartetec.hybrid.plugin.HttpPlugin;
import com.gartetec.hybrid.plugin.LocatePlugin;
import com.gartetec.hybrid.plugin.NaviPlugin;
import com.gartetec.hybrid.plugin.PaymentPlugin;
import com.gartetec.hybrid.plugin.UserInfoPlugin;
import com.gartetec.hybrid.plugin.UtilsPlugin;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.upgrade.UpgradeCallback;
import com.gartetec.hybrid.upgrade.UpgradeUtils;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import hybrid.WordReplacer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载Html5页面
 */
public class WebViewFragment extends BaseFragment {

    public static final String URL_KEY = "loadUrl";
    public static final String MODULE_KEY = "module";
    private static final int MSG_CHECK_RESULT = 1;
    /**
     * Replaced in prepareUrl only when the start command has finishOnSuccess set and the user is
     * logged in. String.replace changes every occurrence, so "a?id=MEMBERID&b=MEMBERID" gets both
     * ids filled.
     */
    private static final String MEMBER_ID_PLACEHOLDER = "MEMBERID"; // url 里面的 MEMBERID 会被替换成登录后的 memberId

    /**
     * 创建 fragment
     *
     * @param loadUrl   fragment 里面加载的 html 页面 url
     * @param module   加载的 html 页面 url 所属模块
     * @return fragment
     */
    @NonNull
    public static <T extends BaseHybridProject> WebViewFragment newInstance(String loadUrl, T module) {
        // onCreate reads these arguments only when there is no saved state. The module goes in
        // through putSerializable, so a BaseHybridProject must be Serializable to be stored.
        Bundle args = new Bundle();
        args.putString(URL_KEY, loadUrl);
        args.putSerializable(MODULE_KEY, module);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    private String url;
    /** html 页面所属模块 */
    @Nullable
    private BaseHybridProject project;
    @Nullable
    private WebView webView;
    // 监测 http 返回状态码
    @Nullable
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CHECK_RESULT:
                    StatefulLayout statefulLayout = getStatefulLayout();
                    if (statefulLayout != null) {
                        // Only 404 shows the error state. Every other code loads the page,
                        // including the default 1 that the probe leaves when it fails or the
                        // connection is not HTTP.
                        if (msg.arg1 == HttpURLConnection.HTTP_NOT_FOUND) {
                            // 404
                            setTitle(R.string.stateful_http_404);
                            statefulLayout.setState(StatefulLayoutState.HTTP_404);
                        } else {
                            // Above KITKAT the layout shows a progress state while the page loads;
                            // on KITKAT and older it goes straight to the normal state.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
                            } else {
                                statefulLayout.setState(StatefulLayoutState.NORMAL);
                            }
                            if (webView != null) {
                                // Loads the fragment's url field, not the URL the probe was
                                // started with.
                                webView.loadUrl(url);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /** 供 html 调用的接口 */
    public HttpPlugin httpPlugin;
    /**
     * Each plugin field stays null until initPlugins first runs, and from then on it keeps the
     * same instance for the fragment's life.
     */
    public NaviPlugin naviPlugin;
    public LocatePlugin locatePlugin;
    public PaymentPlugin paymentPlugin;
    public UtilsPlugin utilsPlugin;
    public UserInfoPlugin userInfoPlugin;
    public DateTimePlugin dateTimePlugin;
    /** 供 html 调用的接口集合 */
    @NonNull
    private List<BasePlugin> plugins = new ArrayList<>();
    private HybridDebugView debugView;
    /**
     * Cached in onCreate and passed to plugins, the upgrade helpers and the web clients.
     */
    private WebViewActivity activity;

    @Override
    public void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments. onSaveInstanceState stores the already processed
        // url, so the member id substitution survives recreation.
        if (savedInstanceState != null) {
            project = (BaseHybridProject) savedInstanceState.getSerializable(MODULE_KEY);
            url = savedInstanceState.getString(URL_KEY);
        } else {
            project = (BaseHybridProject) getArguments().getSerializable(MODULE_KEY);
            url = getArguments().getString(URL_KEY);
        }
        // The host must be a WebViewActivity, otherwise this cast throws ClassCastException.
        activity = (WebViewActivity) getBaseActivity();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gartetec.debug.ACTION");
        // Registered here and unregistered in onDestroy, so the receiver covers the whole fragment
        // lifetime.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @NonNull
    private String buildPackageUrl(String version, String moduleName) {
        return "http://203.0.113.10:8080/auto/hybrid" + File.separator + version + File.separator + moduleName + ".zip";
    }

    @NonNull
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onReceive(
                Context context, @NonNull final Intent intent) {
            final String action = intent.getAction();
            if ("com.gartetec.debug.ACTION".equals(action)) {
                final DebugInfo debugInfo = (DebugInfo) intent.getSerializableExtra("debugParams");
                // Acts only with debug enabled, a module present and both fields non-empty. detail
                // is compared with the module's English name, and extra is used as the version in
                // the package URL.
                if (DebugConfig.enabled && project != null && !TextUtils.isEmpty(debugInfo.detail) && !TextUtils.isEmpty(debugInfo.extra)) {
                    if (debugInfo.detail.equals(project.getProjectNameEn())) {
                        // Storage read and write permissions are requested before downloading. If
                        // they are denied, nothing happens.
                        requestPermissions(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> grantedList) {
                                String url = buildPackageUrl(debugInfo.extra, debugInfo.detail);
                                if (!TextUtils.isEmpty(url)) {
                                    if (!project.getProjectNameEn().equals(debugInfo.detail)) {
                                        int[] projectIds = ProjectFactory.getProjectIds();
                                        for (int projectId : projectIds) {
                                            BaseProject resultProject = ProjectFactory.createProject(projectId);
                                            if (resultProject.getProjectNameEn().equals(debugInfo.detail)) {
                                                project = (BaseHybridProject) resultProject;
                                                break;
                                            }
                                        }
                                    }
                                    // Downloads and installs the package from the built URL.
                                    // onFinish then reloads the fragment's current url so the new
                                    // package is shown.
                                    UpgradeUtils.downloadAndInstall(activity, project, url, "", false,
                                            new UpgradeCallback() {
                                                @Override
                                                public void onFinish() {
                                                    loadPage(WebViewFragment.this.url);
                                                }

                                                @Override
                                                public StatefulLayout getStatefulLayout() {
                                                    // Gives the upgrade helper the fragment's stateful
                                                    // layout so it can show state while it works.
                                                    return WebViewFragment.this.mStatefulLayout;
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }

            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry action of the stateful layout runs the full loadPage path again, including the
        // reachability probe.
        bindStatefulLayout((StatefulLayout) view.findViewById(R.id.stateful_layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(url);
            }
        });
        webView = view.findViewById(R.id.webView);
        debugView = view.findViewById(R.id.debugView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The debug view was looked up in onViewCreated, which runs before onActivityCreated, so
        // it is set here.
        debugView.initViews(activity);
        // A false result means prepareUrl has already finished the host activity, so nothing is
        // configured or loaded.
        if (prepareUrl()) {
            if (project != null) {
                // With a module, the WebView is configured and the page is loaded only in
                // onFinish. If the upgrade never calls back, the page never loads.
                UpgradeUtils.upgrade(activity, project, new UpgradeCallback() {
                    @Override
                    public void onFinish() {
                        configureWebView();
                        loadPage(url);
                    }

                    @Override
                    public StatefulLayout getStatefulLayout() {
                        return WebViewFragment.this.mStatefulLayout;
                    }
                });
            } else {
                // Without a module there is nothing to upgrade, so the page is configured and
                // loaded at once.
                configureWebView();
                loadPage(url);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the fragment pause to the WebView; onResume below does the matching resume.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the processed url and the module so onCreate can restore them ahead of the
        // arguments.
        outState.putSerializable(MODULE_KEY, project);
        outState.putString(URL_KEY, url);
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every plugin registered by initPlugins receives the result; each plugin decides whether
        // the request code is its own.
        for (BasePlugin basePlugin : plugins) {
            basePlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (BasePlugin basePlugin : plugins) {
            basePlugin.onRequestPermissionsResult();
        }
    }

    @Override
    public void onDestroy() {
        // Plugins are cleared before the WebView is destroyed. Setting webView to null makes a
        // late probe result in the handler skip loading.
        for (BasePlugin basePlugin : plugins) {
            basePlugin.clear();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onNetworkStateChanged(
            boolean isNetworkConnected) {
        super.onNetworkStateChanged(isNetworkConnected);
        // Reconnecting reloads only pages without a module. Module pages are loaded through the
        // upgrade flow instead.
        if (isNetworkConnected && project == null) {
            loadPage(url);
        }
    }

    @Nullable
    public WebView getWebView() {
        return webView;
    }

    public HybridDebugView getDebugView() {
        return debugView;
    }

    /**
     * Returns true only when url is non-empty after it is normalised by UrlUtils.ensureHttpPrefix
     * and the member id is filled in. In every other case it finishes the host activity and
     * returns false.
     */
    private boolean prepareUrl() {
        if (TextUtils.isEmpty(url)) {
            mActivity.finish();
        } else {
            url = UrlUtils.ensureHttpPrefix(url);
            // The placeholder is filled only when both conditions hold; otherwise "MEMBERID" stays
            // in the URL as it is.
            if (activity.mStartCommand.finishOnSuccess && LoginActivity.isLogin(getContext())) {
                String newMemberId = AppPreferences.getMemberId(getContext());
                url = url.replace(MEMBER_ID_PLACEHOLDER, newMemberId);
            }
            // Checked again because the value is reassigned twice above before it is used.
            if (TextUtils.isEmpty(url)) {
                mActivity.finish();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化 WebView
     */
    @SuppressLint({ "ObsoleteSdkInt", "SetJavaScriptEnabled" })
    private void configureWebView() {
        // Plugins are registered before any settings or load, so the first page already sees the
        // JavaScript interfaces.
        if (webView != null) {
            initPlugins();
            WebSettings webSettings = webView.getSettings();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // file 协议访问权限
                // Pages loaded from file URLs may not read other file URLs or content from other
                // origins; this is only applied on JELLY_BEAN and above, where these setters
                // exist.
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            // 让内容适应屏幕
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // 设置编码
            webSettings.setDefaultTextEncodingName("utf-8");
            // 支持插件
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // 设置滚动条样式
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // 删除无用接口，安全问题
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // 监听下载请求
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(
                        String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // 使用系统自带的浏览器打开url，由系统处理下载请求
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            // 设置user-agent，添加平台标识
            webSettings.setUserAgentString(webSettings.getUserAgentString() +
                    "/gartetec/" + SystemUtils.getVersionName(getContext()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setAllowContentAccess(true);
            }
            // 解决页面内弹出窗口不能用window.open问题
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 开启页面缩放基本性
            webSettings.setSupportZoom(true);
            // 关闭缩放插件
            webSettings.setBuiltInZoomControls(false);
            // 开启js支持
            webSettings.setJavaScriptEnabled(true);
            // 开启本地存储
            webSettings.setDomStorageEnabled(true);
            // 自适应屏幕
            webSettings.setUseWideViewPort(true);
            // WebView设置渲染优先级
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // 开启访问WebView中的文件的权限
            webSettings.setAllowFileAccess(true);
            // 开启数据库
            webSettings.setDatabaseEnabled(true);
            // 设置缩放带屏幕
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // 开启缓存
            webSettings.setAppCacheEnabled(true);
            // 关闭WebView自动保存密码的功能
            webSettings.setSavePassword(false);
            //开启地理定位
            webSettings.setGeolocationEnabled(true);
            //设置定位数据库路径
            webSettings.setGeolocationDatabasePath(mActivity.getDir("database", Context.MODE_PRIVATE).getPath());
            //设置是否需要用户动作才能播放媒体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            } else {
                // Below JELLY_BEAN_MR1 the setter is looked up by reflection. getDeclaredMethod
                // searches only the runtime class's own methods, and any failure is caught and
                // printed, which leaves the default.
                Class<? extends WebSettings> aClass = webSettings.getClass();
                try {
                    Method setMediaPlaybackRequiresUserGestureMethod = aClass.getDeclaredMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
                    // 允许视频自动播放
                    setMediaPlaybackRequiresUserGestureMethod.invoke(webSettings, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 开启 Cookies
            CookieManager.getInstance().setAcceptCookie(true);

            // setWebContentsDebuggingEnabled is static and affects every WebView in the process,
            // so it is turned on only in debug builds on KITKAT and above.
            if (DebugConfig.enabled && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // The page title is applied only when the start command's common field is null, after
            // WordReplacer filters ignored words out of it.
            webChromeClient = new CbdWebChromeClient(activity) {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (WebViewFragment.this.activity.mStartCommand.common == null) {
                        String rTitle = WordReplacer.replaceIgnoredWords(WebViewFragment.this.activity, title);
                        WebViewFragment.this.setTitle(rTitle);
                    }
                }
            };
            // Kept in the public webChromeClient field as well, so other code can reach the same
            // client.
            webView.setWebChromeClient(webChromeClient);
            HybridWebViewClient webViewClient = new HybridWebViewClient(activity) {
                @Override
                public void onPageFinished(
                        @NonNull WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Same title rule as onReceivedTitle, but it reads the final title from the
                    // view once the page has finished.
                    if (WebViewFragment.this.activity.mStartCommand.common == null) {
                        String title = view.getTitle();
                        String rTitle = WordReplacer.replaceIgnoredWords(WebViewFragment.this.activity, title);
                        WebViewFragment.this.setTitle(rTitle);
                    }
                    // Re-registers the plugins after every page finish. The list is cleared and
                    // refilled with the same instances, and adding an interface under an existing
                    // name replaces the earlier binding.
                    WebViewFragment.this.initPlugins();
                }
            };
            // HybridWebViewClient gets the activity; only onPageFinished is extended here, and
            // super runs first.
            webView.setWebViewClient(webViewClient);
            // 开启地理定位
            webSettings.setGeolocationEnabled(true);
        }
    }

    private void loadPage(String url) {
        // HTTP URLs are probed only when the network is connected; without a network the
        // NO_NETWORK state is shown. Any other URL loads the url field directly, with no probe.
        if (UrlUtils.isHttpUrl(url)) {
            if (NetworkUtils.isConnected(getContext())) {
                checkUrlReachable(url);
            } else {
                getStatefulLayout().setState(StatefulLayoutState.NO_NETWORK);
            }
        } else if (webView != null) {
            webView.loadUrl(this.url);
        }
    }

    /**
     * 是否成功连接到包含的 URL
     */
    private void checkUrlReachable(final String url) {
        // Runs on a plain thread. With 3-second connect and read timeouts, a stalled server delays
        // the result by about 6 seconds.
        Thread checker = new Thread() {
            @Override
            public void run() {
                // 1 stays as the code when connecting throws or the connection is not HTTP. It is
                // not 404, so the handler still loads the page.
                int code = 1;
                URLConnection conn = null;
                try {
                    URL connectUrl = new URL(url);
                    conn = connectUrl.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.connect();
                    if (conn instanceof HttpURLConnection) {
                        code = ((HttpURLConnection) conn).getResponseCode();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects in finally so the connection is released on both success and
                    // failure.
                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn).disconnect();
                    }
                }
                if (handler != null) {
                    // Posts the code in arg1 to the main-thread handler, which decides between the
                    // 404 state and loading.
                    handler.obtainMessage(MSG_CHECK_RESULT, code, 0).sendToTarget();
                }
            }
        };
        checker.start();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initPlugins() {
        if (webView != null) {
            // Clearing first keeps repeated calls, one per finished page, from filling the list
            // with duplicates.
            plugins.clear();
            // Each plugin is created only on the first call and reused afterwards, so any state it
            // holds lasts across page loads.
            plugins.add(httpPlugin != null ? httpPlugin : (httpPlugin = new HttpPlugin(activity)));
            plugins.add(naviPlugin != null ? naviPlugin : (naviPlugin = new NaviPlugin(activity)));
            plugins.add(locatePlugin != null ? locatePlugin : (locatePlugin = new LocatePlugin(activity)));
            plugins.add(paymentPlugin != null ? paymentPlugin : (paymentPlugin = new PaymentPlugin(activity)));
            plugins.add(utilsPlugin != null ? utilsPlugin : (utilsPlugin = new UtilsPlugin(activity)));
            plugins.add(userInfoPlugin != null ? userInfoPlugin : (userInfoPlugin = new UserInfoPlugin(activity)));
            plugins.add(dateTimePlugin != null ? dateTimePlugin : (dateTimePlugin = new DateTimePlugin(activity)));

            // Each plugin is exposed to JavaScript under its simple class name; for example,
            // HttpPlugin becomes the window object "HttpPlugin".
            webView.addJavascriptInterface(httpPlugin, HttpPlugin.class.getSimpleName());
            webView.addJavascriptInterface(naviPlugin, NaviPlugin.class.getSimpleName());
            webView.addJavascriptInterface(locatePlugin, LocatePlugin.class.getSimpleName());
            webView.addJavascriptInterface(paymentPlugin, PaymentPlugin.class.getSimpleName());
            webView.addJavascriptInterface(utilsPlugin, UtilsPlugin.class.getSimpleName());
            webView.addJavascriptInterface(userInfoPlugin, UserInfoPlugin.class.getSimpleName());
            webView.addJavascriptInterface(dateTimePlugin, DateTimePlugin.class.getSimpleName());
        }
    }

    public void reload() {
        if (webView != null) {
            // clearCache(true) also deletes the disk cache, so the reload fetches everything
            // again, without the reachability probe.
            webView.clearCache(true);
            webView.loadUrl(url);
        }
    }

    /**
     * 地址搜索历史被清除，通知页面
     */
    public void onAddressHistoryCleared() {
        // Runs the page's addressHistoryCleared() function through the activity once JsBridgeUtil
        // has made sure the script prefix is there.
        activity.executeJS(JsBridgeUtil.ensureJavascriptPrefix("addressHistoryCleared()"));
    }

    /**
     * Null until configureWebView creates it.
     */
    @Nullable
    public CbdWebChromeClient webChromeClient;
}
