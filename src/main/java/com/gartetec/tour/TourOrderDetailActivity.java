/*
 * Shows one tour order's details and reloads them when needed. startActivity puts the OrderParams
 * under "params", and onCreate reads them back after wiring the stateful and swipe-refresh
 * layouts. It then loads the order with a progress view, registers a login callback and adds a
 * LOGIN_CHECK proxy, whose invocation repeats the same load. The toolbar shows a customer-service
 * icon only when mOnlineServiceUrl is non-empty. Back returns to the main screen at page 2 with a
 * refresh flag.
 */
package com.gartetec.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;

import login.LoginHelper;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.resortshandler.ResortsOrderInfo;
import activityparams.CommonParams;
import app.params.OrderParams;

/**
 * 旅游订单详情
 */
public class TourOrderDetailActivity extends ProxyActivity {
    /**
     * Read from the intent in onCreate; its orderNo drives both the first load and the reload
     * after the login check.
     */
    OrderParams mOrderParams;
    /**
     * Null or empty hides the customer-service menu icon in onPrepareOptionsMenu.
     */
    String mOnlineServiceUrl;

    public static void startActivity(Activity activity, OrderParams params) {
        Intent intent = new Intent(activity, TourOrderDetailActivity.class);
        // The "params" key must match the one onCreate reads back.
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_order_detail);
        mStatefulLayout = (StatefulLayout) findViewById(R.id.stateful_layout);
        mStatefulLayout.setOnRefreshedListener(new StatefulRefreshListener(this));
        bindStatefulLayout(mStatefulLayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        bindSwipeRefreshLayout(mSwipeRefreshLayout);
        // Requires the extra that startActivity sets; the next line dereferences it.
        mOrderParams = (OrderParams) getIntent().getSerializableExtra("params");
        loadOrderInfo(mOrderParams.orderNo, true);
        LoginHelper.register(this, new LoginResultCallback(this));
        addProxy(ProxyAction.LOGIN_CHECK);
    }

    @Override
    protected void invoked(ProxyAction action) {
        if (action == ProxyAction.LOGIN_CHECK) {
            loadOrderInfo(mOrderParams.orderNo, true);
        }
    }

    /**
     * Builds the request from the stored member id and the given order number. It attaches UI
     * effects for both layouts before starting, so both reflect the request's state; showProgress
     * goes only to the stateful layout's effect.
     */
    final void loadOrderInfo(String orderNo, boolean showProgress) {
        ResortsOrderInfo.ReqBody param = new ResortsOrderInfo.ReqBody();
        param.memberId = AppPreferences.getMemberId(mContext);
        param.tcserialId = orderNo;
        HttpTask task = new OrderInfoTask(this, this, param);
        task.appendUIEffect(SwipeRefreshLayoutConfig.build(mSwipeRefreshLayout));
        task.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout, showProgress));
        task.startRequest();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(mOnlineServiceUrl)) {
            mToolbarMenuHelper.addIconItem(menu, R.drawable.ic_customer_service,
                    new CustomerServiceClickListener(this));
        }
        // Returning true keeps the menu displayed whether or not the icon was added.
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, opens the main screen at page index 2 with extra
        // "refresh" set to "1".
        super.onBackPressed();
        AllProject allProject = new AllProject();
        allProject.pageIndex = 2;
        allProject.startParams.extras.put("refresh", "1");
        MainActivity.startActivity(this, new CommonParams(allProject));
    }
}
