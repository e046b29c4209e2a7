/*
 * Base screen that wires shared UI state and platform callbacks for subclasses. It locks the
 * screen to portrait unless the default preference "enableRotate" is true. It caches connectivity,
 * listens for connectivity broadcasts and forwards each real change to attached fragments that
 * implement NetworkStateListener. Activity and permission results are routed to helpers that issue
 * request codes for callbacks, so callers use the callback overloads instead of fixed codes.
 * Subclasses may bind a StatefulLayout, SwipeRefreshLayout and PagingAdapter; the adapter reports
 * states to onChanged, which drives the layout. One LoadingDialog is created lazily and reused by
 * every buildLoadingDialog overload.
 */
package com.gartetec.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.animation.ActivityAnimation;
import app.animation.ActivityAnimationHelper;
import permission.PermissionCallback;
import permission.PermissionHelper;
import app.util.NetworkStateListener;
import com.gartetec.R;
import com.gartetec.androidcommon.utils.NetworkUtils;

import com.gartetec.core.activityresult.ActivityResultRegistry;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.httpservice.paging.PagingAdapter;
import com.gartetec.ui.LoadingDialog;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import app.util.Tracking;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 父Activity：内含<br>
 * 状态：点击重试，列表项为空<br>
 * 发送请求后显示Loading.<br>
 */
public class BaseActivity extends ToolbarActivity implements ViewHost, FreePagerAdapter.StateListener, Tracking.Trackable {

    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_TAB_INDEX = "tabIndex";//标签index
    public static final String EXTRA_OPEN_FOR_WHAT = "openForWhat";//打开窗体目的

    /** 登录响应码 */
    public static final int REQUEST_CODE_LOGIN = 999;

    /**
     * Set to this in onCreate and null before that, so getContext, the dialog builders and
     * showSaveInstanceMissingDialog must not run earlier.
     */
    protected Context mContext;
    /**
     * Issues a request code per registered callback; onActivityResult hands every result to it,
     * and it picks the callback by that code.
     */
    private ActivityResultRegistry mResultHelper = new ActivityResultRegistry();
    private PermissionHelper mPermissionHelper = new PermissionHelper(this);
    protected PagingAdapter mPagerAdapter;
    protected Tracking.RequestTracker mTracker = new Tracking.RequestTracker();
    protected ActivityAnimation mActivityAnimation = ActivityAnimation.SLIDE_RIGHT_IN_LEFT_OUT;
    private StatefulLayout mStatefulLayout;
    private LoadingDialog mLoadingDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last known connectivity. It is seeded in onCreate so a broadcast reporting the unchanged
     * state is filtered out by the receiver.
     */
    private boolean mNetworkConnected = false;//网络是否连接

    /** 内部广播接收器 */
    private BroadcastReceiver mInnerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//网络状态发送变化
                boolean connected = NetworkUtils.isConnected(mContext);
                // Only real transitions notify. Example: cached true and broadcast says connected,
                // so nothing happens; cached true and now disconnected, so the cache becomes false
                // and onNetworkStateChanged(false) runs once.
                if (mNetworkConnected != connected) {//将网络状态值缓存
                    mNetworkConnected = connected;
                    onNetworkStateChanged(connected);
                }
            }
        }
    };

    /** 是否忽略分页更改 */
    public boolean mIgnorePageEvent = false;

    /**
     * 订阅onAttachFragment事件，管理Fragments列表
     */
    private CopyOnWriteArrayList<Fragment> mFragments = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Missing key defaults to false, so the screen stays portrait unless the preference was
        // explicitly set to true.
        boolean enableRotate = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enableRotate", false);
        if (!enableRotate) {
            // 锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must be read before registerReceiver so the receiver's comparison has a baseline.
        mNetworkConnected = NetworkUtils.isConnected(mContext);
        // Paired with unregisterReceiver in onDestroy; removing either side unbalances the
        // registration.
        registerReceiver();

        // 检查状态保存
        if (!getClass().isAnnotationPresent(SaveInstanceNotRequired.class)
                && DebugConfig.enabled) {
            try {
                // getDeclaredMethod inspects only the concrete subclass, not its parents, so an
                // onSaveInstanceState inherited from a parent activity still leads to the dialog.
                Method method = getClass().getDeclaredMethod("onSaveInstanceState", Bundle.class);
                if (null == method) {
                    showSaveInstanceMissingDialog();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // The dialog cannot be cancelled; its only button finishes this activity.
                showSaveInstanceMissingDialog();
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // true here for the entering transition; finish passes false for the exit one.
        ActivityAnimationHelper.applyTransition(this, true);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // addIfAbsent keeps each fragment once even if it attaches again; the copy-on-write list
        // lets onNetworkStateChanged iterate while fragments attach.
        mFragments.addIfAbsent(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // StartForResult回调
        mResultHelper.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the permission helper match the code to the callback given in requestPermissions.
        mPermissionHelper.dispatchResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is applied after super.finish so it overrides the default finish
        // animation.
        ActivityAnimationHelper.applyTransition(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkConfig.getInstance().onRelease();
        mTracker.release();
        // Attached fragments are only ever removed here, so the list holds every fragment attached
        // during the activity's life.
        mFragments.clear();//清除所有fragment列表
        // Balances the registration made in onCreate.
        unregisterReceiver(mInnerReceiver);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mInnerReceiver, intentFilter);
    }


    /**
     * 初始化布局状态view
     */
    protected void bindStatefulLayout(StatefulLayout statefulLayout, View.OnClickListener onReloadClickListener) {
        mStatefulLayout = statefulLayout;
        // A null listener leaves any existing click handler on the layout unchanged.
        if (null != onReloadClickListener) {
            mStatefulLayout.setOnClickListener(onReloadClickListener);//设置默认重新加载的点击事件，如果有值
        }
    }

    /**
     * 当网络状态发送变化
     */
    protected void onNetworkStateChanged(boolean connected) {
        if (mStatefulLayout != null) {
            if (!connected) {//网络未连接
            }
        }
        // Only fragments recorded in onAttachFragment that implement NetworkStateListener get the
        // new state, in attach order.
        if (mFragments != null && mFragments.size() > 0) {
            for (Fragment fragment : mFragments) {
                if (fragment instanceof NetworkStateListener) {
                    ((NetworkStateListener) fragment).onNetworkStateChanged(connected);
                }
            }
        }
    }

    @Override
    public StatefulLayout getStatefulLayout() {
        return mStatefulLayout;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * 绑定下拉刷新
     */
    public void bindSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setColorSchemeResources(FreeRecyclerView.SCHEMA_COLORS);
        if (null != onRefreshListener) {
            mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
    }


    /**
     * 设置Activity跳转时的动画
     */
    public void setActivityAnimation(ActivityAnimation activityAnimation) {
        this.mActivityAnimation = activityAnimation;
    }

    /** 获取Activity跳转动画 */
    public ActivityAnimation getActivityAnimation() {
        return mActivityAnimation;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Tracking.RequestTracker getTracker() {
        return mTracker;
    }

    @Override
    public void onChanged(StatefulLayoutState state) {
        // Called by the bound PagingAdapter; states are dropped while no layout is bound.
        if (mStatefulLayout != null) {
            mStatefulLayout.setState(state);
        }
    }

    @Override
    public PagingAdapter getPageAdapter() {
        return mPagerAdapter;
    }

    /**
     * RecyclerView绑定adapter
     */
    protected void bindPageRecyclerViewAdapter(PagingAdapter adapter) {
        mPagerAdapter = adapter;
        // The adapter must be non-null; registering this as its listener routes its states to
        // onChanged.
        mPagerAdapter.setStateListener(this);
    }

    /**
     * 检查数据是否为空
     *
     * @return 数据为空返回true,否则返回false
     */
    protected boolean checkEmpty(Collection<?> list) {
        // Null or empty sets NO_RESULT and returns true; anything else sets NORMAL and returns
        // false. Example: an empty list gives true, a list of three items gives false, with or
        // without a bound layout.
        if (list == null || list.size() == 0) {//数据为空
            if (mStatefulLayout != null) {
                mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
            }
            return true;
        } else {
            if (mStatefulLayout != null) {
                mStatefulLayout.setState(StatefulLayoutState.NORMAL);
            }
        }
        return false;
    }

    @Override
    public LoadingDialog buildLoadingDialog() {
        // Created once with the default loading text; later calls return the same instance.
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setTip(mContext.getString(R.string.loading));
        }
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setTip(mContext.getString(R.string.loading));
        }
        // The cancelable flag stays on the shared dialog, so a later call that does not pass it
        // keeps this value.
        mLoadingDialog.setCancelable(cancelable);
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(int tip) {
        // Resolves the resource id, then delegates to the String overload.
        return buildLoadingDialog(mContext.getString(tip));
    }

    @Override
    public LoadingDialog buildLoadingDialog(String tip) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setTip(mContext.getString(R.string.loading));
        }
        // The tip stays on the shared dialog, so a later no-argument call keeps this text instead
        // of going back to the loading text.
        mLoadingDialog.setTip(tip);
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, int tip) {
        return buildLoadingDialog(cancelable, mContext.getString(tip));
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, String tip) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setTip(mContext.getString(R.string.loading));
        }
        mLoadingDialog.setCancelable(cancelable);
        // Both settings persist on the shared instance for later calls.
        mLoadingDialog.setTip(tip);
        return mLoadingDialog;
    }

    /** 获取loadingDialog，可以为null */
    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /** Replace for {@link Activity#startActivityForResult(Intent, int)} */
    public void startActivityForResult(Intent intent, ResultCallback callback) {
        // register returns the request code that onActivityResult later uses to find this
        // callback.
        startActivityForResult(intent, mResultHelper.register(callback));
    }

    /** Replace for {@link Activity#requestPermissions(String[], int)} */
    public void requestPermissions(PermissionCallback callback, String... permissions) {
        // Results come back through onRequestPermissionsResult to the helper, which calls the
        // callback.
        mPermissionHelper.request(callback, permissions);
    }

    /**
     * 指定状态保存回调的弹出框
     */
    public void showSaveInstanceMissingDialog() {
        // Built on mContext, so it needs onCreate to have run; BaseFragment also calls this on its
        // host.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Alert");
        builder.setMessage("no save instance callback found in " + this.getClass().getName());
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back press cannot dismiss it; only the OK button, which finishes the activity, closes
        // it.
        builder.setCancelable(false);
        builder.show();
    }
}
