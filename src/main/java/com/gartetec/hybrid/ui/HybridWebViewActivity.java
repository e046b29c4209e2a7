/*
 * Hosts a hybrid HTML5 page in a WebViewFragment and links it to native screens. On creation it
 * reads the start command from the intent and registers a receiver for debug, connectivity and
 * location-provider broadcasts. It then either asks for login first (request code 999) or builds
 * the page URL and adds the fragment. Activity results are routed to the fragment and its plugin,
 * and the back key can be handed to a page script. onDebugParamsChanged can download a page
 * package, and checkNewVersion compares the stored project version with the server's.
 * mWebViewFragment and mBackKeyCallback are read by several of these paths.
 */
package com.gartetec.hybrid.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.androidcommon.ui.BaseUiCallback;
import com.gartetec.common.AppSettings;
import com.gartetec.common.DBBaseActivity;
import com.gartetec.common.HomeNavigationParams;
import com.gartetec.common.PageParamsFactory;
import app.params.CommonStartParams;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.hybrid.HybridHost;
import com.gartetec.hybrid.JsExecuteRunnable;
import com.gartetec.hybrid.entity.NaviEntity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.resource.HybridPathResolver;
import com.gartetec.hybrid.resource.VersionChecker;
import com.gartetec.projectcommon.debug.DebugParams;
import com.gartetec.ui.LoadingDialog;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * html5混合页面容器
 */
public class HybridWebViewActivity extends DBBaseActivity
        implements BaseUiCallback, HybridHost {
    public static final String TAG = "HybridWebViewActivity";

    /**
     * Set when loadFragment builds the fragment and when onAttach sees a WebViewFragment; it stays
     * null until one of these runs.
     */
    public WebViewFragment mWebViewFragment;
    public CommonStartParams mStartCommand; // 跳转命令

    boolean mHybridDebugMode = false;


    /**
     * When this is non-empty, onBackPressed runs this script instead of closing, and
     * canHybridActivityClose returns false.
     */
    String mBackKeyCallback; // 点击手机返回键时差值执行的js的标识

    public static final int REQUEST_CODE_CHOOSE_RED_PACKET = 1;
    LoadingDialog mLoadingDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver mReceiver = new HybridBroadcastReceiver(this);


    /**
     * Joins the base path, project type and version with File.separator and appends ".zip". For
     * example, type "a" and version "2" give a path ending in hybrid/a/2.zip where the separator
     * is '/'.
     */
    private String changeDownloadUrl(String projectType, String version) {
        return "http://203.0.113.53:8080/hybrid" + File.separator + projectType + File.separator + version + ".zip";
    }

    public void executeJS(String js) {
        // A null or empty script is a caller error and throws, rather than being skipped like a
        // missing WebView.
        if (js == null || js.length() == 0) {
            throw new RuntimeException("js should not be empty!");
        }
        // With no fragment or WebView yet, the script is dropped without error.
        if (getWebViewFragment() == null || getWebViewFragment().getWebView() == null) {
            return;
        }
        JsExecuteRunnable jsExecuteRunnable = new JsExecuteRunnable(getWebViewFragment().getWebView(), js);
        // Posting to the UI thread means callers on other threads still have the script run where
        // the WebView requires it.
        runOnUiThread(jsExecuteRunnable);
    }


    /**
     * The dialog is built once, as non-cancelable with a loading message, and then shown on each
     * call.
     */
    public void initLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(false);
        }

        mLoadingDialog.show(getSupportFragmentManager());
    }

    /**
     * Puts the command in the "startCommon" extra that onCreate reads back. With newTask set,
     * NEW_TASK plus CLEAR_TASK make this activity the only one in a fresh task.
     */
    public static void openActivity(Activity activity, CommonStartParams startCmd) {
        Intent intent = new Intent(activity, HybridWebViewActivity.class);
        intent.putExtra("startCommon", startCmd);
        if (startCmd.newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        activity.startActivity(intent);
    }

    /**
     * Uses the same extra as the other overload, but starts for a result with the caller's request
     * code and sets no task flags.
     */
    public static void openActivity(Activity activity, int requestCode, CommonStartParams startCmd) {
        Intent intent = new Intent(activity, HybridWebViewActivity.class);
        intent.putExtra("startCommon", startCmd);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared body for all three onCreate overrides. The receiver is registered before the
     * login-or-load choice, so broadcasts are handled on both paths.
     */
    private void onCreate() {
        // 初始化入参
        mStartCommand = (CommonStartParams) getIntent().getSerializableExtra("startCommon");

        setContentView(R.layout.activity_hybrid_web_view);

        // 注册debug mode监听器
        IntentFilter filter = new IntentFilter();
        // A custom debug-mode action that the same receiver handles alongside connectivity and
        // location-provider changes.
        filter.addAction("com.gartetec.hybrid.DEBUG_MODE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(mReceiver, filter);

        // 登录后访问的页面统一在onActivityResult中完成
        if (!LoginActivity.isLogin(mContext)
                && mStartCommand != null
                && mStartCommand.project instanceof BaseHybridProject
                && ((BaseHybridProject) mStartCommand.project).needLogin) {
            // 999 is the login request code that onActivityResult checks; the page is loaded there
            // after a successful login.
            LoginActivity.startActivityForResult(this, 999);
        } else {
            loadFragment();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState, int contentViewId) {
        super.onCreate(savedInstanceState, contentViewId);
        onCreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, View contentView) {
        super.onCreate(savedInstanceState, contentView);
        onCreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The click on the image menu goes to ShareMenuClickListener, and the helper's return
        // value becomes the menu result.
        if (mStartCommand != null
                && mStartCommand.shareParams != null
                && !TextUtils.isEmpty(mStartCommand.shareParams.title)
                && !TextUtils.isEmpty(mStartCommand.shareParams.shareUrl)) {
            // shareParams必须存在并且必须有title和shareUrl
            return setImageMenuOnActionBar(R.drawable.ic_action_share, new ShareMenuClickListener(this));
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * 加载Fragment
     */
    protected void loadFragment() {
        // mStartCommand must be non-null here, since it is dereferenced before any check. Only
        // ShuttleBusProject builds a local template URL; otherwise a non-empty url is used, and if
        // neither applies no fragment is added.
        if (mStartCommand.project != null && mStartCommand.project instanceof ShuttleBusProject) {
            ShuttleBusProject shuttleBusProject = (ShuttleBusProject) mStartCommand.project;

            // Page indexes 0 and 101 produce no web page, so the activity is left without a
            // fragment.
            if (shuttleBusProject.pageIndex == 0) {
                return;
            } else if (shuttleBusProject.pageIndex == 101) {
                return;
            }
            String templateUrl = HybridPathResolver.resolvePath(mContext, shuttleBusProject);
            String params = getPageExtraParams(mStartCommand);
            // The query is added only when params exist. For example, template T with params
            // "pageIndex=3&id=7" gives "T?pageIndex=3&id=7".
            String url = TextUtils.isEmpty(params) ? templateUrl : templateUrl + "?" + params;
            mWebViewFragment = WebViewFragment.newInstance(url, (BaseHybridProject) mStartCommand.project);
        } else if (!TextUtils.isEmpty(mStartCommand.url)) {
            mWebViewFragment = WebViewFragment.newInstance(mStartCommand.url, null);
        }
        if (mWebViewFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_container, mWebViewFragment);
            // Allowing state loss lets the add go through even after the state has been saved,
            // such as when it is reached from onActivityResult after login.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                // Mirrors loadFragment: after login, only ShuttleBus pages with a non-zero index
                // are loaded.
                if (mStartCommand != null
                        && mStartCommand.project instanceof ShuttleBusProject
                        && ((ShuttleBusProject) mStartCommand.project).pageIndex != 0) {
                    loadFragment();
                }
            } else {
                // Any non-OK result, including backing out of login, closes the page when the
                // project sets backToCloseWhenLoginCanceled.
                if (mStartCommand != null && mStartCommand.project.backToCloseWhenLoginCanceled) {
                    finish();
                }
            }
        }
        // Codes 550 and 1000 go to the fragment's plugin first, and then to the fragment below, so
        // both see the same result.
        if (requestCode == 550) {
            mWebViewFragment.plugin.handleActivityResult(mContext, resultCode, 550, data);
        }
        if (requestCode == 1000) {
            mWebViewFragment.plugin.handleActivityResult(mContext, resultCode, 1000, data);
        }
        // Results can arrive while no fragment exists, such as after a login that loads nothing,
        // so this check keeps those cases from failing.
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Fragment fragment) {
        // Keeps mWebViewFragment pointing at any WebViewFragment that attaches, including one that
        // loadFragment did not create.
        super.onAttach(fragment);
        if (fragment instanceof WebViewFragment) {
            mWebViewFragment = (WebViewFragment) fragment;
        }
    }

    protected boolean canHybridActivityClose() {
        // Returns true only when no back-key script is set, which matches the choice onBackPressed
        // makes between closing and running the script.
        if (TextUtils.isEmpty(mBackKeyCallback)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Checked first, so a backToOrderList command ignores any back-key script.
        if (mStartCommand != null && mStartCommand.backToOrderList) {
            // 从列表发起固化的页面跳转，并回退到列表
            HomeNavigationParams startParams = PageParamsFactory.create(mStartCommand.project.getProjectType());
            // Sets page index 101 and makes the order fragment's project type this project's type
            // before opening MainActivity. The finish below removes this page from the back stack.
            startParams.pageIndex = 101;
            startParams.projectTypeOfOrderFragment = mStartCommand.project.getProjectType();
            MainActivity.startActivity(this, new CommonStartParams(startParams));

            finish();

        } else if (TextUtils.isEmpty(mBackKeyCallback)) {
            super.onBackPressed();
        } else {
            executeJS(mBackKeyCallback);
        }
    }


    /**
     * Call from {@link HybridBroadcastReceiver} for update plugin debug mode.
     *
     * @param debugParams debug mode param
     */
    @Override
    public void onDebugParamsChanged(DebugParams debugParams) {
        // The package for the given type and version is downloaded into the zip cache dir only
        // when debugging is enabled and the network is connected; otherwise nothing happens.
        if (debugParams.enabled) {
            File zipCacheDir = HybridPathResolver.getZipCacheDir(mContext);
            String url = changeDownloadUrl(
                    debugParams.projectType, debugParams.version);
            if (NetworkUtils.isConnected(mContext)) {
                downloadZip(url, zipCacheDir);
            }
        }
    }

    /**
     * Download the zip file.
     *
     * @param url remote url
     * @param zipCacheDir zip file cache dir
     */
    final void downloadZip(String url, File zipCacheDir) {
        ZipDownloadTask downloadTask = new ZipDownloadTask(this, mTracker, url, zipCacheDir, false, zipCacheDir);
        downloadTask.execute(true);
    }

    /**
     * 检测是否需要新版本 <br>
     * <table><tr><th>流程</th><th>地址</th></tr>
     * <tr><td>1、获取当前版本</td><td>{@link #checkNewVersion(BaseHybridProject)}</td></tr>
     * <tr><td>2、检测是否需要更新</td> <td>{@link VersionChecker#checkVersion}</td></tr>
     * <tr><td>3、保存新版本到Preference</td> <td>{@link VersionCheckCallback#onRespSuccess}</td></tr>
     * </table>
     *
     * @param project common start param, contains page index and parameters.
     */
    public <T extends BaseHybridProject> void checkNewVersion(T project) {
        // A null project skips the check entirely. Otherwise the stored version for its type is
        // sent to VersionChecker, and VersionCheckCallback receives the outcome.
        if (project != null) {
            String oldVersion = AppSettings.getProjectVersion(mContext, project.getProjectType());
            // 检测新版本
            VersionChecker.checkVersion(this, project.getProjectType(), oldVersion,
                    new VersionCheckCallback(this, project));
        }
    }

    /**
     * 在必要时更新ActionBar的内容
     */
    public void updateActionBar(NaviEntity.ReqParams params) {
        ActionBarUpdater actionBarUpdater = new ActionBarUpdater(this, params);
        // Runs on the UI thread, so callers on any thread can update the action bar.
        runOnUiThread(actionBarUpdater);
    }

    @Override
    public void startNative(Intent intent, int requestCode) {
        // Results from screens started here come back through onActivityResult, where codes 550
        // and 1000 also reach the plugin.
        this.startActivityForResult(intent, requestCode);
    }

    public WebViewFragment getWebViewFragment() {
        return mWebViewFragment;
    }

    public boolean isHybridInDebugMode() {
        return mHybridDebugMode;
    }

    public PluginDebugView getDebugView() {
        // Returns null while no fragment exists.
        return mWebViewFragment == null ? null : mWebViewFragment.getDebugView();
    }

    /**
     * Builds "pageIndex=N" and then "&key=value" for each page param in the map's iteration order.
     * For example, index 3 with {id=7, t=x} gives "pageIndex=3&id=7&t=x". A null command or
     * project gives "".
     */
    public static String getPageExtraParams(CommonStartParams startCommand) {
        StringBuilder extraParamsStr = new StringBuilder();
        String pageExtraParams = "";

        if (startCommand == null || startCommand.project == null) {
            return pageExtraParams;
        }
        extraParamsStr.append("pageIndex=" + startCommand.project.pageIndex);

        Map<String, String> pageParams = startCommand.project.pageParams;
        if (pageParams != null && pageParams.size() > 0) {
            extraParamsStr.append("&");
            Set<String> keys = pageParams.keySet();
            for (String key : keys) {
                String appendKey = key + "=" + pageParams.get(key) + "&";
                extraParamsStr.append(appendKey);
            }
            // Each pair ends with '&', so the last character is cut off; for example,
            // "pageIndex=3&id=7&" becomes "pageIndex=3&id=7".
            pageExtraParams = extraParamsStr.substring(0, extraParamsStr.length() - 1);
        } else {
            // With no params there is only "pageIndex=N" and no trailing separator to remove.
            pageExtraParams = extraParamsStr.toString();
        }
        return pageExtraParams;
    }
}
