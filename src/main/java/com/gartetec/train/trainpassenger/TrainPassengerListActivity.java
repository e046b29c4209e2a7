/*
 * Lists the logged-in member's train passengers and lets the user add new ones; two login
 * interceptors guard the screen. onCreate restores or builds the selection params and then wires
 * the adapter, stateful layout, swipe refresh and buttons in initViews. loadPassengers requests
 * the list, optionally filters it by certificate type, fills the adapter and toggles list
 * visibility. Loads are triggered by invoked(), a reconnect, a retry tap, a swipe, or an add
 * result that asks for a refresh.
 */
package com.gartetec.train.trainpassenger;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import app.auth.LoginInterceptor;
import app.auth.TrainLoginInterceptor;
import app.databinding.TrainPassengerListBinding;
import app.effect.SwipeRefreshListener;
import app.params.CommonStartParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.PassengerListAdapter;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.train.TrainPreferences;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.train.traveler.GetTrainPassengers;

import java.util.ArrayList;
import java.util.List;

/**
 * 12306常旅列表页
 */
@InterceptWith({LoginInterceptor.class, TrainLoginInterceptor.class})
@ActivityDesc(pageId = "火车", pageLabel = "火车票常旅列表页")
public class TrainPassengerListActivity extends BaseActivity {

    // onActivityResult treats this value as the add request and this value plus one as the edit
    // request.
    private static final int REQUEST_CODE_ADD_OR_EDIT_PASSENGER = 0;
    private TrainPassengerListBinding mBinding;

    @Nullable
    private PassengerSelectParams mParams;
    private PassengerListAdapter mAdapter;

    // Plain start: this screen returns no result to the caller.
    public static void startActivity(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, TrainPassengerListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_passenger_list);

        //获取数据
        if (savedInstanceState != null) {
            // Params saved by onSaveInstanceState survive recreation; on a first start this stays
            // null and the defaults below apply.
            mParams = (PassengerSelectParams) savedInstanceState.getSerializable("params");
        }
        // Without saved params the defaults apply: the train's projectType 7, passengerType 2, enabled.
        if (mParams == null) {
            PassengerParams passengerParams = new PassengerParams();
            passengerParams.projectType = TrainProject.projectType;// 火车票
            passengerParams.passengerType = 2;
            mParams = new PassengerSelectParams(passengerParams);
            mParams.enabled = true;
        }

        // Runs only after mParams is non-null, since initViews reads it directly.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void invoked() {
        // Initial load uses queryType "0", the non-forced variant.
        loadPassengers(false);
    }

    @Override
    public void onBackPressed() {
        // The event is tracked after the default back handling, using the event id from mParams.
        super.onBackPressed();
        // trace
        Tracker.trackEvent(mContext, mParams.eventId, "fanhui");
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Only a regained connection reloads; a lost one leaves the current list in place.
        if (isConnected) {
            loadPassengers(false);
        }
    }

    private void initViews() {
        mAdapter = new PassengerListAdapter();
        mAdapter.addItem(mParams);

        // Enabled params get the fixed list title; otherwise the caller-supplied title is used.
        if (mParams.enabled) {
            setTitle(R.string.passenger_list_title);
        } else {
            setTitle(mParams.title);
        }

        mBinding.listLayout.statefulLayout.getNoResultText().setText(R.string.passenger_no_result_warning);
        mBinding.listLayout.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // A tap on the stateful layout's retry view reloads normally, while a swipe (below) forces
        // a refresh with queryType "1".
        bindStatefulLayout(mBinding.listLayout.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPassengers(false);
            }
        });
        bindSwipeRefreshLayout(mBinding.listLayout.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPassengers(true);
            }
        });

        mBinding.identityCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trace
                Tracker.trackEvent(mContext, mParams.eventId, "sfheyansm");
                // Opens a web page about the identity check in the in-app web view.
                CommonStartParams startParams = new CommonStartParams("https://zhuanti.example/zhuanti/train/12306IdentityCheck.html");
                WebViewActivity.startActivity(TrainPassengerListActivity.this, startParams);
            }
        });

        // 设置recyclerView相关属性
        mBinding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.listLayout.recyclerView.addItemDecoration(new DividerItemDecoration()
                .setSize(getResources().getDimensionPixelSize(R.dimen.row_spacing)));
        mBinding.listLayout.recyclerView.setAdapter(mAdapter);

        // Opens the edit screen in add mode; its result arrives in onActivityResult under
        // REQUEST_CODE_ADD_OR_EDIT_PASSENGER.
        mBinding.addPassengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, mParams.eventId, "xinzeng12306ck");
                TrainPassengerEditActivity.startActivityForResult(TrainPassengerListActivity.this,
                        REQUEST_CODE_ADD_OR_EDIT_PASSENGER);
            }
        });

        // The certificate tip row appears only when the params carry non-empty tip text.
        if (TextUtils.isEmpty(mParams.certSupportTip)) {
            mBinding.certTipText.setVisibility(View.GONE);
        } else {
            mBinding.certTipText.setText(mParams.certSupportTip);
            mBinding.certTipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载乘客列表
     * @param isRefresh 是否强制刷新（queryType 为 1）
     */
    private void loadPassengers(boolean isRefresh) {
        GetTrainPassengers.ReqBody reqBody = new GetTrainPassengers.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.accountNo = TrainPreferences.getLoginNo(mContext);
        // A forced refresh sends "1" and a normal load sends "0".
        if (isRefresh) {
            reqBody.queryType = "1";
        } else {
            reqBody.queryType = "0";
        }
        // The request body is the GetTrainPassengers type, while the response is parsed as
        // GetLinkerInfos.ResBody.
        HttpTask<GetLinkerInfos.ResBody> task = new HttpTask<GetLinkerInfos.ResBody>(this, reqBody) {

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // On error the list is hidden, so stale rows are not shown, and the error view
                // offers a reload.
                getStatefulLayout().setState(StatefulLayoutState.NO_NETWORK);
                mBinding.listLayout.recyclerView.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetLinkerInfos.ResBody> result) {
                super.onSuccess(result);
                GetLinkerInfos.ResBody body = result.getResponse().getBody();

                // 填充乘客列表
                if (body.linkerList != null && body.linkerList.size() > 0) {
                    // 证件过滤功能
                    if (mParams.certFilterEnabled) {
                        // Keeps only passengers whose certificate type is selectable, in server
                        // order. Each item's identityInfo is dereferenced, so the server must
                        // supply it. When the server list is null or empty, this block is skipped
                        // and the adapter keeps its earlier items.
                        List<Linker> linkers = new ArrayList<>();
                        List<Integer> allowedCertTypes = PassengerCertTypeHelper.getSelectableCertTypes();
                        for (Linker item : body.linkerList) {
                            if (allowedCertTypes.contains(item.identityInfo.certTypeId)) {
                                linkers.add(item);
                            }
                        }
                        mAdapter.setItems(linkers);
                    } else {
                        mAdapter.setItems(body.linkerList);
                    }

                    // 非启用状态下，将列表中已有的乘客按接口返回顺序移到末尾
                    if (!mParams.enabled) {
                        // Each passenger still in the adapter is removed and appended, so matched
                        // ones end up last in server order. This needs getPassengers to return the
                        // adapter's live list and Linker equality to match them.
                        for (Linker linker : body.linkerList) {
                            List<Linker> linkers = mAdapter.getPassengers();
                            if (linkers.contains(linker)) {
                                linkers.remove(linker);
                                linkers.add(linker);
                            }
                        }
                    }
                }

                // Visibility follows the unfiltered server list, so a list whose entries are all
                // filtered out still shows the (empty) recycler view.
                if (!checkEmpty(body.linkerList)) {
                    mBinding.listLayout.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.listLayout.recyclerView.setVisibility(View.GONE);
                }

                // Rebuilds the options menu now that the passenger data has changed.
                invalidateOptionsMenu();
            }

        };
        // Drives the swipe refresh indicator for the duration of the request.
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add result triggers a forced reload only if it carries EXTRA_NEED_REFRESH set to
        // true, as the edit screen's success path sets it. An edit result reloads without forcing.
        if (requestCode == REQUEST_CODE_ADD_OR_EDIT_PASSENGER && resultCode == RESULT_OK) { //新增乘客返回结果
            if (data.getBooleanExtra(TrainPassengerEditActivity.EXTRA_NEED_REFRESH, false)) {
                loadPassengers(true);
            }
        } else if (requestCode == REQUEST_CODE_ADD_OR_EDIT_PASSENGER + 1 && resultCode == RESULT_OK) {
            // 编辑乘客返回结果
            loadPassengers(false);
        }
    }

}
