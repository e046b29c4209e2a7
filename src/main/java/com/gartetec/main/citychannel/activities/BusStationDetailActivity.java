/*
 * Shows a bus station's detail page. A caller validates a StationParams object and passes it
 * through the intent; the screen takes its title from the station name and requests the station
 * detail by id. The reply is mapped back into a StationParams object, which fills in the picture,
 * address and phone rows. getData binds the request's loading state to both the stateful layout
 * and the pull-to-refresh layout. The address and phone rows hide themselves when empty but keep
 * their click listeners, which receive the station data and the full phone list.
 */
package com.gartetec.main.citychannel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.AppInfoUtils;
import com.gartetec.common.UrlUtils;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.utils.ParamValidatable;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.citychannelhandler.GetBusStationDetail;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class BusStationDetailActivity extends BaseActivity {

    private static final String EVENT_TAG = "cbd_127";
    StationParams mRequestParams;

    /**
     * Invalid params start nothing, so a screen opened through this method always has a city id,
     * city name, station id and station name.
     */
    public static void startActivity(Context context, StationParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusStationDetailActivity.class);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_detail);
        // Reads back the object that startActivity put under the same "params" key.
        mRequestParams = (StationParams) getIntent().getSerializableExtra("params");
        setTitle(mRequestParams.stationName);

        initViews();
        getData(true);
    }

    private void initViews() {
        // 状态布局
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.setOnRefreshedListener(new StatefulRefreshListener(this));
        bindStatefulLayout(statefulLayout);
        // 下拉刷新
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        bindSwipeRefreshLayout(swipeRefreshLayout);
        // 购票
        Button btnBuyTicket = findViewById(R.id.btn_buy_ticket);
        btnBuyTicket.setOnClickListener(new BuyTicketClickListener(this));
        // 长图
        ImageView ivLogo = findViewById(R.id.iv_logo);
        // The logo spans the screen width at a 450:250 ratio. For a 1080 px screen, height =
        // 1080*250/450 = 600 px; multiplying before dividing keeps the integer truncation small.
        int screenWidth = AppInfoUtils.getDisplayMetrics(getContext()).widthPixels;
        android.view.ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
        params.width = screenWidth;
        params.height = params.width * 250 / 450;
        ivLogo.setLayoutParams(params);
    }

    /**
     * isShowLoadingView decides whether the stateful layout shows its loading view; the first load
     * from onCreate passes true.
     */
    final void getData(boolean isShowLoadingView) {
        // 请求客车站详情
        GetBusStationDetail.ReqBody reqBody = new GetBusStationDetail.ReqBody();
        reqBody.stationId = mRequestParams.stationId;
        HttpTask loadingTask = new StationDetailTask(this, new HttpTaskCallbackAdapter(mContext),
                reqBody);
        loadingTask.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout, isShowLoadingView));
        loadingTask.appendUIEffect(SwipeRefreshLayoutConfig.build(mSwipeRefreshLayout));
        loadingTask.startRequest();
    }

    /**
     * 客车站详情页面加载成功回复文案和图片
     *
     * @param resBody GetBusStationDetail.ResBody
     */
    private void showInfo(GetBusStationDetail.ResBody resBody) {
        // Only display fields are copied, so stationId, the city fields and stationIndex keep
        // their defaults in this object.
        StationParams stationParams = new StationParams();
        stationParams.stationName = resBody.stationName;
        stationParams.address = resBody.address;
        stationParams.picPath = resBody.picPath;
        stationParams.url = resBody.url;
        stationParams.lng = resBody.lng;
        stationParams.lat = resBody.lat;
        stationParams.phone = resBody.phone;
        showInfo(stationParams);
    }

    /**
     * 客车站详情页面加载成功回复文案和图片
     *
     * @param params StationParams
     */
    private void showInfo(StationParams params) {
        if (params != null) {
            TextView tvAddress = findViewById(R.id.tv_address);
            TextView tvTel = findViewById(R.id.tv_tel);
            ImageView ivLogo = findViewById(R.id.iv_logo);
            // Only a non-empty http address is loaded, with the default picture as placeholder;
            // anything else shows the default picture directly.
            if (!TextUtils.isEmpty(params.picPath) && UrlUtils.isHttpUrl(params.picPath)) {
                Picasso.with(this).load(params.picPath).placeholder(R.drawable.ic_city_station_list_default)
                        .into(ivLogo);
            } else {
                ivLogo.setImageResource(R.drawable.ic_city_station_list_default);
            }
            // 地址信息
            if (TextUtils.isEmpty(params.address)) {
                tvAddress.setVisibility(View.GONE);
            } else {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(params.address);
            }
            tvAddress.setOnClickListener(new AddressClickListener(this, params));
            // 电话信息
            List<String> phoneList = getPhoneList(params.phone);
            String phoneStr = getLimitedPhoneString(phoneList);
            if (TextUtils.isEmpty(phoneStr)) {
                tvTel.setVisibility(View.GONE);
            } else {
                tvTel.setVisibility(View.VISIBLE);
                tvTel.setText(phoneStr);
            }
            tvTel.setOnClickListener(new PhoneClickListener(this, phoneList));
        }
    }

    /**
     * Splits on commas. A null phone throws inside the try and yields null, which
     * getLimitedPhoneString treats as empty.
     */
    private List<String> getPhoneList(String phone) {
        List<String> phoneList = null;
        try {
            phoneList = Arrays.asList(phone.split(","));
        } catch (Exception ignored) {
        }
        return phoneList;
    }

    /**
     * Examples: "a,b,c" shows a, then the separator string, then b; "a" shows a; "" splits to
     * [""], gives "" and the row is hidden.
     */
    private String getLimitedPhoneString(List<String> phoneList) {
        String phoneStr = "";
        if (phoneList == null || phoneList.size() == 0) {
            return "";
        } else if (phoneList.size() == 1) {
            phoneStr = phoneList.get(0);
        } else {
            String splitPlaceholder = getString(R.string.city_channel_bus_detail_split_phone_number);
            phoneStr = phoneList.get(0) + splitPlaceholder + phoneList.get(1);
        }
        return phoneStr;
    }

    /**
     * Serializable so it can travel as an intent extra. isParamsValid requires cityName, cityId,
     * stationId and stationName; the other fields are optional.
     */
    public static class StationParams implements ParamValidatable, Serializable {
        public String cityId;
        public String cityName;
        /**
         * 客车站id
         */
        public String stationId;
        /**
         * 客车站名称
         */
        public String stationName;
        /**
         * 客车站位置所在的序号
         */
        public int stationIndex;
        /**
         * 客车站图片
         */
        public String picPath;
        public String lng;
        public String lat;
        public String url;
        public String address;
        public String phone;

        @Override
        public boolean isParamsValid() {
            if (ParamValidator.isEmptyParam(cityName, "cityName")) {
                return false;
            }
            if (ParamValidator.isEmptyParam(cityId, "cityId")) {
                return false;
            }
            if (ParamValidator.isEmptyParam(stationId, "stationId")) {
                return false;
            }
            if (ParamValidator.isEmptyParam(stationName, "stationName")) {
                return false;
            }
            return true;
        }
    }
}
