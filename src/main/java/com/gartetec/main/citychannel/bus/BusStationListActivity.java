/*
 * Shows the bus stations of one city, fetched over HTTP and listed in a RecyclerView, with an
 * optional toolbar entry that opens them on a map. The city arrives as a serialized
 * CityChannelState under the "params" key, which onCreate reads either from saved state or from
 * the launching intent before building the views and starting the first request. Each request
 * clears mList and invalidates the options menu; success swaps in the response list and feeds it
 * to the adapter, and both success and error invalidate the menu again. onPrepareOptionsMenu then
 * rebuilds the map entry from whichever stations carry coordinates, name and address, and row taps
 * open a detail screen.
 */
package com.gartetec.main.citychannel.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.main.citychannel.CityChannelState;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.citychannelhandler.GetBusStation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import app.databinding.CityBusStationListBinding;
import app.databinding.CityBusStationListItemBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import android.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 城市频道：汽车站列表
 */
@ActivityDesc(pageId = "城市频道", pageLabel = "汽车站列表")
public class BusStationListActivity extends BaseActivity {

    /**
     * Shared by both tracked actions, the map menu tap and the station row tap, which differ only
     * in the event label.
     */
    private static final String EVENT_TAG = "cbd_126";

    private CityBusStationListBinding mBinding;
    private FreeRecyclerViewAdapter mAdapter;
    /**
     * Replaced wholesale by the response list on success rather than filled in place, so
     * onPrepareOptionsMenu also guards against null.
     */
    @NonNull
    private List<GetBusStation.BusStation> mList = new ArrayList<>();
    /**
     * Saved under the same "params" key the intent uses, so onCreate can read it from either
     * source with one key.
     */
    @Nullable
    private CityChannelState mCachedCity;

    public static void startActivity(@NonNull Activity activity, @NonNull CityChannelState cityState) {
        // Without city info nothing is launched and the caller gets no signal, so every later use
        // of mCachedCity can assume a city code and name.
        if (!cityState.hasCityInfo()) {
            return;
        }
        Intent intent = new Intent(activity, BusStationListActivity.class);
        intent.putExtra("params", cityState);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_city_bus_station_list);
        // Saved state wins over the intent so a recreated activity keeps the city it was showing.
        if (savedInstanceState != null) {
            mCachedCity = (CityChannelState) savedInstanceState.getSerializable("params");
        } else {
            mCachedCity = (CityChannelState) getIntent().getSerializableExtra("params");
        }
        initViews();
        // Only this first load shows the full progress view; retry and pull-to-refresh pass false
        // and rely on their own indicators.
        getData(mCachedCity.cityCode, true);
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // invalidateOptionsMenu is called before and after every request, so the menu is cleared
        // and rebuilt each time instead of having items appended repeatedly.
        menu.clear();
        if (mList == null || mList.size() == 0) {
            return true;
        }
        final List<BusStationDetailMapActivity.MapStation> mapStationList = new ArrayList<>();
        for (GetBusStation.BusStation item : mList) {
            // A zero latitude or longitude counts as missing, so a station at lat 0 is dropped
            // from the map even if its name and address are set.
            if (item.lat != 0 && item.lng != 0 && !TextUtils.isEmpty(item.stationName) && !TextUtils.isEmpty(item.address)) {
                BusStationDetailMapActivity.MapStation mapItem = new BusStationDetailMapActivity.MapStation();
                mapItem.latitude = item.lat;
                mapItem.longitude = item.lng;
                mapItem.name = item.stationName;
                mapItem.address = item.address;
                mapStationList.add(mapItem);
            }
        }
        // The map entry appears only when at least one station passes the filter; an empty or
        // all-filtered list leaves the toolbar empty.
        if (mapStationList.size() > 0) {
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.bus_stations_map, new Runnable() {
                @Override
                public void run() {
                    BusStationDetailMapActivity.RequestParams params = new BusStationDetailMapActivity.RequestParams();
                    params.stationName = getString(R.string.bus_stations_map);
                    params.cityId = mCachedCity.cityCode;
                    params.cityName = mCachedCity.cityName;
                    // The list captured here belongs to this menu build; after a refresh the next
                    // invalidation builds a fresh list and a new Runnable.
                    params.stations = mapStationList;
                    params.hideBackButton = false;
                    BusStationDetailMapActivity.startActivity(BusStationListActivity.this, params);
                    Tracker.trackEvent(BusStationListActivity.this, EVENT_TAG, "chezhanditu");
                }
            });
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mCachedCity);
    }

    private void initViews() {
        // Retry from the stateful layout's error view reloads without the full progress view.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe spinner is stopped here because the request's SwipeRefreshListener
                // effect manages refresh state itself.
                getSwipeRefreshLayout().setRefreshing(false);
                getData(mCachedCity.cityCode, false);
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSwipeRefreshLayout().setRefreshing(false);
                getData(mCachedCity.cityCode, false);
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mBinding.recyclerView.setLayoutManager(mLinearLayoutManager);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration()
                .setSize(getResources().getDimensionPixelSize(R.dimen.row_spacing)));

        mAdapter = new StationAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData(String cityCode, boolean showProgressBar) {
        GetBusStation.ReqBody requestBody = new GetBusStation.ReqBody();
        requestBody.locationId = cityCode;
        requestBody.limitNum = String.valueOf(0);
        HttpTask<GetBusStation.ResBody> getBusStationTask = new HttpTask<GetBusStation.ResBody>(this, requestBody) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clearing mList before the request hides the map entry while loading; the adapter
                // is not cleared, so the old rows stay visible until success replaces them.
                mList.clear();
                invalidateOptionsMenu();
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusStation.ResBody> response) {
                super.onSuccess(response);
                GetBusStation.ResBody resBody = response.getResponse().getBody();
                mList = resBody.busStationList;
                // Passing the station list straight to the adapter works because each BusStation
                // is treated as a BaseItem, as the cast in bindItemViewHolder shows.
                mAdapter.replaceItems(mList);
                invalidateOptionsMenu();
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                invalidateOptionsMenu();
            }
        };
        // UI effects attach to the task, so the stateful layout and swipe refresh follow the
        // request's progress without code in the callbacks above.
        getBusStationTask.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgressBar));
        getBusStationTask.appendUIEffect(SwipeRefreshListener.create());
        getBusStationTask.startRequest(true);
    }

    private class StationAdapter extends FreeRecyclerViewAdapter {

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only BaseItem.TYPE_ITEM rows exist here; any other view type from the adapter ends
            // in the exception below.
            switch (viewType) {
                case BaseItem.TYPE_ITEM:
                    CityBusStationListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.view_city_bus_station_list_item, parent, false);
                    return new StationViewHolder(binding.getRoot());
            }
            throw new RuntimeException("unknown viewType: " + viewType);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseItem item = getItem(position);
            switch (item.getViewType()) {
                case BaseItem.TYPE_ITEM:
                    StationViewHolder viewHolder = (StationViewHolder) holder;
                    final GetBusStation.BusStation busStation = (GetBusStation.BusStation) item;
                    // Rounded 3dp corners with no border, applied to both the remote image and the
                    // fallback so every row has the same shape.
                    Transformation transformation = new RoundedTransformationBuilder()
                            .borderWidthDp(0f).cornerRadiusDp(3f).oval(false)
                            .build();
                    viewHolder.binding.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Only non-empty http URLs are loaded from the network; anything else shows
                    // the default drawable directly, which is also the placeholder while a remote
                    // image loads.
                    if (!TextUtils.isEmpty(busStation.picPath) && UrlUtils.isHttpUrl(busStation.picPath)) {
                        Picasso.with(getContext()).load(busStation.picPath).fit()
                                .transform(transformation).placeholder(R.drawable.ic_city_station_list_default)
                                .into(viewHolder.binding.ivIcon);
                    } else {
                        Picasso.with(getContext()).load(R.drawable.ic_city_station_list_default).fit()
                                .transform(transformation).placeholder(R.drawable.ic_city_station_list_default)
                                .into(viewHolder.binding.ivIcon);
                    }

                    viewHolder.binding.tvName.setText(busStation.stationName);
                    // The address text is formatted even when empty, but the view is hidden in
                    // that case so the bare label never shows.
                    String address = getString(R.string.city_channel_bus_station_list_address, busStation.address);
                    viewHolder.binding.tvAddr.setVisibility(TextUtils.isEmpty(busStation.address) ? View.GONE : View.VISIBLE);
                    viewHolder.binding.tvAddr.setText(address);

                    // Only the first number is shown in the row; for "123,456" the row shows
                    // "123".
                    String phone = firstPhone(busStation.phone);
                    String phoneText = getString(R.string.city_channel_bus_station_list_phone, phone);
                    viewHolder.binding.tvTel.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                    viewHolder.binding.tvTel.setText(phoneText);
                    final BusStationDetailActivity.BusStationParams params = new BusStationDetailActivity.BusStationParams();
                    params.cityId = mCachedCity.cityCode;
                    params.cityName = mCachedCity.cityName;
                    params.stationName = busStation.stationName;
                    params.picPath = busStation.picPath;
                    params.address = busStation.address;
                    // The detail screen receives the full, unsplit phone string, unlike the single
                    // number displayed in the list.
                    params.phone = busStation.phone;
                    params.lat = busStation.lat;
                    params.lng = busStation.lng;
                    params.stationId = busStation.stationId;

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusStationDetailActivity.startActivity(BusStationListActivity.this, params);
                            Tracker.trackEvent(BusStationListActivity.this, EVENT_TAG, "chezhanxiangqing");
                        }
                    });
                    break;
            }
        }

        /**
         * TextUtils.isEmpty also returns true for null, so null and "" both yield "". Input ","
         * splits to an empty array because trailing empty strings are dropped, so the size check
         * returns "" rather than indexing past the end.
         */
        private String firstPhone(@NonNull String input) {
            if (TextUtils.isEmpty(input)) {
                return "";
            }

            try {
                List<String> phoneList = Arrays.asList(input.split(","));
                return phoneList.size() == 0 ? "" : phoneList.get(0);
            } catch (Exception ignore) {
                return "";
            }
        }

    }

    /**
     * Wraps the row binding so bindItemViewHolder can reach the icon, name, address and phone
     * views without lookups.
     */
    private class StationViewHolder extends RecyclerView.ViewHolder {
        private CityBusStationListItemBinding binding;

        private StationViewHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
            DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            ViewGroup.LayoutParams layoutParams = binding.ivIcon.getLayoutParams();
            // The icon is sized from screen width rather than from the layout file, at a 5:4
            // ratio; on a 1080-pixel-wide screen it becomes 270 by 216 pixels.
            layoutParams.width = screenWidth / 4;
            layoutParams.height = screenWidth / 5;
            binding.ivIcon.setLayoutParams(layoutParams);
        }
    }
}
