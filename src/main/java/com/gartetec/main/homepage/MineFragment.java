/*
 * Shows the mine tab: a header, summary counts and a VIP recommendation block, all reloaded by
 * refresh. Refresh runs when the tab adapter unhides the fragment, on resume while it has the
 * user-visible hint, and when a local login-state broadcast arrives. The receiver is registered in
 * onActivityCreated and unregistered in onDestroyView. Tapping scan in the header asks for camera
 * permission before the code scanner opens.
 */
package com.gartetec.main.homepage;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.CodeScanHandlerActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.projectcommon.zxing.ui.CodeScanActivity;
import com.gartetec.main.HeadInfoView;

import app.databinding.FragmentMineBinding;
import permission.PermissionCallback;

import java.util.List;

/**
 * "我的" - 首页App 首页的第四个tab
 *
 */
@SaveInstanceNotRequired
public class MineFragment extends BaseFragment {
    /**
     * Event id also used by SummaryCountView for its click tracking.
     */
    public static final String EVENT_ID = "cbd_024";

    private FragmentMineBinding mBinding;

    @NonNull
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned root to
        // the container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.headInfoView.setOnCodeScanOpenListener(new HeadInfoView.OnCodeScanOpenListener() {
            @Override
            public void onScanOpen() {
                // The scanner opens only after CAMERA is granted, with CodeScanHandlerActivity
                // passed as its class argument; a denial does nothing.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        CodeScanActivity.startActivity(mActivity, CodeScanHandlerActivity.class);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                }, Manifest.permission.CAMERA);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here pairs with unregistration in onDestroyView; both use the same receiver
        // object.
        IntentFilter filter = new IntentFilter("com.gartetec.ACTION_LOGIN_STATE_CHANGED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab adapter hides and shows fragments instead of replacing them, so this is where a
        // revisited tab reloads.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs carry a false visible hint from the adapter, so only the current tab
        // refreshes on resume.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @NonNull
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // Only the login-state action triggers a refresh.
            if ("com.gartetec.ACTION_LOGIN_STATE_CHANGED".equals(intent.getAction())) {
                MineFragment.this.refresh();
            }
        }
    };

    private void refresh() {
        // There is nothing to refresh before onCreateView has created the binding.
        if (mBinding == null) {
            return;
        }

        if (mBinding.summaryCountView != null) {
            mBinding.summaryCountView.refresh();
        }
        if (mBinding.headInfoView != null) {
            mBinding.headInfoView.refresh();
        }
        if (mBinding.vipCenterView != null) {
            mBinding.vipCenterView.refreshRecommend();
        }
    }

}
