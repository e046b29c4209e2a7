/*
 * Shows a native order-detail screen for tour orders and requires login. The OrderParams arrive as
 * the "params" extra, survive recreation through onSaveInstanceState, and supply the order serial
 * id for each request. Initial load, retry, pull-to-refresh and invoked() all go through
 * loadOrderInfo. A live-chat URL is fetched in parallel, and when it arrives the options menu is
 * rebuilt to add a customer-service item. Pressing back reopens MainActivity and asks it to
 * refresh.
 */
package com.gartetec.hybrid.project.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.auth.LoginInterceptor;
import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.resortshandler.ResortsOrderInfo;

/**
 * LoginInterceptor is attached through this annotation, so the screen is declared as needing
 * login.
 */
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "景区", pageLabel = "订单详情页")
public class TourOrderDetailActivity extends BaseActivity {
    /**
     * Read from saved state or the intent in onCreate; the key "params" must match in
     * startActivity, onCreate and onSaveInstanceState.
     */
    @Nullable
    private OrderParams mOrderParams;
    private StatefulLayout mStatefulLayout;
    /**
     * Stays null until the live-chat callback fills it; onPrepareOptionsMenu checks it to decide
     * whether the customer-service item appears.
     */
    private String mOnlineServiceUrl;

    public static void startActivity(@NonNull Context context, OrderParams params) {
        Intent intent = new Intent(context, TourOrderDetailActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_order_detail);
        // Saved state is checked first, so a recreated activity uses the params stored in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mOrderParams = (OrderParams) savedInstanceState.getSerializable("params");
        } else {
            mOrderParams = (OrderParams) getIntent().getSerializableExtra("params");
        }
        mStatefulLayout = findViewById(R.id.stateful_layout);
        bindStatefulLayout(mStatefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry from the stateful layout shows the full progress state, like the first
                // load.
                loadOrderInfo(mOrderParams.orderSerialId, true);
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        bindSwipeRefreshLayout(swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, so the stateful layout shows no progress during
                // the refresh.
                loadOrderInfo(mOrderParams.orderSerialId, false);
            }
        });
        loadOrderInfo(mOrderParams.orderSerialId, true);
        DictionaryHelper.loadLiveChatUrl(this, new StringResultCallback() {
            @Override
            public void onResult(String url) {
                // The order serial id and TourProject.PROJECT_TYPE are added to the URL through
                // appendPageParams.
                mOnlineServiceUrl = DictionaryHelper.appendPageParams(url, mOrderParams.orderSerialId,
                        TourProject.PROJECT_TYPE);
                // Invalidating the menu calls onPrepareOptionsMenu again, which now sees the URL
                // and adds the item.
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        if (!TextUtils.isEmpty(mOnlineServiceUrl)) {
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.customer_service, new Runnable() {
                @Override
                public void run() {
                    CommonStartParams startParams = new CommonStartParams(mOnlineServiceUrl);
                    WebViewActivity.startActivity(mContext, startParams);
                }
            });
        }
        // Returning true keeps the menu shown, even when no item was added.
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mOrderParams);
    }

    @Override
    public void onBackPressed() {
        // super runs first and handles back as usual, then MainActivity starts with an AllProject
        // set to pageIndex 2 and a "refresh" extra of "1".
        super.onBackPressed();
        //返回首页并要求刷新
        AllProject allProject = new AllProject();
        allProject.pageIndex = 2;
        allProject.startParams.extras.put("refresh", "1");
        MainActivity.startActivity(this, new CommonStartParams(allProject));
    }

    @Override
    protected void invoked() {
        // Reloads the order with progress shown, using the same serial id as onCreate.
        loadOrderInfo(mOrderParams.orderSerialId, true);
    }

    /**
     * Builds a ResortsOrderInfo request from the stored member id and the given serial id. On
     * success it writes the response into the views. The swipe-refresh and stateful-layout effects
     * track the request, and showProgress controls whether the layout shows progress.
     */
    private void loadOrderInfo(String tcserialId, boolean showProgress) {
        ResortsOrderInfo.ReqBody reqBody = new ResortsOrderInfo.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.tcserialId = tcserialId;
        HttpTask<ResortsOrderInfo.ResBody> task = new HttpTask<ResortsOrderInfo.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<ResortsOrderInfo.ResBody> result) {
                super.onSuccess(result);
                // The unit price joins the static currency symbol, the formatted price, "x" and
                // the quantity; for example, a price formatted as "50" with quantity 2 gives the
                // symbol followed by "50x2".
                ResortsOrderInfo.ResBody resBody = result.getResponse().getBody();
                ((TextView) findViewById(R.id.scenery_name)).setText(resBody.sceneryName);
                ((TextView) findViewById(R.id.scenery_address)).setText(resBody.sceneryAddress);
                ((TextView) findViewById(R.id.travel_date)).setText(resBody.travelDate);
                ((TextView) findViewById(R.id.unit_price)).setText(getString(R.string.rmb_static_symbol) +
                        FormatUtils.formatFloatString(resBody.ticketPrice) + "x" + resBody.ticketQuantity);
                ((TextView) findViewById(R.id.pay_type)).setText(resBody.payStatus);
                ((TextView) findViewById(R.id.order_price)).setText(getString(R.string.rmb_dynamic_symbol,
                        FormatUtils.formatFloatString(resBody.ticketAmount)));
                ((TextView) findViewById(R.id.guest_name)).setText(resBody.guestName);
                ((TextView) findViewById(R.id.guest_mobile)).setText(resBody.guestMobile);
            }
        };
        task.appendUIEffect(SwipeRefreshListener.create());
        // The effects are attached before startRequest so they can follow the whole request.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        task.startRequest();
    }
}
