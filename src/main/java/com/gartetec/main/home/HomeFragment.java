/*
 * Hosts the home tab: a banner carousel, a bus/train tab switcher, the sub-project grid and a
 * shake entry that opens the unpaid bus ticket page. The tab listener keeps busTrainViewGroup and
 * subProjectsViewGroup on the same project type, and refreshViews then decides whether the shake
 * icon and its full-screen guide dialog appear. hasPendingOrders comes from a pending-order
 * request sent after activity creation and on each login-state broadcast, and the same result
 * rewrites the guide's auto-display preference. The hidden flag, fed by setUserVisibleHint and
 * onHiddenChanged, gates the shake sensor, ad autoplay and the guide so they only start while the
 * fragment is shown.
 */
package com.gartetec.main.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.databinding.FragmentHomeBinding;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.home.BusPendingTicketActivity;
import com.gartetec.bus.home.ShakeDetector;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseProject;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.main.homepage.MainTabAdapter;
import com.gartetec.main.homepage.StartCommandCallback;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetPendingOrders;
import com.gartetec.train.TrainProject;

@SaveInstanceNotRequired
public class HomeFragment extends BaseFragment implements MainTabAdapter.TabFragment {

    /**
     * Public request codes, one per bus or train field; onActivityResult forwards every result,
     * whatever its code, to busTrainViewGroup.
     */
    public static final int REQUEST_CODE_BUS_DEPARTURE = 101;
    public static final int REQUEST_CODE_BUS_DESTINATION = 102;
    public static final int REQUEST_CODE_BUS_DATE = 103;
    public static final int REQUEST_CODE_TRAIN_START_STATION = 104;
    public static final int REQUEST_CODE_TRAIN_ARRIVE_STATION = 105;
    public static final int REQUEST_CODE_TRAIN_DATE = 106;
    private FragmentHomeBinding binding;
    /**
     * 缓存当前是否隐藏的状态
     */
    private boolean hidden;
    /**
     * Created lazily on the first showShakeDialog(true) and reused afterwards, so repeated
     * refreshes show the same dialog instead of stacking new ones.
     */
    private Dialog shakeDialog;
    /**
     * Built in onActivityCreated; onResume, onPause, onHiddenChanged and onDestroyView call it
     * without a null check, so it has to exist before any of them run.
     */
    private ShakeDetector shakeHelper;
    /**
     * 是否有待支付的摇一摇车票
     */
    private boolean hasPendingOrders = false;

    @NonNull
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.adView.setAutoPlay(true);
        binding.adView.setStartIndex(0);
        // Tracking event id also used for the tab events below and passed to subProjectsViewGroup.
        binding.adView.setEventId("cbd_001");
        binding.busTrainViewGroup.setFragment(this);
        // Keeps both project groups on the same type as the chosen tab, then re-evaluates the
        // shake icon, which is only offered on the bus tab.
        binding.swipeTabLayout.setOnTabSelectedListener(new SwipeTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(View view) {
                switch (view.getId()) {
                    case R.id.bus_layout:
                        Tracker.trackEvent(getContext(), "cbd_001", "qichepiaotab");
                        binding.busTrainViewGroup.setDisplayProject(BusTrainViewGroup.TYPE_BUS);
                        binding.subProjectsViewGroup.setDisplayProject(BusTrainViewGroup.TYPE_BUS);
                        break;
                    case R.id.train_layout:
                        Tracker.trackEvent(getContext(), "cbd_001", "traintab");
                        binding.busTrainViewGroup.setDisplayProject(BusTrainViewGroup.TYPE_TRAIN);
                        binding.subProjectsViewGroup.setDisplayProject(BusTrainViewGroup.TYPE_TRAIN);
                        break;
                }
                refreshViews();
            }
        });
        // Selects the bus tab; before the tab layout has been measured this only updates its
        // checked state and index, without firing the listener above.
        binding.swipeTabLayout.setCurrentItem(0);
        binding.scrollTipsText.bindScrollView(binding.scroller);
        binding.subProjectsViewGroup.setEvent("cbd_001");
        binding.shakeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(getContext(), "cbd_002", "shakeicon");
                // Opens the guide directly, regardless of the auto-display preference.
                showShakeDialog(true);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 更新摇一摇车票的状态
        IntentFilter filter = new IntentFilter("com.gartetec.ACTION_LOGIN_STATE_CHANGED");
        // Registered here and unregistered in onDestroyView; the receiver refetches pending orders
        // on every login-state change.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginStateReceiver, filter);
        // 摇一摇功能
        shakeHelper = new ShakeDetector(getActivity(), true,
                new ShakeDetector.OnShakeListener() {
                    @Override
                    public void onShake() {
                        // getActivity() is null once the fragment is detached, so a shake arriving
                        // then is dropped.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        Tracker.trackEvent(activity, "cbd_002", "shake");
                        BusPendingTicketActivity.startActivity(activity);
                        // After a shake the guide no longer shows automatically, until a later
                        // pending-order result with a positive count sets the preference again.
                        BusGuidePreferences.setAutoDisplayShakePicture(activity, false);
                        // 隐藏摇一摇引导图
                        showShakeDialog(false);
                    }
                });

        // 刷新摇一摇标记
        if (LoginActivity.isLogin(getActivity())) {
            // Only logged-in users are queried; otherwise hasPendingOrders stays false.
            loadPendingOrders(getActivity());
        }
        // Runs before the request returns, with the flag still false, so the shake icon starts
        // hidden until orders are confirmed.
        refreshViews();
    }

    @NonNull
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // Fires for both login and logout; the request rereads the member id from preferences.
            if ("com.gartetec.ACTION_LOGIN_STATE_CHANGED".equals(intent.getAction())) {
                loadPendingOrders(context);
            }
        }
    };

    /**
     * 更新摇一摇车票待支付状态
     */
    private void loadPendingOrders(Context context) {
        GetPendingOrders.ReqBody reqBody = new GetPendingOrders.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(context);
        reqBody.projectTypes = BusProject.PROJECT_TYPE_BUS;
        HttpTask<GetPendingOrders.ResBody> httpTask = new HttpTask<GetPendingOrders.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetPendingOrders.ResBody> result) {
                super.onSuccess(result);
                GetPendingOrders.ResBody resBody = result.getResponse().getBody();
                // A count of 1 or more sets the flag; 0 clears it.
                hasPendingOrders = resBody.count > 0;
                // The preference is written to the same value, so a user with unpaid tickets gets
                // the guide again even after closing it, and a user with none stops getting it.
                BusGuidePreferences.setAutoDisplayShakePicture(HomeFragment.this.getContext(), hasPendingOrders);
                refreshViews();
            }
        };
        // Errors are ignored; only onSuccess updates the flag and preference, so a failed request
        // leaves both as they were.
        httpTask.ignoreError();
        httpTask.startRequest(true);
    }

    /**
     * 设置摇一摇车票的显示状态
     */
    private void refreshViews() {
        // 登录，并且当前为汽车票的情况下
        if (LoginActivity.isLogin(getActivity())
                && binding.busTrainViewGroup.getProjectType() == BusTrainViewGroup.TYPE_BUS) {
            // 根据是否有待支付订单的标记显示摇一摇
            binding.shakeView.setVisibility(hasPendingOrders ? View.VISIBLE : View.GONE);
            // spaceView is shown and hidden together with shakeView.
            binding.spaceView.setVisibility(hasPendingOrders ? View.VISIBLE : View.GONE);
            // 需要自动引导，并且没有在隐藏状态中的情况下显示摇一摇引导
            if (BusGuidePreferences.isAutoDisplayShakePicture(getContext()) && !hidden) {
                // Reached on every refresh (tab change, resume, unhide, order result), so the
                // guide reappears each time while the preference stays true.
                showShakeDialog(true);
            }
        } else {
            // 摇一摇车票相关的都要隐藏
            binding.shakeView.setVisibility(View.GONE);
            binding.spaceView.setVisibility(View.GONE);
            // Covers both logged out and train tab: the icon, its spacer and any open guide are
            // removed.
            showShakeDialog(false);
        }
    }

    @Override
    public void notifyDataChanged() {
        // mActivity comes from BaseFragment; a host that is not a StartCommandCallback has no
        // start command to apply.
        if (mActivity == null || !(mActivity instanceof StartCommandCallback)) {
            return;
        }
        StartCommandCallback startCommandCallback = (StartCommandCallback) mActivity;
        // The tab is switched first, then the command goes to busTrainViewGroup; e.g. a train
        // project selects index 1, while a type that is neither bus nor train keeps the current
        // tab.
        if (startCommandCallback.getStartCommand().common != null) {
            // 跳到指定 tab
            BaseProject project = startCommandCallback.getStartCommand().common;
            if (project.getProjectType() == BusProject.PROJECT_TYPE_BUS) {
                binding.swipeTabLayout.setCurrentItem(0);
            } else if (project.getProjectType() == TrainProject.projectType) {
                binding.swipeTabLayout.setCurrentItem(1);
            }
            binding.busTrainViewGroup.handleStartCommand(startCommandCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden behind another tab keeps the sensor and autoplay off;
        // onHiddenChanged starts them once it is shown.
        if (!hidden) {
            shakeHelper.register();
            binding.adView.startAutoPlay();
            refreshViews();
        }
    }

    @Override
    public void onPause() {
        // Stops unconditionally, matching the starts in onResume and onHiddenChanged.
        shakeHelper.unregister();
        showShakeDialog(false);
        binding.adView.stopAutoPlay();
        super.onPause();
    }

    /**
     * 标记当前是否被隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only tracks the flag; starting and stopping the sensor and autoplay is left to onResume
        // and onHiddenChanged.
        hidden = !isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The field is updated before refreshViews runs below, so the guide check sees the new
        // state.
        this.hidden = hidden;
        if (hidden) {
            shakeHelper.unregister();
            showShakeDialog(false);
            binding.adView.stopAutoPlay();
        } else {
            shakeHelper.register();
            binding.adView.startAutoPlay();
            refreshViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        binding.busTrainViewGroup.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop() is called only here, while register and unregister follow visibility; the
        // receiver from onActivityCreated is removed with the view.
        shakeHelper.stop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginStateReceiver);
    }

    /**
     * 显示或隐藏摇一摇引导窗口
     */
    private void showShakeDialog(boolean show) {
        if (show) {
            if (shakeDialog == null) {
                // Built once on the first show; later calls only show or dismiss this instance.
                shakeDialog = new Dialog(getActivity());
                shakeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = shakeDialog.getWindow();
                if (window != null) {
                    // A transparent window background leaves only the guide layout visible.
                    window.setBackgroundDrawable(new ColorDrawable(0x0));
                }
                shakeDialog.setContentView(R.layout.dialog_home_shake_instruction);
                // 按照屏幕大小设置宽高
                DisplayMetrics screenDisplay = SystemUtils.getDisplayMetrics(getActivity());
                // Sized to the full display in pixels, e.g. 1080 x 1920, so the guide covers the
                // whole screen.
                shakeDialog.getWindow().setLayout(screenDisplay.widthPixels, screenDisplay.heightPixels);

                ImageView closeImage = shakeDialog.findViewById(R.id.closeView);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing the guide clears auto-display until the next positive
                        // pending-order result sets it again.
                        BusGuidePreferences.setAutoDisplayShakePicture(getActivity(), false);
                        shakeDialog.dismiss();
                    }
                });
            }
            shakeDialog.show();
        } else if (shakeDialog != null && shakeDialog.isShowing()) {
            shakeDialog.dismiss();
        }
    }
}
