/*
 * Shows bus station thumbnails as pages in a ViewPager, with each page a three-column grid, plus a
 * "page/count" indicator that updates when a page is selected. Image and page sizes are computed
 * once in the constructor from the screen width. setStations builds one grid page per inner list
 * and replaces the pager's adapter. Tapping a thumbnail flattens every page into one list, marks
 * the tapped station as focused and opens BusStationListMapActivity.
 */
package com.gartetec.main.citychannel.bus;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.view.ViewPagerAdapter;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.citychannelhandler.GetBusStation.BusStation;
import com.squareup.picasso.Picasso;

import app.databinding.BusStationViewPagerBinding;
import app.databinding.LayoutCityBusImageViewsBinding;
import app.databinding.CityBusStationItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 汽车站图片分页列表
 */

public class BusStationImagesView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private BusStationViewPagerBinding binding;
    /**
     * These sizes are fixed for the life of the view and are reused by setStations and by every
     * item holder.
     */
    final int screenWidth;
    final int imageWidth;
    final int imageHeight;
    final int horizontalPadding;
    final int indicatorHeight;

    public BusStationImagesView(@NonNull Context context) {
        this(context, null);
    }

    public BusStationImagesView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusStationImagesView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: with a 1080 px screen and 30 px padding, imageWidth = (1080 - 60) / 3 - 10 =
        // 330 and imageHeight = 330 * 2 / 3 = 220.
        int padding = (int) context.getResources().getDimension(R.dimen.border_padding);
        int textSize = (int) getContext().getResources().getDimension(R.dimen.text_size_small);
        screenWidth = SystemUtils.getDisplayMetrics(getContext()).widthPixels;
        // 每行显示3张图片
        imageWidth = (screenWidth - padding * 2) / 3 - 10;
        // 高宽比例固定为2：3.
        imageHeight = imageWidth * 2 / 3;
        horizontalPadding = padding * 2;
        // Vertical room for the page number text, which is its size plus 10 px.
        indicatorHeight = textSize + 10;
        initView(context);
    }

    public void setStations(String stationsTitle,
                            @NonNull List<List<BusStation>> stationPages) {
        // Hides the placeholder image set in initView and makes the view visible, even if it was
        // hidden before.
        binding.ivDefault.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
        // 宽度为屏幕宽度
        layoutParams.width = screenWidth;
        // 高固定
        layoutParams.height = imageHeight + indicatorHeight + horizontalPadding;
        binding.viewPager.setLayoutParams(layoutParams);

        List<View> pageViews = new ArrayList<>();
        for (List<BusStation> stations : stationPages) {
            LayoutCityBusImageViewsBinding cityBusImageViewsBinding =
                    DataBindingUtil
                            .inflate(LayoutInflater.from(getContext()),
                                    R.layout.layout_city_bus_image_views, this, false);
            ViewGroup.LayoutParams recyclerViewLayoutParams =
                    cityBusImageViewsBinding.recyclerView.getLayoutParams();
            recyclerViewLayoutParams.width = screenWidth;
            recyclerViewLayoutParams.height = imageHeight + indicatorHeight;
            cityBusImageViewsBinding.recyclerView.setLayoutParams(recyclerViewLayoutParams);
            cityBusImageViewsBinding.recyclerView.setLayoutManager(new GridLayoutManager(
                    getContext(), 3, GridLayoutManager.VERTICAL, false));
            // Each page's adapter shows only its own stations but also keeps the full page list
            // and title, so a tap can open the complete list.
            cityBusImageViewsBinding.recyclerView.setAdapter(new StationImageAdapter(stationsTitle,
                    stations, stationPages));
            pageViews.add(cityBusImageViewsBinding.getRoot());
        }
        binding.viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        binding.viewPager.setCurrentItem(0);
        // Called directly so the indicator reflects the new adapter's count straight away.
        setNumberIndicator(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setNumberIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initView(Context context) {
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.view_bus_station_view_pager,
                        this, true);
        // An empty adapter is installed so that getAdapter is non-null before setStations runs.
        // This view is registered to receive page changes.
        binding.viewPager.setAdapter(new ViewPagerAdapter());
        binding.viewPager.addOnPageChangeListener(this);
        binding.ivDefault.setImageResource(R.drawable.bg_bus_home_ad_default);
    }

    private void setNumberIndicator(int position) {
        PagerAdapter adapter = binding.viewPager.getAdapter();
        // With no pages the text is "0/0". Otherwise the page shown is position + 1, so position 1
        // of 3 shows "2/3". Locale.CHINA fixes how the digits are formatted.
        int count = adapter.getCount();
        int page = count == 0 ? 0 : position + 1;
        String numberIndicatorText = String.format(Locale.CHINA, "%d/%d", page, count);
        binding.papeNumberText.setText(numberIndicatorText);
    }

    /**
     * @param stationsTitle
     *         车站列表名称
     * @param focusedStation
     *         初始高亮显示车站
     * @param stationPages
     *         所有分页的车站列表
     */
    private void openStationList(String stationsTitle, @NonNull BusStation focusedStation,
                                 @NonNull List<List<BusStation>> stationPages) {
        // Stations are added in page order. Every station whose stationId equals the tapped one's
        // is marked as focused.
        BusStationListMapActivity.StationListParams listParams =
                new BusStationListMapActivity.StationListParams();
        listParams.cityName = stationsTitle;
        for (List<BusStation> stations : stationPages) {
            for (BusStation station : stations) {
                BusStationListMapActivity.MapStation mapStation =
                        new BusStationListMapActivity.MapStation(station);
                // 判断是否是当前点击的车站
                if (station.stationId.equals(focusedStation.stationId)) {
                    mapStation.focused = true;
                }
                listParams.stations.add(mapStation);
            }
        }
        listParams.fixedPosition = true;
        // The cast requires the view to be hosted with an Activity as its context.
        BusStationListMapActivity.startActivity(((Activity) getContext()), listParams);
        Tracker.trackEvent(getContext(), "cbd_125", "chezhanxiangqing");
    }

    private class StationImageAdapter extends FreeRecyclerViewAdapter {

        private final String stationsTitle;
        private final List<List<BusStation>> stationPages;

        private StationImageAdapter(String stationsTitle, List<BusStation> stations,
                                    List<List<BusStation>> stationPages) {
            this.stationsTitle = stationsTitle;
            this.stationPages = stationPages;
            // The item list for this page is set once, from the stations passed in.
            replaceItems(stations);
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Only TYPE_ITEM rows are expected, and any other view type throws.
            switch (viewType) {
                case BaseItem.TYPE_ITEM:
                    return new ItemViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.view_city_bus_station_item, parent,
                                    false));
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                final BusStation station = (BusStation) getItem(position);
                CityBusStationItemBinding itemBinding = ((ItemViewHolder) holder).binding;
                // A null or empty name is shown as an empty string.
                String stationName =
                        TextUtils.isEmpty(station.stationName) ? "" : station.stationName;
                itemBinding.tvName.setText(stationName);
                // 车站图片不为空，加载车站图片
                if (!TextUtils.isEmpty(station.picPath)) {
                    Picasso.with(getContext())
                            .load(station.picPath)
                            .placeholder(R.drawable.ic_city_station_list_default)
                            .into(itemBinding.ivIcon);
                }
                // The listener is set on every bind, so it always captures the station currently
                // bound to this row.
                itemBinding.getRoot().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStationList(stationsTitle, station, stationPages);
                    }
                });
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {

            CityBusStationItemBinding binding;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
                // Sizes each thumbnail to the imageWidth and imageHeight computed in the outer
                // view's constructor.
                ViewGroup.LayoutParams layoutParams = binding.ivIcon.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                binding.ivIcon.setLayoutParams(layoutParams);
            }
        }
    }
}
