/*
 * Hosts a single WebViewFragment that shows either a hybrid project's local index page or a plain
 * URL, and relays events between Android and the page's JavaScript. buildStartIntent turns start
 * parameters into an intent, or hands app-link URLs to AppLinkRouter and returns null. onCreate
 * restores those parameters, registers a receiver for debug toggles, connectivity and
 * location-provider changes, and then either loads the fragment or waits for a login result first.
 * executeJS is the one path into the page and is used for lifecycle, network, back-key, menu and
 * share callbacks. updateActionBar stores the page's toolbar settings in fields that
 * onPrepareOptionsMenu reads when it rebuilds the menu.
 */
package com.gartetec.hybrid.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import app.params.CommonStartParams;
import app.util.FormValidator;
import com.gartetec.androidcommon.utils.NetworkUtils;

import com.gartetec.R;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.AllProject;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.JsBridgeUtil;
import com.gartetec.hybrid.JsEvaluateTask;
import com.gartetec.hybrid.entity.navi.NaviEntity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.share.ShareHelper;
import com.gartetec.share.ShareParams;
import com.gartetec.share.ShareResult;
import com.gartetec.share.ShareStatus;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import de.greenrobot.event.EventBus;
import hybrid.HybridPaths;
import push.AppLinkRouter;

import java.util.Map;

/**
 * 混合页面
 */
@ActivityDesc(pageId = "混合", pageLabel = "混合webview页")
public class WebViewActivity extends BaseActivity {
    public static final String TAG = "WebViewActivity";

    public static final int REQUEST_CODE_CHOOSE_RED_PACKET = 100;
    /**
     * Replaced in onCreate by the "startCommon" value from the saved state or the launching
     * intent, so this default only matters before onCreate.
     */
    @NonNull
    public CommonStartParams mStartCommand = new CommonStartParams(new AllProject());
    /**
     * Set by loadFragment, or by onAttachFragment when the fragment manager re-attaches a saved
     * fragment after the activity is recreated.
     */
    protected WebViewFragment mWebViewFragment;
    /**
     * 返回按键js回调
     */
    public String mBackKeyCallback;
    /**
     * Starts as the share settings passed in at launch; updateActionBar later replaces it with the
     * page's shareConfig, even when that is null.
     */
    @Nullable
    public ShareParams mShareParams;
    /**
     * Set only by updateActionBar; when usable it takes priority over the share and
     * customer-service menu items.
     */
    @Nullable
    public NaviEntity.MenuConfig mMenuConfig;
    @Nullable
    public NaviEntity.CustomerServiceConfig mCustomerServiceConfig;
    /**
     * Becomes true once a fragment is created or found re-attached; onActivityResult uses it to
     * tell whether a login result still has to load the page.
     */
    private boolean mFragmentLoaded = false;
    /**
     * Flipped on each debug broadcast, so every second broadcast returns to the normal web view.
     */
    private boolean mHybridDebugMode = false;
    @Nullable
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            if ("com.gartetec.hybrid.DEBUG_MODE".equals(action)) {
                // The debug view and the web view swap visibility, so only one of them is shown at
                // a time.
                mHybridDebugMode = !mHybridDebugMode;
                mWebViewFragment.getDebugView().setVisibility(mHybridDebugMode ? View.VISIBLE : View.GONE);
                findViewById(R.id.webView).setVisibility(mHybridDebugMode ? View.GONE : View.VISIBLE);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                String netState = NetworkUtils.getNetworkState(context);
                // Pushes the current network state string to the page after every connectivity
                // broadcast.
                executeJS(JsBridgeUtil.networkStateChanged(netState));
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                // Reloads only when location is enabled at the moment of the broadcast, so turning
                // location off never triggers a reload.
                if (!LocationUtils.isLocationServiceEnabled(mContext) || mWebViewFragment == null) {
                    return;
                }
                // 定位服务开启后重新加载页面
                mWebViewFragment.reload();
            }
        }
    };

    /**
     * Does nothing when buildStartIntent returns null, that is when an app link was routed
     * elsewhere or nothing could be opened.
     */
    public static void startActivity(@NonNull Context context, @NonNull CommonStartParams commonStartParams) {
        Intent intent = buildStartIntent(context, commonStartParams);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(@NonNull Activity activity, @NonNull CommonStartParams commonStartParams, int requestCode) {
        Intent intent = buildStartIntent(activity, commonStartParams);
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 生成启动混合页面的intent
     */
    public static Intent buildStartIntent(Context context, CommonStartParams commonStartParams) {
        // Stays null in two cases: neither a project nor a source was given, or the source was an
        // app link opened through AppLinkRouter.
        Intent intent = null;
        // With neither a project nor a source, debug builds throw, while other builds just return
        // null.
        if (commonStartParams.common == null && TextUtils.isEmpty(commonStartParams.source)) {
            // 空判断
            if (DebugConfig.enabled) {
                throw new RuntimeException("project or url is need while enter web view context");
            }
        } else if (!TextUtils.isEmpty(commonStartParams.source)) {
            // 对AppLinks跳转做拦截
            String appLinkSchema = AppLinkRouter.getSchema(context);
            // Only the source is lower-cased before the prefix test, so the schema returned by
            // AppLinkRouter must already be lower-case to match mixed-case links.
            if (commonStartParams.source.toLowerCase().startsWith(appLinkSchema)) {
                AppLinkRouter.open(context, commonStartParams.source);
            } else {
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("startCommon", commonStartParams);
                if (commonStartParams.autoStart) {
                    // setFlags replaces any flags already on the intent with NEW_TASK alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        } else {
            // A project with no source takes this path, so the project is only checked when the
            // source is empty.
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("startCommon", commonStartParams);
            if (commonStartParams.autoStart) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hybrid_webview);
        // Saved state takes priority over the intent, so a recreated activity keeps the parameters
        // written in onSaveInstanceState.
        if (bundle != null) {
            mStartCommand = (CommonStartParams) bundle.getSerializable("startCommon");
        } else {
            mStartCommand = (CommonStartParams) getIntent().getSerializableExtra("startCommon");
        }
        String[] trackIds;
        if (bundle != null) {
            // onSaveInstanceState does not store "trackInfo", so after recreation this is null and
            // the launch event is not tracked a second time.
            trackIds = bundle.getStringArray("trackInfo");
        } else {
            trackIds = getIntent().getStringArrayExtra("trackInfo");
        }

        // tracker
        if (trackIds != null && trackIds.length == 2) {
            String trackId = trackIds[0];
            String trackParam = trackIds[1];
            Tracker.trackEvent(mContext, trackId, trackParam);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gartetec.hybrid.DEBUG_MODE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(mReceiver, filter);
        // Seeds the share menu from the launch parameters until the page sends its own navigation
        // settings.
        mShareParams = mStartCommand.shareParams;
        // When finishOnSuccess is set and the user is not logged in, loading the fragment waits
        // for the login result (REQUEST_CODE_LOGIN).
        if (!LoginActivity.isLogin(mContext)
                && mStartCommand != null
                && mStartCommand.finishOnSuccess) {
            // Neither loadFragment runs nor mFragmentLoaded is set here, so onActivityResult
            // decides from the login result whether to load the page or finish.
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN);
        } else if (mWebViewFragment == null) {
            // mWebViewFragment is null here unless super.onCreate re-attached a saved fragment, so
            // a new fragment is only added on a fresh start.
            loadFragment();
        } else {
            // A re-attached fragment is reused rather than adding a second copy on top of it.
            mFragmentLoaded = true;
        }
        // Registration is what lets onEvent receive ShareResult events posted on the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page it is hidden; this is skipped silently when there is no fragment or web
        // view yet.
        executeJS(JsBridgeUtil.pageStateChanged(false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        executeJS(JsBridgeUtil.pageStateChanged(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回结果
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (!mFragmentLoaded) {
                    loadFragment();
                    return;
                }
            } else if (mStartCommand.showShare || !mFragmentLoaded) {
                finish();
                return;
            }
        }
        // 其他的请求转发给fragment处理
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mWebViewFragment != null && mWebViewFragment.webChromeClient != null) {
            mWebViewFragment.webChromeClient.onActivityResult(mContext, resultCode, requestCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWebViewFragment != null) {
            mWebViewFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Start request codes 0, 1 and 2 each open MainActivity and close this page; for example,
        // code 1 opens it with pageIndex 1. Code 2 leaves showShare at its default.
        if (mStartCommand.requestCode == 0) {
            AllProject projectInfo = new AllProject();
            CommonStartParams commonStartParams = new CommonStartParams(projectInfo);
            commonStartParams.showShare = false;
            MainActivity.startActivity(this, commonStartParams);
            finish();
            return;
        }
        if (mStartCommand.requestCode == 1) {
            AllProject projectInfo = new AllProject();
            projectInfo.pageIndex = 1;
            CommonStartParams commonStartParams = new CommonStartParams(projectInfo);
            commonStartParams.showShare = false;
            MainActivity.startActivity(this, commonStartParams);
            finish();
            return;
        }
        if (mStartCommand.requestCode == 2) {
            AllProject projectInfo = new AllProject();
            projectInfo.pageIndex = 2;
            CommonStartParams commonStartParams = new CommonStartParams(projectInfo);
            MainActivity.startActivity(this, commonStartParams);
            finish();
            return;
        }

        // When offline, the activity closes at once rather than asking the page or its history.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        // Without a page callback, back moves through the web view history and closes at the first
        // page; with a callback, the page handles back and the activity stays open.
        if (TextUtils.isEmpty(mBackKeyCallback)) {
            // 如果按返回键后能返回上一个页面则返回
            WebView webView = mWebViewFragment == null ? null : mWebViewFragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            executeJS(mBackKeyCallback);
        }
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    public boolean canBeSlideBack() {
        return false;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Catches fragments attached by the fragment manager, including ones restored from saved
        // state, so mWebViewFragment points at the live instance.
        if (fragment instanceof WebViewFragment) {
            mWebViewFragment = (WebViewFragment) fragment;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // The menu is rebuilt from scratch each time, with at most one item: the page menu first,
        // then share, then customer service.
        menu.clear();
        // The page menu needs a callback and either an icon key or text; without a callback it
        // falls through to the share check.
        if (mMenuConfig != null
                && (mMenuConfig.icon > 0 || !TextUtils.isEmpty(mMenuConfig.text))
                && !TextUtils.isEmpty(mMenuConfig.callback)) {
            Runnable menuClickEvent = new Runnable() {
                @Override
                public void run() {
                    // Tracking needs both an event id and its parameters; the JS callback runs
                    // either way.
                    if (!TextUtils.isEmpty(mMenuConfig.eventId)
                            && !TextUtils.isEmpty(mMenuConfig.eventParams)) {
                        Tracker.trackEvent(mContext, mMenuConfig.eventId, mMenuConfig.eventParams);
                    }
                    executeJS(mMenuConfig.callback);
                }
            };
            // 优先使用icon
            if (mMenuConfig.icon > 0) {
                // The icon field is a key into TYPE_ICON_MAP, and the value found there is the
                // drawable resource that gets shown.
                int icon = NaviEntity.MenuConfig.TYPE_ICON_MAP.get(mMenuConfig.icon);
                getToolbarMenuHelper()
                        .addIconMenuItem(menu, icon, menuClickEvent);
            } else {
                getToolbarMenuHelper()
                        .addTitleMenuItem(menu, mMenuConfig.text, menuClickEvent);
            }
        } else if (mShareParams != null
                && !TextUtils.isEmpty(mShareParams.title)
                && !TextUtils.isEmpty(mShareParams.imagePath)
                && !TextUtils.isEmpty(mShareParams.shareUrl)) {
            // 添加菜单
            getToolbarMenuHelper()
                    .addIconMenuItem(menu, R.drawable.ic_share, new Runnable() {
                        @Override
                        public void run() {
                            // These fields are read when the item is clicked, so they reflect
                            // mShareParams as it is at click time.
                            if (!TextUtils.isEmpty(mShareParams.eventId) && !TextUtils.isEmpty(mShareParams.eventParams)) {
                                Tracker.trackEvent(mContext, mShareParams.eventId, mShareParams.eventParams);
                            }
                            ShareHelper.share(WebViewActivity.this, mShareParams);
                        }
                    });
        } else if (mCustomerServiceConfig != null
                && !TextUtils.isEmpty(mCustomerServiceConfig.webPageUrl)) {
            // 添加客户中心菜单
            getToolbarMenuHelper()
                    .addTitleResMenuItem(menu, R.string.customer_service, new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(mCustomerServiceConfig.eventId)
                                    && !TextUtils.isEmpty(mCustomerServiceConfig.eventParams)) {
                                Tracker.trackEvent(mContext, mCustomerServiceConfig.eventId,
                                        mCustomerServiceConfig.eventParams);
                            }
                            // Customer service opens another instance of this activity for the
                            // configured URL.
                            CommonStartParams commonStartParams = new CommonStartParams(mCustomerServiceConfig.webPageUrl);
                            startActivity(WebViewActivity.this, commonStartParams);
                        }
                    });
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the start parameters are saved; page-supplied toolbar settings are not, so they
        // reset to the launch values until the page sends them again.
        outState.putSerializable("startCommon", mStartCommand);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享回调
     *
     * @param shareResult 分享结果
     */
    public void onEvent(@NonNull ShareResult shareResult) {
        // Only a successful share with a callback set runs JS; other results are ignored.
        if (shareResult.result == ShareStatus.SUCCESS
                && mShareParams != null && !TextUtils.isEmpty(mShareParams.sharedCallback)) {
            executeJS(mShareParams.sharedCallback);
        }
    }

    /**
     * 加载fragment，并加上pageIndex参数
     */
    protected void loadFragment() {
        // For a hybrid project, the local index file URL is used, with pageIndex and pageParams
        // appended as a query string.
        if (mStartCommand.common != null
                && mStartCommand.common instanceof BaseHybridProject) {
            // 生成完整的url，包含pageIndex和pageParams
            BaseHybridProject project = (BaseHybridProject) mStartCommand.common;
            String indexUrl = HybridPaths.getIndexFileUrl(mContext, project);
            String extraParams = getPageExtraParams(mStartCommand);
            if (!TextUtils.isEmpty(extraParams)) {
                // For example, pageIndex 1 and pageParams {id=5} give "<index>?pageIndex=1&id=5".
                indexUrl += "?" + extraParams;
            }
            mWebViewFragment = WebViewFragment.newInstance(indexUrl,
                    (BaseHybridProject) mStartCommand.common);
        } else if (!TextUtils.isEmpty(mStartCommand.source)) {
            // A plain URL is loaded as given, with no project attached.
            mWebViewFragment = WebViewFragment.newInstance(mStartCommand.source, null);
        }
        if (mWebViewFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.placeHolder, mWebViewFragment);
            // Allowing state loss means the add does not throw when it happens after
            // onSaveInstanceState, which can be the case when this runs from the login result.
            ft.commitAllowingStateLoss();
        }

        // Set even if neither branch created a fragment, so a later login result will not try to
        // load again.
        mFragmentLoaded = true;
    }

    /**
     * 执行JS
     *
     * @param js js语句
     */
    public void executeJS(@Nullable String js) {
        // Null or empty JS throws instead of being ignored, so callers check callbacks for
        // emptiness before passing them in.
        if (js == null || js.length() == 0) {
            throw new RuntimeException("js should not be empty!");
        }
        if (getWebViewFragment() != null
                && getWebViewFragment().getWebView() != null) {
            // runOnUiThread runs the task straight away on the UI thread and posts it from any
            // other thread, so the receiver, lifecycle and bridge callers can all use this method.
            runOnUiThread(new JsEvaluateTask(getWebViewFragment().getWebView(), js));
        }
    }

    public WebViewFragment getWebViewFragment() {
        return mWebViewFragment;
    }

    public boolean isHybridInDebugMode() {
        return mHybridDebugMode;
    }

    @Nullable
    public HybridDebugView getDebugView() {
        return mWebViewFragment == null ? null : mWebViewFragment.getDebugView();
    }

    /**
     * 获取页面上地址栏附加参数，参数包括pageIndex、pageParams中的key-value
     */
    public static String getPageExtraParams(@Nullable CommonStartParams commonStartParams) {
        // Stays empty when there are no parameters or no project, and loadFragment then adds no
        // query string.
        String extraParams = "";
        if (commonStartParams != null && commonStartParams.common != null) {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("pageIndex=").append(commonStartParams.common.pageIndex);
            // The project is cast to BaseHybridProject, so any non-null project passed in must be
            // of that type.
            Map<String, String> params = ((BaseHybridProject) commonStartParams.common).pageParams;
            if (params.size() > 0) {
                paramsBuilder.append("&");
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    paramsBuilder.append(key).append("=").append(value).append("&");
                }
                // Each pair is written with a trailing "&", and the last one is cut off here; for
                // example, pageIndex 0 with {a=1, b=2} gives "pageIndex=0&a=1&b=2". Pairs follow
                // the map's iteration order, and keys and values are not encoded.
                extraParams = paramsBuilder.substring(0, paramsBuilder.length() - 1);
            } else {
                // With no page parameters, only "pageIndex=N" is returned.
                extraParams = paramsBuilder.toString();
            }
        }
        return extraParams;
    }

    /**
     * 更新action bar
     *
     * @param naviEntity 导航实体
     */
    public void updateActionBar(@NonNull final NaviEntity naviEntity) {
        // Runs on the UI thread because it changes the title and invalidates the options menu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When checkNotEmpty returns true for the title, the whole update is dropped and
                // the earlier settings are kept.
                if (FormValidator.checkNotEmpty(naviEntity.title, "title")) {
                    return;
                }
                // The menu text and callback are checked only when a menu config is present, and a
                // true result for either drops the update.
                if (naviEntity.menuConfig != null
                        && (FormValidator.checkNotEmpty(naviEntity.menuConfig.text, "menuConfig.text")
                        || FormValidator.checkNotEmpty(naviEntity.menuConfig.callback, "menuConfig.callback"))) {
                    return;
                }
                setTitle(naviEntity.title);
                // All fields are replaced together, so a setting the page leaves out becomes null
                // and its menu item or back callback goes away.
                mBackKeyCallback = naviEntity.backKeyCallback;
                mShareParams = naviEntity.shareConfig;
                mMenuConfig = naviEntity.menuConfig;
                mCustomerServiceConfig = naviEntity.customerServiceConfig;
                // Triggers onPrepareOptionsMenu, which rebuilds the toolbar item from the new
                // fields.
                invalidateOptionsMenu();
            }
        });
    }
}
