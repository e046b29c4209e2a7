/*
 * Native hotel order detail screen: it reads OrderParams from the launching intent, fetches the
 * order by serial id over HTTP and fills the bound layout from the response. Loads run on create,
 * on every resume, on pull-to-refresh, on retry from the failed state and from the base class
 * invoked hook. Each success calls initData, which rewrites every row, so repeated loads replace
 * the previous contents. The phone number row asks for call permission before offering a call, and
 * the pay button appears only for one order state. Leaving with back also opens MainActivity.
 */
package com.gartetec.hybrid.project.hotel;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.params.OrderParams;
import params.WebViewConfig;
import binding.HotelOrderDetailBinding;
import app.auth.LoginInterceptor;

import com.gartetec.R;
import com.gartetec.core.interceptor.InterceptWith;
import permission.PermissionCallback;
import com.gartetec.projectcommon.utils.PhoneUtils;
import com.gartetec.common.MainParams;
import com.gartetec.common.AppPreferences;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.MoneyUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.hotelhandler.HotelOrderDetail;

import java.util.List;

/**
 * 酒店，订单详情页面
 */
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(module = "酒店", page = "订单详情页")
public class HotelOrderDetailActivity extends BaseActivity {

    /**
     * Generated binding for activity_hotel_order_detail, assigned in onCreate before anything
     * reads it.
     */
    private HotelOrderDetailBinding mBinding;

    /**
     * Launch parameters; only orderSerialId is used, as the key for every load.
     */
    private OrderParams mOrderParams;

    /**
     * 打开酒店订单详情页
     */
    public static void startActivity(Context context, OrderParams orderParams) {
        Intent intent = new Intent(context, HotelOrderDetailActivity.class);
        // The "params" key must match the one onCreate reads back.
        intent.putExtra("params", orderParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_order_detail);

        // Callers must go through startActivity; without this extra the field is null and every
        // load below throws on orderSerialId.
        mOrderParams = (OrderParams) getIntent().getSerializableExtra("params");
        //绑定加载失败布局，点击充分加载
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the failed state shows the loading view again.
                loadOrderInfo(mOrderParams.orderSerialId, true);
            }
        });
        //绑定，下拉刷新加载数据
        bindSwipeRefreshLayout(mBinding.swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false for needLoading, unlike the retry and the first load.
                loadOrderInfo(mOrderParams.orderSerialId, false);
            }
        });
        // The lifecycle runs onResume right after onCreate, so a first open sends two requests:
        // this one with loading and the one in onResume without.
        loadOrderInfo(mOrderParams.orderSerialId, true);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen first; MainActivity is then started with
        // pageIndex 2 and the extra refresh set to "1".
        super.onBackPressed();
        MainParams mainParams = new MainParams();
        mainParams.pageIndex = 2;
        mainParams.startParams.extras.put("refresh","1");
        MainActivity.startActivity(this, new WebViewConfig(mainParams));
    }

    @Override
    protected void invoked(){
        // Reloads with loading whenever the base class calls this hook.
        loadOrderInfo(mOrderParams.orderSerialId, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground refetches the order with needLoading false.
        loadOrderInfo(mOrderParams.orderSerialId, false);
    }

    /**
     * 请求网络，查询订单详情
     */
    private void loadOrderInfo(String orderId, boolean needLoading) {
        // Although the parameter is named orderId, it is sent as orderSerialId, together with the
        // member id stored in preferences.
        HotelOrderDetail.ReqBody requestBody = new HotelOrderDetail.ReqBody();
        requestBody.memberId = AppPreferences.getMemberId(mContext);
        requestBody.orderSerialId = orderId;
        HttpTask<HotelOrderDetail.ResBody> task = new HttpTask<HotelOrderDetail.ResBody>(this, requestBody) {
            @Override
            protected void onSuccess(SuccessContent<HotelOrderDetail.ResBody> content) {
                // The base success handling runs first, then initData receives the parsed body.
                super.onSuccess(content);
                HotelOrderDetail.ResBody resBody = content.getResponse().getBody();
                initData(resBody);
            }
        };
        // Both UI effects are attached before startRequest so they follow this request;
        // needLoading only reaches the stateful layout effect.
        task.appendUIEffect(SwipeRefreshLayoutConfig.build());
        task.appendUIEffect(StatefulLayoutConfig.build(needLoading));
        task.startRequest();
    }

    /**
     * Each optional field follows one pattern: TextUtils.isEmpty, which is true for null or an
     * empty string, hides the row; otherwise the row is shown and filled. Both branches set
     * visibility because this runs again on every refresh, and a row hidden by an earlier response
     * must come back when the field arrives.
     */
    public void initData(final HotelOrderDetail.ResBody resBody) {
        setTitle(resBody.orderStateName);

        mBinding.hotelName.setText(resBody.hotelName);

        if(TextUtils.isEmpty(resBody.orderSerialId)){
            mBinding.orderSerialLayout.setVisibility(View.GONE);
        }else{
            mBinding.orderSerialLayout.setVisibility(View.VISIBLE);
            mBinding.orderSerialText.setText(resBody.orderSerialId);
        }


        if(TextUtils.isEmpty(resBody.createTime)){
            mBinding.createTimeLayout.setVisibility(View.GONE);
        }else {
            mBinding.createTimeLayout.setVisibility(View.VISIBLE);
            mBinding.createTimeText.setText(resBody.createTime);
        }

        if(TextUtils.isEmpty(resBody.latestArrTime)){
            mBinding.arrTimeLayout.setVisibility(View.GONE);
        }else {
            mBinding.arrTimeLayout.setVisibility(View.VISIBLE);
            mBinding.arrTimeText.setText(resBody.latestArrTime);
        }

        if(TextUtils.isEmpty(resBody.paymentFlagName)){
            mBinding.paymentFlagLayout.setVisibility(View.GONE);
        }else {
            mBinding.paymentFlagLayout.setVisibility(View.VISIBLE);
            mBinding.paymentFlagText.setText(resBody.paymentFlagName);
        }

        if(TextUtils.isEmpty(resBody.amount)){
            mBinding.amountLayout.setVisibility(View.GONE);
        }else{
            mBinding.amountLayout.setVisibility(View.VISIBLE);
            // The shown text is the currency symbol string resource followed by MoneyUtils.format
            // applied to the amount.
            mBinding.amountText.setText(getString(R.string.rmb_static_symbol) + MoneyUtils.format(resBody.amount));
        }


        // The service number is set without an emptiness check, unlike the other rows.
        mBinding.serviceNumText.setText(resBody.serviceNum);

        mBinding.serviceNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call permission is requested on each tap; the confirm dialog appears only after
                // it is granted, and a denial does nothing.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(HotelOrderDetailActivity.this, R.style.AlertDialog);
                                builder.setMessage(resBody.serviceNum);
                                builder.setPositiveButton(R.string.make_call, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The number is dialled only from the positive button;
                                        // cancel just dismisses the dialog.
                                        PhoneUtils.call(mContext, resBody.serviceNum);
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, null);
                                builder.show();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
            }
        });


        mBinding.hotelNameText.setText(resBody.hotelName);
        if(TextUtils.isEmpty(resBody.hotelAddress)){
            mBinding.addressLayout.setVisibility(View.GONE);
        }else{
            mBinding.addressLayout.setVisibility(View.VISIBLE);
            mBinding.addressText.setText(resBody.hotelAddress);
        }

        // The room row hides only when both parts are empty; with a room type and no count it
        // stays visible and only the count text is hidden below.
        if(TextUtils.isEmpty(resBody.roomType) && TextUtils.isEmpty(resBody.roomCount)){
            mBinding.roomInfoLayout.setVisibility(View.GONE);
        }else{
            mBinding.roomInfoLayout.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(resBody.roomType)){
            mBinding.roomTypeText.setVisibility(View.GONE);
        }else{
            mBinding.roomTypeText.setVisibility(View.VISIBLE);
            mBinding.roomTypeText.setText(resBody.roomType);
        }

        if(TextUtils.isEmpty(resBody.roomCount)){
            mBinding.roomCountText.setVisibility(View.GONE);
        }else{
            mBinding.roomCountText.setVisibility(View.VISIBLE);
            // The count is inserted into a format string resource rather than shown bare.
            mBinding.roomCountText.setText(getString(R.string.hotel_order_detail_room_num, resBody.roomCount));
        }


        // Same rule as the room row: check-in time and stay length share one layout.
        if(TextUtils.isEmpty(resBody.checkInTime) && TextUtils.isEmpty(resBody.dayCount)){
            mBinding.checkInLayout.setVisibility(View.GONE);
        }else{
            mBinding.checkInLayout.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(resBody.checkInTime)){
            mBinding.checkInText.setVisibility(View.GONE);
        }else{
            mBinding.checkInText.setVisibility(View.VISIBLE);
            mBinding.checkInText.setText(resBody.checkInTime);
        }

        if(TextUtils.isEmpty(resBody.dayCount)){
            mBinding.dayCountText.setVisibility(View.GONE);
        }else{
            mBinding.dayCountText.setVisibility(View.VISIBLE);
            mBinding.dayCountText.setText(getString(R.string.hotel_order_detail_stay_days, resBody.dayCount));
        }

        if(TextUtils.isEmpty(resBody.departureTime)){
            mBinding.departureLayout.setVisibility(View.GONE);
        }else{
            mBinding.departureLayout.setVisibility(View.VISIBLE);
            mBinding.departureText.setText(resBody.departureTime);
        }

        // The list must be non-null; each name is followed by two spaces, so names A and B give "A
        // B  " including the trailing spaces.
        if(resBody.checkInPersons.size() <= 0){
            mBinding.personsLayout.setVisibility(View.GONE);
        }else{
            mBinding.personsLayout.setVisibility(View.VISIBLE);
            String persons = "";
            for(HotelOrderDetail.CheckInPersons p : resBody.checkInPersons){
                persons += p.name + "  ";
            }
            mBinding.personsText.setText(persons);
        }

        if(TextUtils.isEmpty(resBody.bookMobile)){
            mBinding.mobileLayout.setVisibility(View.GONE);
        }else{
            mBinding.mobileLayout.setVisibility(View.VISIBLE);
            mBinding.mobileText.setText(resBody.bookMobile);
        }


        // Only orderState 10 shows the pay button; any other value hides it, so a refresh after
        // the state changes removes it.
        if(10 == resBody.orderState){
            mBinding.payButton.setVisibility(View.VISIBLE);
            // The listener captures this response, so a tap opens the payUrl from the latest load
            // that set it.
            mBinding.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewConfig webViewConfig = new WebViewConfig(resBody.payUrl);
                    WebViewActivity.startActivity(mContext, webViewConfig);
                }
            });
        }else{
            mBinding.payButton.setVisibility(View.GONE);
        }

    }





}
