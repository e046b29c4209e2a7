/*
 * Exposes navigation and page-chrome calls to JavaScript running in a WebViewActivity: closing the
 * page, setting its title, share, menu and customer-service entries, logging in, and opening web
 * pages, native projects or the order list. Each entry point parses its JSON argument through the
 * base class's getSyncParams or getAsyncParams, and in most of them a null result means nothing
 * happens. The page-chrome setters write fields on the shared activity and then invalidate the
 * options menu so it is rebuilt. Asynchronous calls answer JavaScript through callback2js with an
 * entity carrying the request's call id. openWebPage with forResult pairs with setResult in the
 * opened page to pass a string back.
 */
package com.gartetec.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.params.CommonStartParams;
import app.servicetype.JsonUtils;
import app.util.FormValidator;

import com.gartetec.common.AllProject;
import com.gartetec.common.BaseProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.hybrid.JsBridgeUtil;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.base.ClientInfo;
import com.gartetec.hybrid.entity.base.EmptyEntity;
import com.gartetec.hybrid.entity.base.SyncEntity;
import com.gartetec.hybrid.entity.navi.CustomerServiceEntity;
import com.gartetec.hybrid.entity.navi.MenuEntity;
import com.gartetec.hybrid.entity.navi.NaviEntity;
import com.gartetec.hybrid.entity.navi.OpenOrderListEntity;
import com.gartetec.hybrid.entity.navi.OpenProjectEntity;
import com.gartetec.hybrid.entity.navi.OpenWebPageEntity;
import com.gartetec.hybrid.entity.navi.SetTitleEntity;
import com.gartetec.hybrid.entity.navi.ShareEntity;
import com.gartetec.hybrid.entity.userinfo.LoginEntity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.train.login.TrainLoginActivity;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 路由
 */
public class NaviPlugin extends BasePlugin {

    public NaviPlugin(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closePage() {
        // Closes the page without setting a result, so a launcher waiting through openWebPage with
        // forResult sees no RESULT_OK and runs no JavaScript.
        mActivity.finish();
    }

    /**
     * 设置浏览器的导航条
     */
    @JavascriptInterface
    @Deprecated
    public void setNaviTitle(String jsonParams) {
        // Passes the whole NaviEntity to updateActionBar. Unlike setTitle, it does not post the
        // change to the UI thread itself.
        SyncEntity<NaviEntity> entity = getSyncParams(NaviEntity.class, jsonParams);
        if (entity != null) {
            NaviEntity params = entity.getParams();
            mActivity.updateActionBar(params);
        }
    }

    /**
     * h5页面中设置标题栏的标题和 后退按钮的点击事件
     */
    @JavascriptInterface
    public void setTitle(String jsonParams) {
        SyncEntity<SetTitleEntity> entity = getSyncParams(SetTitleEntity.class, jsonParams);
        if (entity != null) {
            final SetTitleEntity params = entity.getParams();
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The title is applied on the UI thread because JavascriptInterface methods
                    // are invoked on a WebView background thread.
                    mActivity.setTitle(params.title);
                }
            });
            // This is assigned at once on the bridge thread, so the back-key callback can be in
            // place before the queued title change runs.
            mActivity.mBackKeyCallback = params.backKeyCallback;
        }
    }

    /**
     * 设置分享
     */
    @JavascriptInterface
    public void setShare(String jsonParams) {
        SyncEntity<ShareEntity> entity = getSyncParams(ShareEntity.class, jsonParams);
        if (entity != null) {
            ShareEntity params = entity.getParams();
            mActivity.mShareParams = params.shareConfig;
        }
        // Runs even when parsing failed, so the menu is rebuilt from whatever share config the
        // activity already held.
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 移除分享
     */
    @JavascriptInterface
    public void removeShare() {
        // Clearing the field and then invalidating the menu is the same pattern removeMenu and
        // removeCustomerService use for their configs.
        mActivity.mShareParams = null;
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 设置右侧菜单
     */
    @JavascriptInterface
    public void setMenu(String jsonParams) {
        SyncEntity<MenuEntity> entity = getSyncParams(MenuEntity.class, jsonParams);
        if (entity != null) {
            MenuEntity params = entity.getParams();
            mActivity.mMenuConfig = params.menuConfig;
        }
        // As in setShare, the menu is invalidated even if parsing returned null.
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 移除右侧菜单
     */
    @JavascriptInterface
    public void removeMenu() {
        mActivity.mMenuConfig = null;
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 设置客服
     */
    @JavascriptInterface
    public void setCustomerService(String jsonParams) {
        SyncEntity<CustomerServiceEntity> entity = getSyncParams(CustomerServiceEntity.class, jsonParams);
        if (entity != null) {
            CustomerServiceEntity params = entity.getParams();
            mActivity.mCustomerServiceConfig = params.customerServiceConfig;
        }
        // As in setShare, the menu is invalidated even if parsing returned null.
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 移除客服
     */
    @JavascriptInterface
    public void removeCustomerService() {
        mActivity.mCustomerServiceConfig = null;
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 请求登录
     */
    @JavascriptInterface
    public void requestLogin(String jsonParams) {
        // The EmptyEntity payload is not read; the entity is kept only for its call id, which the
        // login result is sent back under.
        final AsyncEntity<EmptyEntity> entity = getAsyncParams(EmptyEntity.class, jsonParams);
        if (entity != null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.putExtra("openForWhat", 1);
            mActivity.startActivityForResult(intent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    AsyncEntity<LoginEntity> resEntity = new AsyncEntity<>(entity.getCallId());
                    LoginEntity loginEntity = new LoginEntity();
                    // loginResult is 0 when LoginActivity returns RESULT_OK and 1 for any other
                    // result code, such as RESULT_CANCELED after backing out.
                    if (resultCode == Activity.RESULT_OK) {
                        loginEntity.loginResult = 0;
                    } else {
                        loginEntity.loginResult = 1;
                    }
                    // Client info is attached in both cases and is built from the activity when
                    // the callback runs.
                    loginEntity.clientInfo = new ClientInfo(mActivity);
                    resEntity.setParams(loginEntity);
                    callback2js(resEntity);
                }
            });
        }
    }

    /**
     * 打开H5页面
     */
    @JavascriptInterface
    public void openWebPage(String jsonParams) {
        SyncEntity<OpenWebPageEntity> entity = getSyncParams(OpenWebPageEntity.class, jsonParams);
        if (entity != null) {
            String webPageUrl = entity.getParams().webPageUrl;
            // Returns early when checkNotEmpty returns true for the URL, so no page is launched.
            if (FormValidator.checkNotEmpty(webPageUrl, "webPageUrl")) {
                return;
            }
            CommonStartParams startParams = new CommonStartParams(webPageUrl);
            // The share config from the payload is handed to the new page through its start
            // params.
            startParams.shareParams = entity.getParams().shareConfig;

            // With forResult, the opened page's result string is later run in this page via
            // JsBridgeUtil.setResult. Otherwise the page is only started and no result is awaited.
            if (JsonUtils.isTrueString(entity.getParams().forResult)) {
                Intent intent = WebViewActivity.buildStartIntent(mActivity, startParams);
                // buildStartIntent may return null, in which case nothing is started.
                if (intent != null) {
                    mActivity.startActivityForResult(intent, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // Only RESULT_OK delivers a result, which setResult in the child page
                            // produces along with the "params" extra. A page left through
                            // closePage yields none.
                            if (resultCode == Activity.RESULT_OK) {
                                String resultString = data.getStringExtra("params");
                                mActivity.executeJS(JsBridgeUtil.setResult(resultString));
                            }
                        }
                    });
                }
            } else {
                WebViewActivity.startActivity(mActivity, startParams);
            }
        }
    }

    /**
     * 打开原生业务
     */
    @JavascriptInterface
    public void openProject(String jsonParams) {
        SyncEntity<OpenProjectEntity> entity = getSyncParams(OpenProjectEntity.class, jsonParams);
        // Returning here also skips the finish() at the end, so the calling page stays open on bad
        // input.
        if (entity == null) {
            return;
        }
        int projectType = entity.getParams().projectType;
        // A true return from checkNonNegative aborts before anything is opened or finished.
        if (FormValidator.checkNonNegative(projectType, "projectType")) {
            return;
        }

        // TYPE_ALL goes to MainActivity carrying only pageIndex; pageParams are ignored on this
        // path.
        if (projectType == AllProject.TYPE_ALL) {
            AllProject project = new AllProject();
            project.pageIndex = entity.getParams().pageIndex;

            MainActivity.startActivity(mActivity, new CommonStartParams(project));
        } else {
            // Any other type is built by ProjectFactory, and only hybrid projects receive
            // pageIndex and pageParams.
            BaseProject project = ProjectFactory.createProject(projectType);
            if (project instanceof BaseHybridProject) {
                BaseHybridProject hybridProject = (BaseHybridProject) project;
                boolean needLogin = false;
                TreeMap<String, String> pageParams = entity.getParams().pageParams;
                // needLogin is read and then stripped so it never reaches the project's page
                // params. For example, {needLogin: v, id: "5"} copies only id=5 and sets needLogin
                // from isTrueString(v).
                if (pageParams.size() > 0) {
                    needLogin = JsonUtils.isTrueString(pageParams.get("needLogin"));
                    pageParams.remove("needLogin");
                }

                hybridProject.pageIndex = entity.getParams().pageIndex;
                if (pageParams.size() > 0) {
                    hybridProject.pageParams.putAll(pageParams);
                }
                CommonStartParams startParams = new CommonStartParams(hybridProject);
                // needLogin is carried to the new WebViewActivity as finishOnSuccess.
                startParams.finishOnSuccess = needLogin;
                WebViewActivity.startActivity(mActivity, startParams);
            } else {
                // Non-hybrid projects open their home with an empty map, so pageIndex and
                // pageParams from JavaScript are dropped.
                project.openProjectHome(mActivity, new HashMap<String, String>());
            }
        }
        // The calling page finishes on every path that got past validation, so it is removed from
        // the back stack.
        mActivity.finish();
    }

    /**
     * 打开订单列表
     */
    @JavascriptInterface
    public void openOrderList(String jsonParams) {
        SyncEntity<OpenOrderListEntity> entity = getSyncParams(OpenOrderListEntity.class, jsonParams);
        if (entity != null) {
            AllProject project = new AllProject();
            // pageIndex is fixed at 2, and only refresh from the payload is forwarded through the
            // project's start extras.
            project.pageIndex = 2;
            project.startParams.extras.put("refresh", entity.getParams().refresh);
            CommonStartParams startParams = new CommonStartParams(project);
            MainActivity.startActivity(mActivity, startParams);
        }
    }

    /**
     * 在WebView里请求登录12306
     */
    @JavascriptInterface
    public void requestLoginTrain(String jsonParams) {
        // jsonParams is ignored and no JavaScript callback follows. The result goes back to the
        // activity under TrainLoginActivity.REQUEST_CODE_LOGIN.
        TrainLoginActivity.startActivityForResult(mActivity, TrainLoginActivity.REQUEST_CODE_LOGIN);
    }

    /**
     * 给启动者传递参数
     */
    @JavascriptInterface
    public void setResult(String resultString) {
        // Counterpart of openWebPage with forResult: the raw string is stored under the "params"
        // key the launcher reads, and RESULT_OK is set before finishing so the launcher's callback
        // runs.
        Intent data = new Intent();
        data.putExtra("params", resultString);

        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

}
