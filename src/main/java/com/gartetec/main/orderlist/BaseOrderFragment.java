/*
 * Shared base for the order-list tabs. Each subclass supplies getCategoryType. This class wires
 * the stateful layout, swipe refresh and paging recycler view to one refreshOrders call, which the
 * presenter serves for that category. Loading is lazy: the first load happens in onActivityCreated
 * if the fragment is already visible, or in setUserVisibleHint the first time it becomes visible.
 * hasLoadedOnce stops later visibility changes from reloading. The presenter calls back through
 * the OrderListView methods to get the adapter and the ViewHost for its HTTP tasks, and to push
 * state changes to the stateful layout.
 */
package com.gartetec.main.orderlist;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentOrdersBinding;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.ProjectFactory;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

/**
 * 订单列表，Base Fragment.
 */
@SaveInstanceNotRequired
public abstract class BaseOrderFragment extends BaseFragment implements OrderListContract.OrderListView {
    /**
     * Null until onCreateView. Subclasses read it in onViewCreated after calling super.
     */
    protected FragmentOrdersBinding mBinding;
    /**
     * Created in onCreate and replaceable through setPresenter or attachPresenter. refreshOrders
     * checks it for null because setUserVisibleHint may be called before onCreate.
     */
    protected OrderListContract.OrderActionListener mPresenter;

    private OrderListAdapter mOrderAdapter;
    /**
     * Set after the first visible load so that switching tabs does not reload. Retry,
     * pull-to-refresh, load-more, a login result and a reconnect still reload.
     */
    private boolean hasLoadedOnce = false;// 是否加载过数据

    @Override
    public void setPresenter(OrderListContract.OrderActionListener presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new OrderListPresenterImpl(this);
        // The adapter is created after the presenter because it takes the presenter. Subclasses
        // can override createOrderAdapter to supply another adapter.
        mOrderAdapter = createOrderAdapter(mPresenter);
        mOrderAdapter.setPageId("cbd_031");
        bindPageAdapter(mOrderAdapter);
    }

    @NonNull
    protected OrderListAdapter createOrderAdapter(OrderListContract.OrderActionListener presenter) {
        return new OrderListAdapter(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a tab that becomes visible for the first time loads page one with the loading
        // state. Switching away and back finds hasLoadedOnce true and does nothing.
        if (isVisibleToUser && !hasLoadedOnce) {
            refreshOrders(false, true);
            hasLoadedOnce = true;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_orders, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retry reloads the first page with the loading state. The swipe gesture below reloads it
        // without that state.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshOrders(false, true);
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders(false,false);
            }
        });

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBinding.recyclerView.addItemDecoration(
                new DividerItemDecoration()
                        .setSize(getResources().getDimensionPixelSize(R.dimen.row_spacing)));
        mBinding.recyclerView.setHasFixedSize(true);// 优化性能
        mBinding.recyclerView.setAdapter(mOrderAdapter);
        // loadMore set to true asks the presenter for the next page, without the loading state.
        mBinding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshOrders(true, false);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If setUserVisibleHint(true) ran before onCreate, refreshOrders found no presenter and
        // nothing loaded, even though the flag was set. So a fragment that is visible at this
        // point loads here regardless of the flag.
        if (getUserVisibleHint()) {
            refreshOrders(false, true);
            hasLoadedOnce = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the login request code reloads; all other results are ignored.
        if (requestCode == BaseActivity.REQUEST_CODE_LOGIN
                && resultCode == Activity.RESULT_OK) {
            refreshOrders(false, true);
        }
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        if (connected) {
            refreshOrders(false, true);
        }
    }

    public void attachPresenter(OrderListContract.OrderActionListener presenter) {
        mPresenter = presenter;
    }

    /**
     * loadMore chooses the next page or the first page, and showLoading chooses whether the
     * loading state is shown. Note that the presenter takes them in the order category,
     * showLoading, loadMore.
     */
    public void refreshOrders(boolean loadMore, boolean showLoading) {
        if (mPresenter != null) {
            mPresenter.refreshOrders(getCategoryType(), showLoading, loadMore);
        } else {
            hasLoadedOnce = false;
        }
    }

    @Override
    @NonNull
    public ViewHost getHttpTaskCallback() {
        return this;
    }

    @Override
    public OrderListAdapter getOrderAdapter() {
        return mOrderAdapter;
    }

    @Override
    public void openOrderDetail(int categoryId, @NonNull OrderParams params) {
        // Forces showLoading on the params, then ProjectFactory picks the project for categoryId,
        // which opens its detail page from the host activity.
        params.showLoading = true;
        ProjectFactory.createProject(categoryId).openOrderDetail(mActivity, params);
    }

    @Override
    public void onStatefulLayoutStateChanged(StatefulLayoutState state) {
        // Uses the stateful layout field held by the base class rather than going through
        // mBinding.
        mStatefulLayout.setState(state);
    }
}
