/*
 * Hosts the home screen: a bottom tab bar of four fragments driven by MainTabAdapter, plus
 * start-up work such as dictionary patching, version and unread checks, and hybrid asset upgrades.
 * The first tab comes from a CommonStartParams, which is taken from saved state or an intent
 * extra, or else defaults to a BusProject command; TabHostIndex turns it into a tab position.
 * AppLinkRouter routes app-link intents, and when it handles one, the matching stored push message
 * is deleted. The orders tab needs a login: without one, login is started for result, and
 * onActivityResult decides which tab to show.
 */
package com.gartetec.main.homepage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.animation.ActivityAnimation;
import app.databinding.MainActivityBinding;
import app.dictionary.DictionaryHelper;
import app.params.CommonStartParams;
import push.AppLinkRouter;
import app.database.DatabaseHelper;
import permission.PermissionCallback;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.AllProject;
import com.gartetec.common.upgrade.DownloadProgressDialog;
import com.gartetec.common.upgrade.UpdateDialog;
import com.gartetec.common.upgrade.UpgradeInfo;
import com.gartetec.common.upgrade.UpgradeService;
import com.gartetec.common.upgrade.VersionCheckAdapter;
import com.gartetec.common.upgrade.VersionChecker;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.push.PushMessageDao;
import com.gartetec.hybrid.project.PublicAssets;
import com.gartetec.hybrid.upgrade.EmptyUpgradeCallback;
import com.gartetec.hybrid.upgrade.UpgradeUtils;
import com.gartetec.main.HeadInfoView;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.main.mine.VipCenterView;
import com.gartetec.push.RedDotView;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import java.util.List;

/**
 * App主页
 */
@ActivityDesc(pageId = "公共", pageLabel = "App主页")
public class MainActivity extends BaseActivity implements StartCommandCallback {

    /**
     * Event id shared by all tab-selection tracking calls below.
     */
    public static final String EVENT_TAG = "cbd_001";
    private static final String TAG = "MainActivity";

    /**
     * Extra and saved-state key for the CommonStartParams; both start methods, onCreate,
     * onNewIntent and onSaveInstanceState use this same key.
     */
    private static final String START_COMMONS = "startCommon";
    /**
     * Request code for the login started when the orders tab is tapped while logged out; checked
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN_FOR_ORDERS = 101;
    public static final int REQUEST_CODE_ACCESS_PHOTO = 0;
    public static final int REQUEST_CODE_CHOSE_DATE = 8;

    /**
     * Created in initViews and used afterwards to push refreshes into tab fragments, so it is only
     * set once onCreate has called initViews.
     */
    private MainTabAdapter mAdapter;
    /**
     * Start command of the current launch; replaced on each non-app-link onNewIntent and kept
     * across recreation by onSaveInstanceState.
     */
    @Nullable
    public CommonStartParams mStartCommand;

    private MainActivityBinding mBinding;

    public static void startActivity(@NonNull Context context, CommonStartParams startParams) {
        startActivity(context, startParams, false);
    }

    /**
     * With clearTask, the existing task is cleared and this activity starts in a new one;
     * otherwise any activities above an existing instance are cleared and that instance is brought
     * to the front.
     */
    public static void startActivity(@NonNull Context context, CommonStartParams startParams, boolean clearTask) {
        Intent intent = new Intent(context, MainActivity.class);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.putExtra(START_COMMONS, startParams);
        context.startActivity(intent);
    }

    /**
     * Used for app-link entry; only FLAG_ACTIVITY_NEW_TASK is set, which lets a non-activity
     * context start it.
     */
    public static void startActivityFromAppLink(@NonNull Context context, CommonStartParams startParams) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(START_COMMONS, startParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true when the base class's onCreate
        // runs.
        mIgnorePageEvent = true;
        super.onCreate(savedInstanceState);
        setActivityAnimation(ActivityAnimation.SLIDE_BOTTOM_IN_TOP_OUT);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initViews();
        DictionaryHelper.checkAndApplyPatch(mContext);
        checkNewAppVersion();
        HeadInfoView.checkUnreadMessages(mContext);
        VipCenterView.prefetchRecommend(mContext);
        UpgradeUtils.upgrade(this, new PublicAssets(), new EmptyUpgradeCallback());
        // Saved state takes priority over the intent, so a recreated activity restores the command
        // it last saved instead of rereading the original launch extra.
        if (savedInstanceState != null) {
            mStartCommand = (CommonStartParams) savedInstanceState.getSerializable(START_COMMONS);
        } else {
            mStartCommand = (CommonStartParams) getIntent().getSerializableExtra(START_COMMONS);
        }
        if (mStartCommand == null) {
            mStartCommand = new CommonStartParams(new BusProject());
        }
        // For example, an AllProject command with pageIndex 3 selects position 3, the MineFragment
        // tab; the BusProject default always selects position 0.
        mBinding.bottomTabView.setCurrentPosition(TabHostIndex.getTabHostIndex(mStartCommand));
        // Asks the orders tab to reload when the command targets it; notifyDataChanged only
        // reaches a fragment the tab adapter has already added.
        if (mStartCommand != null && mStartCommand.common != null && mStartCommand.common instanceof AllProject && mStartCommand.common.pageIndex == 2) {
            mAdapter.notifyDataChanged(TabIndex.ORDERS);
        }

        // Runs only on a fresh launch, so after recreation the same launch intent is not routed
        // again. The push record is looked up by the scheme followed by the full data string.
        if (savedInstanceState == null && AppLinkRouter.handleIntent(this, getIntent())) {
            final Intent intent = getIntent();
            String protocol = intent.getScheme() + intent.getDataString();
            PushMessageDao.deleteMessage(mContext, DatabaseHelper.getInstance(mContext), protocol);
        }
    }

    /**
     * 处理从 App 首次启动外的其他意图。比如，当 App 在后台时，点击打开通知进入 App。
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // An intent handled as an app link leaves the current start command and tab as they are;
        // only its stored push message is removed.
        if (AppLinkRouter.handleIntent(this, intent)) {
            String protocol = intent.getScheme() + intent.getDataString();
            PushMessageDao.deleteMessage(mContext, DatabaseHelper.getInstance(mContext), protocol);
        } else {
            // A missing extra falls back to the BusProject default, which TabHostIndex maps to the
            // home tab.
            mStartCommand = (CommonStartParams) intent.getSerializableExtra(START_COMMONS);
            if (mStartCommand == null) {
                mStartCommand = new CommonStartParams(new BusProject());
            }
            mBinding.bottomTabView.setCurrentPosition(TabHostIndex.getTabHostIndex(mStartCommand));
            if (mStartCommand.common != null && mStartCommand.common instanceof AllProject && mStartCommand.common.pageIndex == 2) {
                // Here the orders tab reloads only when the extras carry a true refresh value,
                // unlike onCreate, which reloads for any orders command.
                if (JsonUtils.isTrueString(mStartCommand.common.startParams.extras.get("refresh"))) {
                    mAdapter.notifyDataChanged(TabIndex.ORDERS);
                }
            }
            // The home tab is refreshed on every non-app-link new intent.
            mAdapter.notifyDataChanged(TabIndex.HOME);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate when the activity is recreated.
        outState.putSerializable(START_COMMONS, mStartCommand);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK after login switches to the orders tab; any other result moves to the home
        // tab, but only if the start command targeted pageIndex 2.
        if (requestCode == REQUEST_CODE_LOGIN_FOR_ORDERS) {
            if (resultCode == RESULT_OK) {
                mBinding.bottomTabView.setCurrentPosition(TabIndex.ORDERS);
            } else {
                if (mStartCommand != null && mStartCommand.common != null && mStartCommand.common.pageIndex == 2) {
                    mBinding.bottomTabView.setCurrentPosition(TabIndex.HOME);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity; the whole task goes to the background instead.
        moveTaskToBack(true);
    }

    @Nullable
    @Override
    public CommonStartParams getStartCommand() {
        // A caller that reaches this while mStartCommand is still null gets an AllProject command
        // with sharing turned off, and that object is kept for later calls.
        if (mStartCommand == null) {
            mStartCommand = new CommonStartParams(new AllProject());
            mStartCommand.showShare = false;
        }
        return mStartCommand;
    }

    private void checkNewAppVersion() {
        VersionChecker.checkVersion(this, new VersionCheckAdapter() {
            @Override
            public void onPostCheck(@NonNull UpgradeInfo upgradeInfo) {
                // No dialog is shown unless both the download URL and the description are
                // non-empty.
                if (TextUtils.isEmpty(upgradeInfo.downloadUrl) || TextUtils.isEmpty(upgradeInfo.description)) {
                    return;
                }
                new UpdateDialog.UpdateDialogBuilder(upgradeInfo.forceUpdate)
                        .setValue(upgradeInfo.downloadUrl)
                        .setMessage(upgradeInfo.description)
                        .setListener(new UpdateDialog.UpdateDialogListener() {
                            @Override
                            public void onSelected(final String downloadUrl, final boolean isForceUpdate) {
                                // The download service starts only after storage write permission
                                // is granted; onDenied is empty, so a denial starts no download.
                                requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> grantedPermissions) {
                                        UpgradeService.startService(MainActivity.this, downloadUrl);
                                        // For a forced update, a progress dialog is shown with
                                        // setCancelable(false), so back presses cannot dismiss it.
                                        if (isForceUpdate) {
                                            DownloadProgressDialog dialog = new DownloadProgressDialog(MainActivity.this);
                                            dialog.setCancelable(false);
                                            dialog.show();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {

                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).create(mContext).show();
            }
        });
    }

    private void initViews() {
        // Fragments are added into fragmentContainer, and its view id is part of every fragment
        // tag the adapter builds.
        mAdapter = new MainTabAdapter(getSupportFragmentManager(), mBinding.fragmentContainer);
        mBinding.bottomTabView.setTabAdapter(mAdapter);
        mBinding.bottomTabView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public boolean onTabItemSelected(TabItemView view) {
                // The listener returns true to flag the tab event as interrupted; only the orders
                // tab does so, and only when the user is not logged in.
                boolean interruptTabEvent = false;
                switch (view.getId()) {
                    case R.id.cityTab:
                        Tracker.trackEvent(mContext, EVENT_TAG, "bendishenghuo");
                        Tracker.trackPage(mContext, "CityChannelFragment");
                        break;
                    case R.id.homeTab:
                        Tracker.trackEvent(mContext, EVENT_TAG, "shouye");
                        Tracker.trackPage(mContext, "BusHomeFragment");
                        break;
                    case R.id.ordersTab:
                        Tracker.trackEvent(mContext, EVENT_TAG, "dingdan");
                        Tracker.trackPage(mContext, "OrderFragment");
                        if (!LoginActivity.isLogin(mContext)) {
                            // The login result comes back in onActivityResult under
                            // REQUEST_CODE_LOGIN_FOR_ORDERS.
                            LoginActivity.startActivityForResult(MainActivity.this, REQUEST_CODE_LOGIN_FOR_ORDERS);
                            interruptTabEvent = true;
                        }
                        break;
                    case R.id.mineTab:
                        Tracker.trackEvent(mContext, EVENT_TAG, "wode");
                        Tracker.trackPage(mContext, "MineFragment");
                        break;
                    default:
                        break;
                }

                return interruptTabEvent;
            }
        });
        // The mine tab's red dot is bound to the alert app links and tagged; if the lookup returns
        // null, this step is skipped.
        TabItemView tabItemView = mBinding.bottomTabView.findItemView(R.id.mineTab);
        if (tabItemView != null) {
            RedDotView redDotView = tabItemView.getRedDotView();
            redDotView.setAppLinks(RedDotView.ALERT_APP_LINKS);
            redDotView.setTag("mine tab");
        }
    }

    /**
     * Tab positions shared with MainTabAdapter.getItem: 0 home, 1 city channel (TRAFFIC), 2
     * orders, 3 mine.
     */
    interface TabIndex {
        int HOME = 0;
        int TRAFFIC = 1;
        int ORDERS = 2;
        int MINE = 3;
    }
}
