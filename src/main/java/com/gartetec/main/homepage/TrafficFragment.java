/*
 * Travel home tab that builds a pull-to-refresh page of transport entries. Each entry starts its
 * own screen, and most also log a tracking event under one shared id. Two checks decide which
 * entries are visible. checkSwitch asks DictionaryHelper for the EnableTrainPort and
 * EnableRegularExpressBus switches and shows or hides the train and custom entries.
 * checkOfficialCarEntrance shows the official car entry only for a logged-in member whose
 * validation response says isCustomer. Both checks run on creation, on pull-to-refresh and when
 * the network reconnects, while the stateful layout's retry reruns only the switch check.
 */
package com.gartetec.main.homepage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dictionary.LockCheckCallback;
import app.dictionary.DictionaryHelper;

import com.gartetec.projectcommon.track.EventTracker;

import com.gartetec.R;
import com.gartetec.common.BasePreference;
import com.gartetec.projectcommon.scrollad.AdView;
import com.gartetec.hybrid.project.custom.CustomTrafficActivity;
import com.gartetec.hybrid.project.officialcar.OfficialCarProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.bus.airportbus.AirportBusActivity;
import com.gartetec.bus.schoolbus.SchoolBusActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.statefullayout.LayoutState;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.train.home.TrainHomeActivity;
import com.gartetec.webservice.officialcarhandler.ValidateMemberId;

import params.CharteredBusParams;
import params.HomeNavigationParams;

import java.util.Map;

/**
 * 出行
 */
public class TrafficFragment extends BaseFragment {

    /**
     * Tracking event id shared by the ad view and by the train, custom, shuttle, school and
     * airport clicks; the label passed with each click tells which entry was tapped.
     */
    private static final String EVENT_ID = "cbd_047";

    private LinearLayout mAirportBusLayout;
    private LinearLayout mBusCategoryLayout;
    private LinearLayout mShuttleBusLayout;
    private LinearLayout mSchoolBusLayout;
    private LinearLayout mAirportBusCategoryLayout;
    /**
     * Each category header and its entry below are toggled as a pair: mCustom and mTrain by
     * checkSwitch, mOfficial by checkOfficialCarEntrance.
     */
    LinearLayout mCustomCategoryLayout;
    LinearLayout mCustomLayout;
    LinearLayout mOfficialCategoryLayout;
    LinearLayout mOfficialLayout;
    LinearLayout mTrainCategoryLayout;
    LinearLayout mTrainLayout;

    public static TrafficFragment newInstance() {
        return new TrafficFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hierarchy is built only once and kept in mRootView, so a later onCreateView returns
        // the same views, listeners and loaded ads instead of rebuilding them.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_statefullayout_pulltorefresh, container, false);

            // 创建加载并绑定布局
            StatefulLayout statefulLayout = mRootView.findViewById(R.id.stateful_layout);
            // Retry from the loading or error layout reruns only the switch check, not the
            // official car check.
            statefulLayout.setOnRefreshedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkSwitch();
                }
            });
            bindStatefulLayout(statefulLayout);

            // 创建加载并绑定布局
            SwipeRefreshLayout swipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
            // Inflated with the refresh layout as parent but not attached, so it gets that
            // parent's layout params, then added explicitly as the scrollable content.
            View view = inflater.inflate(R.layout.layout_traffic, swipeRefreshLayout, false);
            swipeRefreshLayout.addView(view);
            // Pull-to-refresh reruns both checks; the spinner is stopped in checkSwitch's
            // callback, not here.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    checkSwitch();
                    checkOfficialCarEntrance();
                }
            });
            bindSwipeRefreshLayout(swipeRefreshLayout);

            mRootView.findViewById(R.id.ll_shuttle_bus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShuttleBusProject projectParam = new ShuttleBusProject();
                    HomeNavigationParams param = new HomeNavigationParams(projectParam);
                    WebViewActivity.startActivity(mActivity, param);
                }
            });

            AdView adView = mRootView.findViewById(R.id.ad_view);
            adView.loadAds(3, 5, 4);
            adView.setEventId(EVENT_ID);
            mOfficialCategoryLayout = mRootView.findViewById(R.id.ll_official_car_category);
            // The official car header and entry start hidden so they appear only after
            // checkOfficialCarEntrance confirms the member; the train header likewise waits for
            // its switch.
            mOfficialCategoryLayout.setVisibility(View.GONE);
            mOfficialLayout = mRootView.findViewById(R.id.ll_official_car);
            mOfficialLayout.setVisibility(View.GONE);
            mOfficialLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfficialCarProject projectParam = new OfficialCarProject();
                    HomeNavigationParams param = new HomeNavigationParams(projectParam);
                    WebViewActivity.startActivity(mActivity, param);
                }
            });
            mTrainCategoryLayout = mRootView.findViewById(R.id.ll_train_category);
            mTrainCategoryLayout.setVisibility(View.GONE);
            mTrainLayout = mRootView.findViewById(R.id.ll_train);
            mTrainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "train");
                    TrainHomeActivity.startActivity(mActivity, true);
                }
            });
            mCustomCategoryLayout = mRootView.findViewById(R.id.ll_custom_category);
            mCustomLayout = mRootView.findViewById(R.id.ll_custom);
            mCustomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "dingzhichuxing");
                    CustomTrafficActivity.startActivity(mActivity, true);
                }
            });
            mBusCategoryLayout = mRootView.findViewById(R.id.ll_bus_category);
            mShuttleBusLayout = mRootView.findViewById(R.id.ll_shuttle_bus);
            mShuttleBusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "dingzhibus");
                    ShuttleBusProject projectParam = new ShuttleBusProject();
                    HomeNavigationParams param = new HomeNavigationParams(projectParam);
                    WebViewActivity.startActivity(mActivity, param);
                }
            });
            mSchoolBusLayout = mRootView.findViewById(R.id.ll_school_bus);
            mSchoolBusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "xiaoyuanbus");
                    SchoolBusActivity.startActivity(mActivity, new CharteredBusParams());
                }
            });
            mAirportBusCategoryLayout = mRootView.findViewById(R.id.ll_airport_category);
            mAirportBusLayout = mRootView.findViewById(R.id.ll_airport_bus);
            mAirportBusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "jichangbus");
                    AirportBusActivity.startActivity(getActivity());
                }
            });

            // 进入加载状态
            getStatefulLayout().setState(LayoutState.ON_PROGRESS);
            // The progress state is set first, and checkSwitch's callback replaces it with NORMAL
            // or NO_NETWORK once the switch lookup returns.
            checkSwitch();
        }

        // Runs on every onCreateView, including when the cached root is reused, so a login or
        // logout since the view was first built updates the official car entry.
        checkOfficialCarEntrance();
        return mRootView;
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        // Only reconnection triggers a reload; losing the connection leaves the current content on
        // screen.
        if (connected) {
            checkSwitch();
            checkOfficialCarEntrance();
        }
    }

    /**
     * Requests the two lock switches by the keys passed as varargs, and the callback reads the
     * same two keys, so adding a switch means changing both places.
     */
    final void checkSwitch() {
        DictionaryHelper.loadLockSwitches(mActivity, new LockCheckCallback() {
            @Override
            public void onResult(Map<String, Boolean> result, boolean requestFailed) {
                // 停止状态控件刷新
                if (requestFailed) {
                    // The layout state depends only on requestFailed; stopping the spinner and
                    // toggling the entries below run in both cases.
                    getStatefulLayout().setState(LayoutState.NO_NETWORK);
                } else {
                    getStatefulLayout().setState(LayoutState.NORMAL);
                }

                // Stops the pull-to-refresh spinner whichever trigger started the check.
                getSwipeRefreshLayout().setRefreshing(false);

                // 查询开关
                boolean trainEntranceState = result.get("EnableTrainPort");
                // Each switch drives a header and its entry together; for example, EnableTrainPort
                // false hides both mTrainCategoryLayout and mTrainLayout.
                mTrainCategoryLayout.setVisibility(trainEntranceState ? View.VISIBLE : View.GONE);
                mTrainLayout.setVisibility(trainEntranceState ? View.VISIBLE : View.GONE);
                boolean customTrafficState = result.get("EnableRegularExpressBus");
                mCustomCategoryLayout.setVisibility(customTrafficState ? View.VISIBLE : View.GONE);
                mCustomLayout.setVisibility(customTrafficState ? View.VISIBLE : View.GONE);
            }
        }, "EnableRegularExpressBus", "EnableTrainPort");
    }

    final void checkOfficialCarEntrance() {
        // Logged-out users never send the validation request; both official car views are hidden
        // directly.
        if (!LoginActivity.isLogin(mActivity)) {//未登录
            mOfficialCategoryLayout.setVisibility(View.GONE);
            mOfficialLayout.setVisibility(View.GONE);
        } else {
            ValidateMemberId.ReqBody reqBody = new ValidateMemberId.ReqBody();
            // Validation is sent with the member id stored in BasePreference for the logged-in
            // user.
            reqBody.memberId = BasePreference.getMemberId(mActivity);
            new HttpTask(mActivity, reqBody) {
                @Override
                protected void onSuccess(SuccessContent successContent) {
                    super.onSuccess(successContent);
                    ValidateMemberId.ResBody checkResult = successContent.getResponse(ValidateMemberId.ResBody.class).getBody();
                    // Any isCustomer value that JsonUtils.isTrue does not accept as true hides the
                    // entry, so a member who is no longer a customer loses it on the next check.
                    if (JsonUtils.isTrue(checkResult.isCustomer)) {
                        mOfficialCategoryLayout.setVisibility(View.VISIBLE);
                        mOfficialLayout.setVisibility(View.VISIBLE);
                    } else {
                        mOfficialCategoryLayout.setVisibility(View.GONE);
                        mOfficialLayout.setVisibility(View.GONE);
                    }
                }
            }.ignoreError().startRequest();
        }
    }

}
