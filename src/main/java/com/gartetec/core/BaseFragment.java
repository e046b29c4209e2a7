/*
 * Fragment counterpart of the base activity, and it requires its host to be a BaseActivity:
 * onCreate casts getActivity() to it, and that reference supplies the save-state dialog, titles
 * and dialog context. It keeps its own result and permission helpers, tracker, optional
 * StatefulLayout, SwipeRefreshLayout and PagingAdapter, and one lazily created LoadingDialog
 * shared by all buildLoadingDialog overloads. The host activity calls onNetworkStateChanged on
 * connectivity changes; the body here is empty for subclasses to override.
 */
package com.gartetec.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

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

/**
 * 适用于上层（Activity继承BaseActivity），内含<br>
 * 多状态:网络错误，为空<BR>
 * 统一分页，RecyclerView刷新<BR>
 */
public class BaseFragment extends Fragment implements NetworkStateListener, ViewHost, FreePagerAdapter.StateListener, Tracking.Trackable {
    public static final String EXTRA_PARAMS = "params";

    /**
     * Assigned in onCreate and null before it; setTitle checks for null, but the dialog builders
     * and bindStatefulLayout rely on it being set.
     */
    protected BaseActivity mActivity;
    /**
     * A separate helper per fragment, so codes issued here are resolved only through this
     * fragment's onActivityResult.
     */
    private ActivityResultRegistry mResultHelper = new ActivityResultRegistry();
    private PermissionHelper mPermissionHelper = new PermissionHelper(this);
    protected StatefulLayout mStatefulLayout;
    protected PagingAdapter mFreePageAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadingDialog mLoadingDialog;
    protected View mRootView;
    protected Tracking.RequestTracker mTracker = new Tracking.RequestTracker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A host that is not a BaseActivity fails here with a ClassCastException.
        mActivity = (BaseActivity) getActivity();
        // Same debug-only check as the activity; the dialog is shown by the host, and its OK
        // button finishes the host.
        if (!getClass().isAnnotationPresent(SaveInstanceNotRequired.class)
                && DebugConfig.enabled) {
            try {
                Method method = getClass().getDeclaredMethod("onSaveInstanceState", Bundle.class);
                if (null == method) {
                    mActivity.showSaveInstanceMissingDialog();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                mActivity.showSaveInstanceMissingDialog();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mResultHelper.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is not called, so the results reach only the permission helper.
        mPermissionHelper.dispatchResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released when the view is destroyed, not on onDestroy, so tracked work ends together
        // with the view.
        SdkConfig.getInstance().onRelease();
        mTracker.release();
    }

    public void startActivityForResult(Intent intent, ResultCallback callback) {
        // The code from register brings the result back to this fragment's onActivityResult, which
        // passes it to the helper.
        startActivityForResult(intent, mResultHelper.register(callback));
    }

    public void requestPermissions(PermissionCallback callback, String... permissions) {
        mPermissionHelper.request(callback, permissions);
    }

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public Tracking.RequestTracker getTracker() {
        return mTracker;
    }

    @Override
    public void onChanged(StatefulLayoutState state) {
        if (mStatefulLayout != null) {
            mStatefulLayout.setState(state);
        }
    }

    @Override
    public PagingAdapter getPageAdapter() {
        return mFreePageAdapter;
    }

    protected void setTitle(String title) {
        // Before onCreate mActivity is null and the call does nothing.
        if (null != mActivity) {
            mActivity.setTitle(title);
        }
    }

    protected void setTitle(int title) {
        if (null != mActivity) {
            mActivity.setTitle(title);
        }
    }

    /**
     * 初始化布局状态view
     */
    protected void bindStatefulLayout(StatefulLayout statefulLayout, View.OnClickListener onReloadClickListener) {
        mStatefulLayout = statefulLayout;
        // Unlike the activity version, this shows NO_NETWORK at once when offline at bind time;
        // when online the state is left unchanged.
        if (!NetworkUtils.isConnected(mActivity)) {//没有联网
            mStatefulLayout.setState(StatefulLayoutState.NO_NETWORK);
        }
        if (null != onReloadClickListener) {
            mStatefulLayout.setOnClickListener(onReloadClickListener);//设置默认重新加载的点击事件，如果有值
        }
    }

    /**
     * 当网络状态发生变化
     */
    @Override
    public void onNetworkStateChanged(boolean connected) {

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

    /** @see #bindPageAdapter(PagingAdapter) */
    protected void bindPageRecyclerViewAdapter(PagingAdapter pageRecyclerViewAdapter) {
        // Alias kept for the activity's method name.
        bindPageAdapter(pageRecyclerViewAdapter);
    }

    /** RecyclerView绑定adapter */
    protected void bindPageAdapter(PagingAdapter freePageAdapter) {
        mFreePageAdapter = freePageAdapter;
        // The adapter must be non-null; its state changes then reach onChanged.
        mFreePageAdapter.setStateListener(this);
    }

    /**
     * 检查数据是否为空
     */
    protected void checkEmpty(Collection<?> list) {
        // Same rule as the activity version but with no return value: null or empty means
        // NO_RESULT, otherwise NORMAL.
        if (list == null || list.size() == 0) {//数据为空
            if (mStatefulLayout != null) {
                mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
            }
        } else {
            if (mStatefulLayout != null) {
                mStatefulLayout.setState(StatefulLayoutState.NORMAL);
            }
        }
    }

    @Override
    public LoadingDialog buildLoadingDialog() {
        if (null == mLoadingDialog) {
            // Uses the host activity as the dialog context, so this needs onCreate to have run.
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setTip(mActivity.getString(R.string.loading));
        }
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setTip(mActivity.getString(R.string.loading));
        }
        mLoadingDialog.setCancelable(cancelable);
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(String tip) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setTip(mActivity.getString(R.string.loading));
        }
        // The tip persists on the shared instance for later calls.
        mLoadingDialog.setTip(tip);
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(int tip) {
        return buildLoadingDialog(mActivity.getString(tip));
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, String tip) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setTip(mActivity.getString(R.string.loading));
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setTip(tip);
        return mLoadingDialog;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, int tip) {
        return buildLoadingDialog(cancelable, mActivity.getString(tip));
    }
}
