/*
 * Native order detail screen for a hotel order, opened with a serialized OrderParams. The screen
 * loads the order from the server by serial ID when it is created, on retry, on pull-to-refresh,
 * on invoked() and on each resume. Each successful response goes through initData, which fills the
 * rows and hides every row whose field is empty. Pressing back either pops normally or restarts
 * the main screen at page index 2, depending on how the screen was entered.
 */
package com.gartetec.hybrid.project.hotel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import databinding.WebHotelOrderDetailBinding;
import app.auth.LoginInterceptor;
import app.params.OrderParams;
import params.WebViewParams;

import com.gartetec.R;
import com.gartetec.core.interceptor.InterceptWith;
import permission.PermissionCallback;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.common.BaseProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.webhotelhandler.HotelOrderDetail;

import java.util.List;

/**
 * 酒店H5的订单详情页
 */
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "酒店", pageName = "混合订单详情页")
public class WebHotelOrderDetailActivity extends BaseActivity {

    private WebHotelOrderDetailBinding mBinding;
    private OrderParams mOrderParams;
    /**
     * true:需要通知订单列表刷新
     */
    private boolean mBackToRefreshOrderList;

    /**
     * The extra key "params" must match the one read back in onCreate.
     */
    public static void startActivity(Context context, OrderParams params) {
        Intent intent = new Intent(context, WebHotelOrderDetailActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_hotel_order_detail);
        mOrderParams = (OrderParams) getIntent().getSerializableExtra("params");

        // A retry from the error state reloads with the full loading view.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderInfo(mOrderParams.orderSerialId, true);
            }
        });
        // Pull-to-refresh reloads without the stateful loading view, since the refresh spinner
        // already shows progress.
        bindSwipeRefreshLayout(mBinding.refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderInfo(mOrderParams.orderSerialId, false);
            }
        });
        loadOrderInfo(mOrderParams.orderSerialId, true);
    }

    @Override
    public void onBackPressed() {
        // A normal back happens only when the screen was entered directly and not from outside the
        // app. Otherwise the main screen opens on page 2, passing refresh=1 when either flag asks
        // for a list refresh.
        if (mOrderParams.directEntry && ! mOrderParams.fromExternal) {
            super.onBackPressed();
        } else {
            BaseProject project = new BaseProject();
            project.pageIndex = 2;
            if (mOrderParams.refreshOrderList || mBackToRefreshOrderList) {
                project.startParams.extras.put("refresh", "1");
            }
            MainActivity.startActivity(this, new WebViewParams(project));
            finish();
        }
    }

    @Override
    protected void invoked() {
        // Reloads with the loading view, the same way as the first load in onCreate.
        loadOrderInfo(mOrderParams.orderSerialId, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, and also right after onCreate, so the first
        // launch sends the request twice: once with the loading view and once without.
        loadOrderInfo(mOrderParams.orderSerialId, false);
    }

    /**
     * Builds the request from the stored member ID and the given serial ID. showLoading only
     * controls the stateful layout effect; the swipe refresh effect is always attached. Only the
     * success callback is overridden, and it passes the body to initData.
     */
    private void loadOrderInfo(String orderSerialId, boolean showLoading) {
        HotelOrderDetail.ReqBody reqBody = new HotelOrderDetail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.orderSerialId = orderSerialId;
        HttpTask<HotelOrderDetail.ResBody> task = new HttpTask<HotelOrderDetail.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<HotelOrderDetail.ResBody> content) {
                super.onSuccess(content);
                HotelOrderDetail.ResBody resBody = content.getResponse().getBody();
                initData(resBody);
            }
        };
        task.appendUIEffect(SwipeRefreshLayoutConfig.build());
        task.appendUIEffect(StatefulLayoutConfig.build(showLoading));
        task.startRequest();
    }

    /**
     * Runs on each successful load and resets both visibility and text, so a field that later
     * comes back empty hides its row again.
     */
    public void initData(final HotelOrderDetail.ResBody resBody) {

        setTitle(resBody.orderStateName);

        mBinding.hotelTitleText.setText(resBody.hotelName);
        if (TextUtils.isEmpty(resBody.orderSerialId)) {
            mBinding.orderSerialLayout.setVisibility(View.GONE);
        } else {
            mBinding.orderSerialLayout.setVisibility(View.VISIBLE);
            mBinding.orderSerialText.setText(resBody.orderSerialId);
        }

        if (TextUtils.isEmpty(resBody.createTime)) {
            mBinding.createTimeLayout.setVisibility(View.GONE);
        } else {
            mBinding.createTimeLayout.setVisibility(View.VISIBLE);
            mBinding.createTimeText.setText(resBody.createTime);
        }

        if (TextUtils.isEmpty(resBody.latestArrTime)) {
            mBinding.latestArrTimeLayout.setVisibility(View.GONE);
        } else {
            mBinding.latestArrTimeLayout.setVisibility(View.VISIBLE);
            mBinding.latestArrTimeText.setText(resBody.latestArrTime);
        }

        if (TextUtils.isEmpty(resBody.paymentFlagName)) {
            mBinding.paymentFlagLayout.setVisibility(View.GONE);
        } else {
            mBinding.paymentFlagLayout.setVisibility(View.VISIBLE);
            mBinding.paymentFlagText.setText(resBody.paymentFlagName);
        }

        if (TextUtils.isEmpty(resBody.amount)) {
            mBinding.amountLayout.setVisibility(View.GONE);
        } else {
            mBinding.amountLayout.setVisibility(View.VISIBLE);
            // The amount goes through PriceFormatter and gets the currency symbol from resources
            // in front of it.
            mBinding.amountText.setText(getString(R.string.rmb_static_symbol) + PriceFormatter.format(resBody.amount));
        }

        mBinding.servicePhoneText.setText(resBody.serviceNum);
        mBinding.servicePhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call dialog is shown only after CALL_PHONE is granted; if it is denied,
                // nothing happens.
                requestPermissions(new String[]{"android.permission.CALL_PHONE"}, new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(WebHotelOrderDetailActivity.this, R.style.AlertDialog);
                        builder.setMessage(resBody.serviceNum);
                        builder.setPositiveButton(R.string.make_call, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ScreenUtils.callPhone(mContext, resBody.serviceNum);
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied) {

                    }
                });
            }
        });
        mBinding.hotelNameText.setText(resBody.hotelName);
        if (TextUtils.isEmpty(resBody.hotelAddress)) {
            mBinding.hotelAddressLayout.setVisibility(View.GONE);
        } else {
            mBinding.hotelAddressLayout.setVisibility(View.VISIBLE);
            mBinding.hotelAddressText.setText(resBody.hotelAddress);
        }

        // The room row is hidden only when both type and count are empty; each text inside it is
        // toggled on its own below.
        if (TextUtils.isEmpty(resBody.roomType) && TextUtils.isEmpty(resBody.roomCount)) {
            mBinding.roomLayout.setVisibility(View.GONE);
        } else {
            mBinding.roomLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(resBody.roomType)) {
            mBinding.roomTypeText.setVisibility(View.GONE);
        } else {
            mBinding.roomTypeText.setVisibility(View.VISIBLE);
            mBinding.roomTypeText.setText(resBody.roomType);
        }
        if (TextUtils.isEmpty(resBody.roomCount)) {
            mBinding.roomCountText.setVisibility(View.GONE);
        } else {
            mBinding.roomCountText.setVisibility(View.VISIBLE);
            mBinding.roomCountText.setText(getString(R.string.hotel_order_detail_room_num, resBody.roomCount));
        }

        // The same both-empty rule as the room row, this time for check-in time and stay length.
        if (TextUtils.isEmpty(resBody.checkInTime) && TextUtils.isEmpty(resBody.dayCount)) {
            mBinding.checkInLayout.setVisibility(View.GONE);
        } else {
            mBinding.checkInLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(resBody.checkInTime)) {
            mBinding.checkInTimeText.setVisibility(View.GONE);
        } else {
            mBinding.checkInTimeText.setVisibility(View.VISIBLE);
            mBinding.checkInTimeText.setText(resBody.checkInTime);
        }
        if (TextUtils.isEmpty(resBody.dayCount)) {
            mBinding.stayDaysText.setVisibility(View.GONE);
        } else {
            mBinding.stayDaysText.setVisibility(View.VISIBLE);
            mBinding.stayDaysText.setText(getString(R.string.hotel_order_detail_stay_days, resBody.dayCount));
        }
        if (TextUtils.isEmpty(resBody.departureTime)) {
            mBinding.departureLayout.setVisibility(View.GONE);
        } else {
            mBinding.departureLayout.setVisibility(View.VISIBLE);
            mBinding.departureTimeText.setText(resBody.departureTime);
        }

        // Expects a non-null list; an empty list hides the row. Names are joined with two trailing
        // spaces each, so A and B become "A  B  ".
        if (resBody.checkInPersons.size() <= 0) {
            mBinding.checkInPersonsLayout.setVisibility(View.GONE);
        } else {
            mBinding.checkInPersonsLayout.setVisibility(View.VISIBLE);
            String persons = "";
            for (HotelOrderDetail.CheckInPersons checkInPersons : resBody.checkInPersons) {
                persons += checkInPersons.name + "  ";
            }
            mBinding.checkInPersonsText.setText(persons);
        }

        if (TextUtils.isEmpty(resBody.bookMobile)) {
            mBinding.bookMobileLayout.setVisibility(View.GONE);
        } else {
            mBinding.bookMobileLayout.setVisibility(View.VISIBLE);
            mBinding.bookMobileText.setText(resBody.bookMobile);
        }

        // The pay button appears only for state 10 and opens payUrl in the web view.
        if (HotelOrderStatus.PENDING_PAYMENT == resBody.orderState) {
            mBinding.payButton.setVisibility(View.VISIBLE);
            mBinding.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewParams params = new WebViewParams(resBody.payUrl);
                    WebViewActivity.startActivity(mContext, params);
                }
            });
        } else {
            mBinding.payButton.setVisibility(View.GONE);
        }
    }

}
