/*
 * Shows a three-column grid of popular departure–destination routes for the city channel, hidden
 * until data arrives. loadHotLines fills the adapter from data cached in CityChannelManager or, if
 * nothing is cached, from a GetHotLineList request for the given location. It then fades the view
 * in and reports the outcome to the fragment's listener. Tapping a route opens
 * BusSearchListActivity for that city pair with one ticket, and records a tracking event.
 */
package com.gartetec.main.citychannel.hotline;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bz.HotLineItemBinding;
import bz.HotLineListBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeItem;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.citychannel.CityChannelManager;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.citychannelhandler.GetHotLineList;

import java.util.Calendar;
import java.util.Date;

/**
 * 热门线路view
 */
public class HotLineListView extends LinearLayout {

    /**
     * Binding for the inflated layout; recyclerView inside it hosts the route grid.
     */
    private HotLineListBinding binding;
    /**
     * Shared between initViews and loadHotLines, which pushes route lists into it.
     */
    private FreeRecyclerViewAdapter adapter;

    public HotLineListView(Context context) {
        super(context, null);
        initViews(context);
    }

    public HotLineListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_city_hot_line, this, true);
        // Three spans per row, scrolling vertically, so routes fill rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new HotLineAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Stays hidden until loadHotLines has a non-empty list or cached data to show.
        setVisibility(GONE);
    }

    /**
     * 加载热门线路数据
     *
     * @param locationId 当前区域id
     * @param listener   刷新数据回调
     */
    public void loadHotLines(String locationId, final CityChannelFragment.Listener listener) {
        // The cached branch takes hotLineList as it is, with no null or empty check, and never
        // hides the view.
        if (CityChannelManager.getInstance().getData() != null) {//有缓存直接用缓存
            adapter.setData(CityChannelManager.getInstance().getData().hotLineList);
            setVisibility(VISIBLE);
            // Fades the view from fully transparent to opaque over 800 ms each time data is shown.
            ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(800).start();
            // The last argument is false on both paths that display routes and true only when the
            // server returns no routes.
            listener.onLoaded(CityChannelFragment.Module.HotLine, false);
        } else {//没有缓存才会调接口
            GetHotLineList.ReqBody reqBody = new GetHotLineList.ReqBody();
            reqBody.locationId = locationId;
            // The callbacks run inside this view, so they change its visibility and the adapter
            // directly.
            new HttpTask<GetHotLineList.ResBody>(new HttpTaskCallbackAdapter(getContext()), reqBody) {
                @Override
                protected void onSuccess(SuccessContent<GetHotLineList.ResBody> responseContent) {
                    // The base handler runs first, before this view reacts.
                    super.onSuccess(responseContent);
                    GetHotLineList.ResBody resBody = responseContent.getResponse().getBody();
                    // A null or zero-size list counts as "no routes": the view stays hidden and
                    // the listener is told it is empty.
                    if (resBody.hotLineList == null || resBody.hotLineList.size() == 0) {
                        setVisibility(GONE);
                        listener.onLoaded(CityChannelFragment.Module.HotLine, true);
                        // The empty result clears the hot-line cache entry.
                        CityChannelManager.getInstance().setHotLineData(null);
                    } else {
                        adapter.setData(resBody.hotLineList);
                        setVisibility(VISIBLE);
                        ObjectAnimator.ofFloat(HotLineListView.this, "alpha", 0, 1).setDuration(800).start();
                        listener.onLoaded(CityChannelFragment.Module.HotLine, false);
                        // Caching the whole response is what later calls reach through
                        // CityChannelManager.getData().
                        CityChannelManager.getInstance().setHotLineData(resBody);
                    }
                }

                // On failure the view hides, the error type goes to the listener, and the hot-line
                // cache entry is cleared.
                @Override
                protected void onError(ErrorContent errorContent) {
                    super.onError(errorContent);
                    setVisibility(GONE);
                    listener.onLoadError(CityChannelFragment.Module.HotLine, errorContent.getErrorType());
                    CityChannelManager.getInstance().setHotLineData(null);
                }
            }.ignoreError().startRequest();
        }
    }

    /**
     * Handles view type 0 only; creating any other type throws, while binding any other type does
     * nothing.
     */
    private class HotLineAdapter<T extends FreeItem> extends FreeRecyclerViewAdapter<T> {
        @Override
        protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    HotLineItemBinding hotLineItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_city_hot_line_item, parent, false);
                    return new HotLineViewHolder(hotLineItemBinding.getRoot());
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, int position) {
            T item = getItem(position);
            switch (item.getViewType()) {
                case 0:
                    // Assumes every item with view type 0 is a GetHotLineList.HotLine; any other
                    // item class would fail here with a ClassCastException.
                    final GetHotLineList.HotLine hotLine = (GetHotLineList.HotLine) item;
                    HotLineViewHolder hotLineViewHolder = (HotLineViewHolder) holder;
                    // Label reads "departure - destination", e.g. "A - B" for dptCity A and
                    // destCity B.
                    hotLineViewHolder.binding.lineText.setText(hotLine.dptCity + " - " + hotLine.destCity);
                    hotLineViewHolder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Calendar calendar = Calendar.getInstance();
                            // From 18:00 on, the search date moves to the next day; at 19:30 on
                            // the 5th it becomes 19:30 on the 6th, while at 17:59 it stays the
                            // 5th.
                            if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                                calendar.add(Calendar.DAY_OF_MONTH, 1);//大于18点，默认购买第二天车票
                            }
                            Date showDate = calendar.getTime();

                            BusSearchListActivity.SearchParam param = new BusSearchListActivity.SearchParam();
                            param.departCity = hotLine.dptCity;
                            param.arriveCity = hotLine.destCity;
                            param.departDate = showDate;
                            // Each route search starts with a fixed count of one ticket.
                            param.ticketCount = 1;
                            BusSearchListActivity.startActivity(HotLineListView.this.getContext(), param);

                            TrackUtils.trackEvent(HotLineListView.this.getContext(), "cbd_125", "remenxianlu");//城际频道热门线路点击
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private class HotLineViewHolder extends RecyclerView.ViewHolder {
        HotLineItemBinding binding;

        public HotLineViewHolder(View itemView) {
            super(itemView);
            // itemView is the root of an already inflated binding, so bind returns that binding
            // for use when the holder is bound.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
