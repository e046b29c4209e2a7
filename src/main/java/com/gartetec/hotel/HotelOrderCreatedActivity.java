/*
 * Confirms a created hotel order, then moves the user to the order detail screen after a short
 * countdown. PayParams come from the saved state or the intent. onCreate shows the countdown
 * button and requests recommended sceneries, which fill a hidden list when any arrive. The
 * countdown starts only when the request has finished, with success or error, and the activity is
 * resumed; onPause halts it and onResume restarts it. When a once-per-second Handler tick brings
 * the count to zero, or the button is tapped, the order detail opens and this page finishes. Back
 * goes to MainActivity with a refresh flag instead.
 */
package com.gartetec.hotel;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.payment.PayParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.resortshandler.SceneryRecommend;
import com.squareup.picasso.Picasso;

import app.databinding.HotelOrderCreatedBinding;
import app.databinding.PayRecommendItemBinding;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 酒店下单成功
 */
@ActivityDesc(pageId = "酒店", pageLabel = "订单创建成功页")
public class HotelOrderCreatedActivity extends BaseActivity {

    /**
     * Event id shared by the order-detail button and the back-press tracking calls.
     */
    private static final String EVENT_ID = "cbd_188";

    @NonNull
    private PayParams mParams = new PayParams();

    private HotelOrderCreatedBinding mBinding;

    /**
     * Created lazily by the first startCountDown call.
     */
    private HotelOrderCreatedActivity.CountDownHandler mCountDownHandle;
    /**
     * Set when the recommendation request ends with success or error; together with mIsResumed it
     * decides when the countdown may start.
     */
    private boolean mIsSceneryLoaded;
    private boolean mIsResumed;
    /**
     * Steps left before the order detail opens. It starts at 3 and is shown in the button text.
     */
    private int mCurrentMinute = 3;

    public static void startActivity(@NonNull Context context, @NonNull PayParams payParamsWeb) {
        if (payParamsWeb.isParamsValid()) {
            Intent intent = new Intent(context, HotelOrderCreatedActivity.class);
            intent.putExtra("params", payParamsWeb);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_order_created);
        // A saved bundle is preferred over the launch intent, so a recreated page keeps the same
        // order.
        if (savedInstanceState != null) {
            mParams = (PayParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (PayParams) getIntent().getSerializableExtra("params");
        }
        initWidget();
        // The countdown does not start until this request finishes.
        loadRecommendData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    /**
     * 禁用滑动返回
     *
     * @return false
     */
    @Override
    public boolean supportSlideBack() {
        return false;
    }

    private void initWidget() {
        // 查看订单详情
        mBinding.orderDetailButton.setText(getString(R.string.payment_jump_to_order_countdown, mCurrentMinute));

        mBinding.orderDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "chakandingdan");
                startOrderDetail();
            }
        });
        // The recommendation section stays hidden until loadRecommendLayout receives a non-empty
        // list.
        mBinding.recommendLayout.setVisibility(View.GONE);
        setTitle(R.string.hotel_order_write_created_activity_label);
    }

    private void startOrderDetail() {
        // The project is built from the order's projectType, so which detail screen opens depends
        // on that value.
        BaseProject project = ProjectFactory.createProject(mParams.projectType);
        OrderParams params = new OrderParams(true, mParams.orderId, mParams.orderSerialId);
        params.autoRefresh = false;
        project.openOrderDetail(HotelOrderCreatedActivity.this, params);
        // Finishing removes this confirmation page from the back stack, so backing out of the
        // detail screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super. It opens MainActivity on page index 2 with a refresh extra of "1",
        // then finishes this page.
        Tracker.trackEvent(mContext, EVENT_ID, "fanhuis");
        // 返回首页并刷新
        AllProject project = new AllProject();
        project.pageIndex = 2;
        project.startParams.extras.put("refresh", "1");
        MainActivity.startActivity(this, new CommonStartParams(project));
        finish();
    }

    /**
     * 加载推荐景点数据
     */
    private void loadRecommendData() {
        SceneryRecommend.ReqBody reqBody = new SceneryRecommend.ReqBody();
        // The order's remark field is sent as the recommendation destination.
        reqBody.destination = mParams.remark;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.projectType = mParams.projectType;
        new HttpTask<SceneryRecommend.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<SceneryRecommend.ResBody> result) {
                super.onSuccess(result);
                SceneryRecommend.ResBody body = result.getResponse().getBody();
                loadRecommendLayout(body.sceneryList);
                mIsSceneryLoaded = true;
                // If the activity is not yet resumed, onResume starts the countdown later, because
                // mIsSceneryLoaded is already true by then.
                if (mIsResumed) {
                    startCountDown(1000);
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failed request still counts as loaded, so a network error does not block the
                // countdown.
                mIsSceneryLoaded = true;
                if (mIsResumed) {
                    startCountDown(1000);
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * 加载推荐列表，并处理相应的点击事件响应
     */
    private void loadRecommendLayout(@Nullable final List<SceneryRecommend.Scenery> sceneryList) {
        // Old rows are cleared first. A null or empty list leaves the section hidden, as
        // initWidget set it.
        mBinding.hotRecommendLayout.removeAllViews();
        if (sceneryList == null || sceneryList.size() <= 0) {
            return;
        }
        mBinding.recommendLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < sceneryList.size(); i++) {
            final SceneryRecommend.Scenery scenery = sceneryList.get(i);
            // Passing the container with attachToRoot false gives the row the container's layout
            // params without adding it; addView adds the row once it is filled.
            PayRecommendItemBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.item_pay_recommend, mBinding.hotRecommendLayout, false
            );
            Picasso.with(mContext).load(scenery.picPath).placeholder(R.drawable.ic_hotel_bg_default).into(itemBinding.icon);
            itemBinding.title.setText(scenery.title);
            itemBinding.price.setText(getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloatString(scenery.price)));
            itemBinding.city.setText(scenery.city);
            itemBinding.starLevel.setText(scenery.grade);
            mBinding.hotRecommendLayout.addView(itemBinding.getRoot());

            // Rows without a booking URL get no click listener. A click stops the countdown so the
            // page does not jump to order detail while the web view opens; onPause stops it as
            // well, and onResume restarts it 200 ms later.
            if (!TextUtils.isEmpty(scenery.bookingUrl)) {
                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopCountDown();
                        CommonStartParams params = new CommonStartParams(scenery.bookingUrl);
                        WebViewActivity.startActivity(mContext, params);
                    }
                });
            }
            //线
            View lineView = new View(mContext );
            lineView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            int lineH = getResources().getDimensionPixelSize(R.dimen.row_spacing);
            final LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, lineH);
            mBinding.hotRecommendLayout.addView(lineView, lineLp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Returning to the page after the load re-arms the next tick after 200 ms instead of a
        // full second. Before the load ends, the request callbacks start the countdown instead.
        if (mIsSceneryLoaded) {
            startCountDown(200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing mIsResumed stops a request that finishes while the page is paused from starting
        // the countdown.
        mIsResumed = false;
        stopCountDown();
    }

    private void startCountDown(long delay) {
        if (mCountDownHandle == null) {
            mCountDownHandle = new HotelOrderCreatedActivity.CountDownHandler(this);
        }
        // Queues one MSG_COUNT_DOWN tick, delay milliseconds ahead, on the Handler's thread.
        mCountDownHandle.sendEmptyMessageDelayed(HotelOrderCreatedActivity.CountDownHandler.MSG_COUNT_DOWN, delay);
    }

    private void stopCountDown() {
        if (mCountDownHandle != null) {
            mCountDownHandle.removeMessages(HotelOrderCreatedActivity.CountDownHandler.MSG_COUNT_DOWN);
        }
    }

    /**
     * 倒计时减一，归零时跳转到订单详情
     */
    private void nextMinute() {
        // Example: from 3, the ticks show 2, then 1, then 0. The tick that reaches 0 opens the
        // order detail instead of queuing another.
        mCurrentMinute--;
        mBinding.orderDetailButton.setText(getString(R.string.payment_jump_to_order_countdown, mCurrentMinute));
        if (mCurrentMinute == 0) {
            stopCountDown();
            startOrderDetail();
        } else {
            startCountDown(1000);
        }
    }

    /**
     * Bound to the looper of the thread that first calls startCountDown. It reaches the activity
     * only through a WeakReference, so queued ticks do not keep a finished activity alive.
     */
    private static final class CountDownHandler extends Handler {

        static final int MSG_COUNT_DOWN = 1;

        @NonNull
        private final WeakReference<HotelOrderCreatedActivity> activityRef;

        CountDownHandler(HotelOrderCreatedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Every dispatched message advances the countdown one step, whatever its what value.
            // Nothing happens once the activity has been garbage-collected.
            super.dispatchMessage(msg);
            HotelOrderCreatedActivity activity = activityRef.get();
            if (activity != null) {
                activity.nextMinute();
            }
        }
    }
}
