/*
 * Shows one tab of the member's coupon list, chosen by a status value that is also sent to the
 * server as isActive. The status comes from the fragment arguments or from saved state, and it
 * sets the adapter mode, the list padding and whether a header row is added. loadCoupons is the
 * single entry point for loading. It runs on first creation, on retry, on pull-to-refresh, on
 * load-more, on network recovery and after the adapter reports a confirm action. Its flags select
 * paging and loading-indicator behavior through the UI effects attached to the request.
 */
package com.gartetec.common.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseFragment;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.couponhandler.GetCouponList;

import app.http.HttpTask;
import app.http.HttpResult;
import app.effect.PagingListener;
import app.effect.SwipeRefreshListener;
import app.effect.StatefulLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {

    private CouponListAdapter adapter;

    /**
     * Public so that the hosting activity can tell the unused tab from the disabled tab; the
     * values are CouponListActivity.TabStatus constants.
     */
    public int status = CouponListActivity.TabStatus.TAB_UNUSED;


    @NonNull
    public static CouponFragment newInstance(int status) {
        // The status is stored under the same "params" key that onCreate and onSaveInstanceState
        // use.
        Bundle args = new Bundle();
        args.putInt("params", status);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt("params", CouponListActivity.TabStatus.TAB_UNUSED);
        } else {
            // Relies on the fragment being built through newInstance; without arguments,
            // getArguments() returns null here.
            status = getArguments().getInt("params", CouponListActivity.TabStatus.TAB_UNUSED);
        }

        adapter = new CouponListAdapter();
        adapter.setStateListener(new CouponListAdapter.CouponActionListener() {
            @Override
            public void onUse(GetCouponList.CouponData data) {
                // Using a coupon opens the hotel home page; the coupon data itself is not passed
                // on.
                HotelHomeActivity.startActivity(getActivity());
            }

            @Override
            public void onConfirm() {
                // A confirm action reloads the list as a refresh, not as a load-more, and without
                // the full loading view.
                loadCoupons(false, false);
            }
        });
        adapter.setMode(status);
        bindPageAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatefulLayout statefulLayout = view.findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultText().setText(R.string.coupon_no_result_tip);
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoupons(false, true);
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        bindSwipeRefreshLayout(swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCoupons(false, false);
            }
        });

        int spacing = getResources().getDimensionPixelSize(R.dimen.row_spacing);
        FreeRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration().setSize(spacing));
        recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCoupons(true, false);
            }
        });
        // The unused tab starts with a header row, so it gets no top padding; other tabs get the
        // row spacing above the first item.
        if (status == CouponListActivity.TabStatus.TAB_UNUSED) {
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            recyclerView.setPadding(0, spacing, 0, 0);
        }

        // The adapter is given the same event id that the list activity uses for its tracking
        // events.
        adapter.setEventId(CouponListActivity.EVENT_ID);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial load, with the loading view shown.
        loadCoupons(false, true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("params", status);
    }

    @Override
    public void onNetworkStateChanged(boolean enabled) {
        super.onNetworkStateChanged(enabled);
        // Only reconnection triggers a reload; losing the network leaves the list as it is.
        if (enabled) {
            loadCoupons(false, true);
        }
    }

    /**
     * 获取卡券列表
     * 
     * @param isLoadMore 是否加载更多
     * @param isShowLoadingView 是否显示加载loading
     */
    private void loadCoupons(final boolean isLoadMore, boolean isShowLoadingView) {
        GetCouponList.ReqBody requestBody = new GetCouponList.ReqBody();
        requestBody.memberId = AppPreferences.getMemberId(mActivity);
        requestBody.isActive = status;

        HttpTask<GetCouponList.ResBody> httpTask = new HttpTask<GetCouponList.ResBody>(this, requestBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetCouponList.ResBody> response) {
                GetCouponList.ResBody resBody = response.getResponse().getBody();
                // Load-more hands the new page straight to the adapter, with no header row.
                if (isLoadMore) {
                    adapter.setItems(resBody.memberCardResponseList);
                } else {
                    List<BaseItem> itemList = new ArrayList<>();
                    // On a refresh the unused tab gets a bare BaseItem with view type 1 as its
                    // first row, ahead of the coupons.
                    if (status == CouponListActivity.TabStatus.TAB_UNUSED) {
                        BaseItem headerItem = new BaseItem();
                        headerItem.setViewType(1);
                        itemList.add(headerItem);
                    }
                    itemList.addAll(resBody.memberCardResponseList);

                    adapter.setItems(itemList);
                }
            }
        };
        // PagingListener is told whether this is a load-more, and the stateful layout shows its
        // progress view only when isShowLoadingView is true.
        httpTask.appendUIEffect(PagingListener.<GetCouponList.ResBody>create(isLoadMore));
        httpTask.appendUIEffect(SwipeRefreshListener.<GetCouponList.ResBody>create());
        httpTask.appendUIEffect(StatefulLayoutListener.<GetCouponList.ResBody>createWithProgress(isShowLoadingView));
        httpTask.ignoreError();
        httpTask.startRequest();
    }

}
