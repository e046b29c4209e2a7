/*
 * Shows the bus stations of one city, given by a serializable params extra, as a list of cards.
 * startActivity launches only when the params pass validation, and onCreate reads them back under
 * the same "params" key. onCreate then wires the stateful layout, swipe refresh and recycler in
 * initViews before getData sends the request, with loading and refresh effects attached. Each time
 * the options menu is prepared, it is rebuilt from the stations in mList, and a map entry appears
 * only when at least one station has coordinates, a name and an address. Each row shows a
 * station's image, name, address and first phone number, and a click passes the station's full
 * details to the detail screen.
 */
package com.gartetec.main.citychannel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerViewHolder;
import com.gartetec.common.UrlUtils;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.utils.ParamValidatable;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.citychannelhandler.GetBusStationList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 汽车站列表
 */
public class BusStationListActivity extends BaseActivity {
    private static final String EVENT_TAG = "cbd_126";

    /**
     * 启动当前Activity
     *
     * @param activity 启动的Activity
     * @param params   启动参数
     */
    public static void startActivity(Activity activity, BusStationParams params) {
        // Invalid params make the call a silent no-op. onCreate dereferences mRequestParams.cityId
        // without a null check, so any other launch path must also supply this extra.
        if (!params.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(activity, BusStationListActivity.class);
        // The key must match the getSerializableExtra("params") read in onCreate.
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    private RecyclerView mRecyclerView;
    BusStationParams mRequestParams;
    /**
     * Starts empty rather than null, and is the source onPrepareOptionsMenu uses to build the map
     * entry.
     */
    List<GetBusStationList.BusStation> mList = new ArrayList<>();
    BaseRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_list);
        mRequestParams = (BusStationParams) getIntent().getSerializableExtra("params");
        initViews();
        // triggerLoad is true here so the first load shows the stateful layout's loading effect.
        getData(mRequestParams.cityId, true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on every prepare; without clearing, the map item would
        // be added again on each call.
        menu.clear();
        // With no stations the menu stays empty, but returning true still lets it be displayed.
        if (mList == null || mList.size() == 0) {
            return true;
        }
        List<BusStationDetailMapActivity.StationLocation> list = new ArrayList<>();
        for (GetBusStationList.BusStation item : mList) {
            BusStationDetailMapActivity.StationLocation stationLocation =
                    new BusStationDetailMapActivity.StationLocation();
            // A coordinate that parses to 0 counts as missing in the filter below, so a station
            // whose lat or lng is exactly 0 never reaches the map.
            stationLocation.lat = JsonUtils.parseFloat(item.lat);
            stationLocation.lng = JsonUtils.parseFloat(item.lng);
            stationLocation.name = item.stationName;
            stationLocation.address = item.address;
            //过滤掉经纬度、站点名字、地址没有的站点
            if (stationLocation.lat == 0 || stationLocation.lng == 0
                    || TextUtils.isEmpty(stationLocation.name)
                    || TextUtils.isEmpty(stationLocation.address)) {
                continue;
            }
            list.add(stationLocation);
        }
        // The entry appears only if some station survived the filter. For example, 5 stations of
        // which 2 lack an address give a map list of 3.
        if (list != null && list.size() > 0) {
            // The listener receives the filtered list, not mList, so the map never sees stations
            // that were dropped above.
            mToolbarMenuHelper.addMenuItem(menu, R.string.city_channel_bus_station_list_menu,
                    new MapMenuClickListener(this, list));
        }
        return true;
    }

    private void initViews() {
        // 加载和错误
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.setOnRefreshedListener(new StationListRefreshedListener(this));
        bindStatefulLayout(statefulLayout);
        // 下拉刷新
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is routed to a listener that is given this activity.
        swipeRefreshLayout.setOnRefreshListener(new StationListSwipeRefreshListener(this));
        bindSwipeRefreshLayout(swipeRefreshLayout);
        // recycler_view
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds spacing between rows, sized from the row_spacing dimension.
        mRecyclerView.addItemDecoration(new com.gartetec.androidcommon.ui.recyclerview.SpacingItemDecoration()
                .setSpacing(getResources().getDimensionPixelSize(R.dimen.row_spacing)));
        // The adapter is set once here; later data changes go through this same instance.
        mAdapter = new BusStationAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取汽车站列表
     *
     * @param cityId      城市
     * @param triggerLoad 是否触发加载效果
     */
    final void getData(String cityId, boolean triggerLoad) {
        GetBusStationList.ReqBody reqBody = new GetBusStationList.ReqBody();
        reqBody.locationId = cityId;
        reqBody.limitNum = String.valueOf(0);
        HttpTask httpTask = new BusStationListTask(this, new HttpTaskCallbackAdapter(this), reqBody);
        // triggerLoad only controls the stateful layout's loading effect. The swipe-refresh effect
        // is attached on every call.
        httpTask.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout, triggerLoad));
        httpTask.appendUIEffect(SwipeRefreshLayoutConfig.build(mSwipeRefreshLayout));
        httpTask.startRequest(true);
    }

    private class BusStationAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates to createItemViewHolder so that each view type inflates the same row
            // layout.
            return createItemViewHolder(parent, viewType);
        }

        public BusStationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new BusStationViewHolder(
                    LayoutInflater.from(BusStationListActivity.this.getContext())
                            .inflate(R.layout.view_city_bustation_list_item, parent, false));
        }
    }

    class BusStationViewHolder
            extends BaseRecyclerViewHolder<BusStationAdapter, GetBusStationList.BusStation> {

        private ImageView iconView;
        private TextView nameView;
        private TextView addressView;
        private TextView phoneView;

        public BusStationViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_addr);
            phoneView = itemView.findViewById(R.id.tv_tel);
            // 根据屏幕宽度调整图片大小
            int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = screenWidth / 4;
            layoutParams.height = screenWidth / 5;
            iconView.setLayoutParams(layoutParams);
        }

        @Override
        public void bind(BusStationAdapter adapter, final GetBusStationList.BusStation position) {
            // The same rounded-corner transformation (radius 3, no border, not oval) is applied to
            // both the default drawable and remote images.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderWidth(0.0F).cornerRadius(3.0F)
                    .oval(false).build();
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 显示图片
            if (TextUtils.isEmpty(position.picPath) ||
                    !UrlUtils.isHttpUrl(position.picPath)) {
                Picasso.with(BusStationListActivity.this.getContext())
                        .load(R.drawable.ic_city_station_list_default)
                        .fit()
                        .transform(transformation)
                        .placeholder(R.drawable.ic_city_station_list_default)
                        .into(iconView);
            } else {
                Picasso.with(BusStationListActivity.this.getContext())
                        .load(position.picPath)
                        .fit()
                        .transform(transformation)
                        .placeholder(R.drawable.ic_city_station_list_default)
                        .into(iconView);
            }
            //显示文字
            nameView.setText(position.stationName);
            // The text is formatted even when the address is empty, but the view is hidden in that
            // case, so the blank template never shows.
            String address = getString(R.string.city_channel_bus_station_list_address,
                    new Object[]{position.address});
            addressView.setVisibility(TextUtils.isEmpty(position.address) ? View.GONE : View.VISIBLE);
            addressView.setText(address);

            //如果有多个电话，取第一个
            String firstTelPhone = firstPart(position.phone);
            String telString = getString(R.string.city_channel_bus_station_list_phone,
                    new Object[]{firstTelPhone});
            phoneView.setVisibility(TextUtils.isEmpty(firstTelPhone) ? View.GONE : View.VISIBLE);
            phoneView.setText(telString);
            // 处理点击事件，跳转到详情页面
            BusStationDetailActivity.StationDetailParams detailParams =
                    new BusStationDetailActivity.StationDetailParams();
            // City id and name come from this screen's request params, not from the station
            // record.
            detailParams.cityId = BusStationListActivity.this.mRequestParams.cityId;
            detailParams.cityName = BusStationListActivity.this.mRequestParams.cityName;
            detailParams.stationName = position.stationName;
            detailParams.picPath = position.picPath;
            detailParams.address = position.address;
            detailParams.phone = position.phone;
            detailParams.lat = position.lat;
            detailParams.lng = position.lng;
            detailParams.stationId = position.stationId;
            // A new listener is set on every bind, so a recycled row always opens the station it
            // currently shows.
            itemView.setOnClickListener(new StationItemClickListener(this, detailParams));
        }

        /**
         * Returns "" for null or empty input. Otherwise it splits on commas and takes the first
         * piece: "A,B" gives "A", ",B" gives "" (the phone row is hidden), and "," splits to an
         * empty array, which also gives "".
         */
        private String firstPart(String unformatted) {
            String result = "";
            if (TextUtils.isEmpty(unformatted)) {
                return result;
            }
            try {
                List<String> arrays = Arrays.asList(unformatted.split(","));
                if (arrays == null || arrays.size() == 0) {
                    return result;
                }
                return arrays.get(0);
            } catch (Exception e) {
                return result;
            }
        }
    }

    /**
     * Travels inside the launch Intent, which is why it is Serializable. Both fields default to
     * "", so they must be set before startActivity will accept the object.
     */
    public static class BusStationParams implements ParamValidatable, Serializable {
        /**
         * 城市ID
         */
        public String cityId = "";
        /**
         * 城市名字
         */
        public String cityName = "";

        @Override
        public boolean isParamsValid() {
            // Both cityId and cityName must pass ParamValidator; the first failure returns false.
            if (ParamValidator.isInvalid(cityId, "cityId")) {
                return false;
            }
            if (ParamValidator.isInvalid(cityName, "cityName")) {
                return false;
            }
            return true;
        }
    }
}
