/*
 * A standalone screen for older orders (category 3), guarded by a login interceptor. It plays the
 * same OrderListView role as the tab fragments and uses OrderListPresenterImpl, but it loads
 * eagerly: onCreate sets the content, initView builds the views and the presenter, and then the
 * first page is requested with the loading state. The empty state offers a booking button that
 * opens MainActivity with a bus project. Reloads follow retry, pull-to-refresh, load-more, a
 * successful login result and network reconnection.
 */
package com.gartetec.main.orderlist;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.databinding.LongBeforeOrderBinding;
import app.auth.LoginInterceptor;
import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

/**
 * 三个月前的订单列表页。
 */
@SaveInstanceNotRequired
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "三个月前的订单")
public class LongBeforeOrderActivity extends BaseActivity implements OrderListContract.OrderListView {

    private LongBeforeOrderBinding mBinding;
    private OrderListAdapter mOrderAdapter;
    private OrderListContract.OrderActionListener mPresenter;

    /**
     * A plain launch with no extras; getCategoryType fixes which orders are listed.
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, LongBeforeOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_long_before_order);
        initView();
        // Must come after initView, which creates the presenter. Without it, refreshOrders would
        // do nothing because mPresenter would still be null.
        refreshOrders(false, true);
    }

    private void initView() {
        // The empty-state text and booking button are set up here, which gives this screen a way
        // to book when no older orders exist.
        mBinding.statefulLayout.getNoResultText().setText(R.string.orders_no_result_before_three_months);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshOrders(false, true);
            }
        });
        mBinding.statefulLayout.getNoResultButton().setText(R.string.orders_book);
        mBinding.statefulLayout.getNoResultButton().setVisibility(View.VISIBLE);
        mBinding.statefulLayout.getNoResultButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // 预定页
                MainActivity.startActivity(view.getContext(), new CommonStartParams(new BusProject()));
            }
        });

        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders(false,false);
            }
        });

        // The presenter must exist before the adapter, which takes it, and before the first
        // refreshOrders in onCreate.
        mPresenter = new OrderListPresenterImpl(this);
        mOrderAdapter = new OrderListAdapter(mPresenter);
        bindPageRecyclerViewAdapter(mOrderAdapter);
        // Shares the adapter page id "cbd_031" used by BaseOrderFragment.
        mOrderAdapter.setPageId("cbd_031");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(
                new DividerItemDecoration()
                        .setSize(getResources().getDimensionPixelSize(R.dimen.row_spacing)));
        mBinding.recyclerView.setHasFixedSize(true);// 优化性能
        mBinding.recyclerView.setAdapter(mOrderAdapter);
        mBinding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshOrders(true, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_LOGIN reloads; this matches BaseOrderFragment.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            refreshOrders(false, true);
        }
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // A reconnect always reloads the first page with the loading state.
        if (connected) {
            refreshOrders(false, true);
        }
    }

    @Override
    public int getCategoryType() {
        // Category 3 is passed to the presenter on every refresh; NotTravelOrderFragment uses 4.
        return 3;
    }

    @Override
    public void setPresenter(OrderListContract.OrderActionListener presenter) {
        // Replaces the presenter that refreshOrders uses. The adapter keeps the presenter it was
        // given in initView.
        mPresenter = presenter;
    }

    public void refreshOrders(boolean loadMore, boolean showLoading) {
        // Does nothing when no presenter is set. There is no load flag to reset here, unlike
        // BaseOrderFragment.
        if (mPresenter != null) {
            mPresenter.refreshOrders(getCategoryType(), showLoading, loadMore);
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
    public void openOrderDetail(int categoryId, OrderParams params) {
        // The params go unchanged to the project that ProjectFactory picks for the category.
        ProjectFactory.createProject(categoryId).openOrderDetail(this, params);
    }

    @Override
    public void onStatefulLayoutStateChanged(StatefulLayoutState state) {
        mBinding.statefulLayout.setState(state);
    }
}
