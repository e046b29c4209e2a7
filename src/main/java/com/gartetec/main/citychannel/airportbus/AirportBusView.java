/*
 * Shows up to three airport shuttle lines for a city in a list, followed by a footer row that
 * opens the full shuttle page. loadAirportBus first checks the shared CityChannelState singleton
 * for a cached response and otherwise requests the list for the given city name. Either path ends
 * in showAirportBusList, which fades the view in, fills the adapter and reports to the listener.
 * An empty result or a request error hides the view, clears the cache and also reports to the
 * listener. The adapter binds each row by its serviceType and builds the page parameters passed to
 * WebViewActivity when a row is tapped.
 */
package com.gartetec.main.citychannel.airportbus;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.util.FormatUtils;
import app.databinding.ViewAirportBusBinding;
import app.databinding.AirportBusFooterBinding;
import app.databinding.AirportBusItemBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.citychannel.CityChannelState;
import com.gartetec.main.citychannel.featuredproduct.DividerItemDecoration;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.citychannelhandler.GetAirportBusList;

import java.util.List;

/**
 * 城市频道机场接送大巴
 */
public class AirportBusView extends LinearLayout {
    /**
     * Created once in initView and used by both load paths; it also keeps the city name that the
     * footer click needs.
     */
    private AirportBusAdapter adapter;

    public AirportBusView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AirportBusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始机场接送大巴view
     */
    private void initView(@NonNull Context context) {
        // Inflating with attachToRoot true places the layout's views inside this LinearLayout, so
        // the binding's views become children of this view.
        ViewAirportBusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_airport_bus, this, true);

        // RecyclerView 设置
        float margin = getContext().getResources().getDimension(R.dimen.border_padding);
        // The dimension is read as a float and truncated to whole pixels for both margins of the
        // divider.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(getContext(),
                R.drawable.shape_dash_product), (int) margin, (int) margin);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AirportBusAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.airportBusImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The view stays hidden until loadAirportBus has data to show, so a slow, empty or failed
        // load never leaves a blank block on screen.
        setVisibility(GONE);
    }

    /**
     * 加载机场接送大巴数据
     */
    public void loadAirportBus(@NonNull String cityName, @NonNull final CityChannelFragment.DataLoadedListener listener) {
        // The city is set before either load path runs, so the footer's click already has it when
        // the list appears.
        adapter.setCityName(cityName);
        // A cached body was stored after trimming and adding the footer, so its list is shown as
        // it is, without a second footer.
        if (CityChannelState.getInstance().getAirportBus() != null) {
            showAirportBusList(CityChannelState.getInstance().getAirportBus().airportLineList, listener);
        } else {
            GetAirportBusList.ReqBody requestBody = new GetAirportBusList.ReqBody();
            requestBody.cityName = cityName;
            HttpTask<GetAirportBusList.ResBody> task = new HttpTask<GetAirportBusList.ResBody>(new DefaultViewHost(getContext()), requestBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetAirportBusList.ResBody> result) {
                    super.onSuccess(result);
                    final GetAirportBusList.ResBody responseBody = result.getResponse().getBody();
                    // An empty list is handled like an error: the view is hidden, the listener
                    // gets true, and the cache is cleared so the next call sends a new request.
                    if (responseBody.airportLineList.size() == 0) {
                        setVisibility(GONE);
                        listener.onDataLoaded(CityChannelFragment.ServiceType.AirportBus, true);
                        CityChannelState.getInstance().setAirportBus(null);
                    } else {
                        // Keeps only the first three lines. For example, five lines become three
                        // rows plus the footer, four items in total.
                        if (responseBody.airportLineList.size() > 3) {
                            responseBody.airportLineList = responseBody.airportLineList.subList(0, 3);
                        }
                        // The footer is an AirportBus with only its view type set.
                        // createItemViewHolder gives it the footer layout, and bindItemViewHolder
                        // reads none of its line fields.
                        GetAirportBusList.AirportBus footer = new GetAirportBusList.AirportBus();
                        footer.setViewType(AirportBusAdapter.VIEW_TYPE_FOOTER);
                        responseBody.airportLineList.add(footer);
                        showAirportBusList(responseBody.airportLineList, listener);
                        // The cached body holds the trimmed list with the footer already added,
                        // which the cached branch at the top relies on.
                        CityChannelState.getInstance().setAirportBus(responseBody);
                    }
                }

                @Override
                protected void onError(HttpError error) {
                    super.onError(error);
                    setVisibility(GONE);
                    listener.onDataLoaded(CityChannelFragment.ServiceType.AirportBus, true);
                    CityChannelState.getInstance().setAirportBus(null);
                }
            };
            // StatefulLayoutListener shows progress while the request runs.
            task.appendUIEffect(StatefulLayoutListener.createWithProgress(true));
            task.ignoreError().startRequest();
        }
    }

    /**
     * 以渐显动画显示数据
     */
    private void showAirportBusList(@NonNull List<GetAirportBusList.AirportBus> list, @NonNull CityChannelFragment.DataLoadedListener listener) {
        // Alpha runs from 0 to 1 over 800 ms. Because the view is made visible only after the
        // animation starts, it appears transparent and then fades in.
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1).setDuration(800).start();
        setVisibility(VISIBLE);
        adapter.replaceItems(list);
        // false tells the listener that this section is showing; the empty and error paths pass
        // true.
        listener.onDataLoaded(CityChannelFragment.ServiceType.AirportBus, false);
    }

    private class AirportBusAdapter extends FreeRecyclerViewAdapter {
        /**
         * View-type value for the footer row, compared in createItemViewHolder and getItemCount.
         */
        private static final int VIEW_TYPE_FOOTER = 12;
        private String cityName;

        /**
         * notifyDataSetChanged rebinds the rows, so later footer clicks use the new city.
         */
        public void setCityName(String cityName) {
            this.cityName = cityName;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == BaseItem.TYPE_ITEM) {
                AirportBusItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.view_airport_bus_item, parent, false);
                viewHolder = new ItemViewHolder(binding.getRoot());
            } else if (viewType == VIEW_TYPE_FOOTER) {
                AirportBusFooterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.view_airport_bus_footer, parent, false);
                viewHolder = new FooterViewHolder(binding.getRoot());
            } else {
                // Any view type other than the item and footer types fails at once here.
                throw new RuntimeException("unknown viewType: " + viewType);
            }
            return viewHolder;
        }

        /**
         * Counts only entries whose view type is 0 or VIEW_TYPE_FOOTER, so other entries in items
         * get no row. With three lines and a footer the count is 4.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            for (BaseItem item : items) {
                if (item.getViewType() == 0 || item.getViewType() == VIEW_TYPE_FOOTER) {
                    count++;
                }
            }
            return count;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                final AirportBusItemBinding itemBinding = ((ItemViewHolder) viewHolder).binding;
                final GetAirportBusList.AirportBus item = (GetAirportBusList.AirportBus) getItem(position);
                // serviceType is a string parsed to an int: 1 and 2 each bind the row in their own
                // way, and any other value binds nothing.
                if (JsonUtils.parseInt(item.serviceType) == 1) {
                    // 进港的接送机
                    final String startCity = TextUtils.isEmpty(item.airportCityName) ? "" : item.airportCityName;
                    final String endCity = TextUtils.isEmpty(item.cityName) ? "" : item.cityName;
                    final String startStation = TextUtils.isEmpty(item.airportName) ? "" : item.airportName;
                    // In this branch the left text shows the alias and the right text the city
                    // name. The serviceType 2 branch shows the city first and then the alias.
                    String destText = TextUtils.isEmpty(item.aliasName) ? "" : item.aliasName;
                    itemBinding.departText.setText(destText);
                    itemBinding.destText.setText(endCity);
                    String price = FormatUtils.formatFloatString(item.price);
                    // The currency symbol from resources is put in front of the "%s起" pattern, and
                    // the formatted price fills the %s.
                    final String priceText = String.format(getContext().getString(R.string.rmb_static_symbol) + "%s起", price);
                    itemBinding.priceText.setText(priceText);
                    // The click uses the values captured for this row. tabIndex is 1 here and 0 in
                    // the other branch and in the footer; the airport name and code are sent as
                    // startStation and siteCode.
                    itemBinding.getRoot().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AirportBusProject project = new AirportBusProject();
                            project.pageIndex = AirportBusProject.PageIndex.HOME;
                            project.pageParams.put("tabIndex", "1");
                            project.pageParams.put("startStation", startStation);
                            project.pageParams.put("startCity", startCity);
                            project.pageParams.put("endCity", endCity);
                            project.pageParams.put("aliasName", item.aliasName);
                            project.pageParams.put("siteCode", item.airportCode);
                            WebViewActivity.startActivity(getContext(), new CommonStartParams(project));
                            Tracker.trackEvent(getContext(), "cbd_125", "jichangjiesongxianlu");
                        }
                    });
                } else if (JsonUtils.parseInt(item.serviceType) == 2) {
                    // 出港送机
                    final String startCity = TextUtils.isEmpty(item.cityName) ? "" : item.cityName;
                    // Start and end are the reverse of the serviceType 1 branch: the city is the
                    // start and the airport city is the end. The airport name is sent as
                    // endStation, and no siteCode is sent.
                    final String endCity = TextUtils.isEmpty(item.airportCityName) ? "" : item.airportCityName;
                    final String endStation = TextUtils.isEmpty(item.airportName) ? "" : item.airportName;
                    String departText = TextUtils.isEmpty(item.cityName) ? "" : item.cityName;
                    String destText = TextUtils.isEmpty(item.aliasName) ? "" : item.aliasName;
                    itemBinding.departText.setText(departText);
                    itemBinding.destText.setText(destText);
                    String price = FormatUtils.formatFloatString(item.price);
                    final String priceText = String.format(getContext().getString(R.string.rmb_static_symbol) + "%s起", price);
                    itemBinding.priceText.setText(priceText);
                    itemBinding.getRoot().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AirportBusProject project = new AirportBusProject();
                            project.pageIndex = AirportBusProject.PageIndex.HOME;
                            project.pageParams.put("tabIndex", "0");
                            project.pageParams.put("startCity", startCity);
                            project.pageParams.put("endCity", endCity);
                            project.pageParams.put("endStation", endStation);
                            project.pageParams.put("aliasName", item.aliasName);
                            WebViewActivity.startActivity(getContext(), new CommonStartParams(project));
                            Tracker.trackEvent(getContext(), "cbd_125", "jichangjiesongxianlu");
                        }
                    });
                }
            }
            // A holder is one type or the other, so only one of the two blocks runs for a given
            // row.
            if (viewHolder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
                footerViewHolder.binding.getRoot().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a city name a footer tap does nothing. Otherwise it opens the
                        // same page at tabIndex 0 with only startCity set.
                        if (!TextUtils.isEmpty(cityName)) {
                            AirportBusProject project = new AirportBusProject();
                            project.pageIndex = AirportBusProject.PageIndex.HOME;
                            project.pageParams.put("tabIndex", "0");
                            project.pageParams.put("startCity", cityName);
                            WebViewActivity.startActivity(getContext(), new CommonStartParams(project));
                            Tracker.trackEvent(getContext(), "cbd_125", "gengduojichang");
                        }
                    }
                });
            }
        }

        /**
         * The listener set in the constructor is replaced on the same root view each time the
         * footer is bound.
         */
        private class FooterViewHolder extends RecyclerView.ViewHolder {
            AirportBusFooterBinding binding;

            private FooterViewHolder(@NonNull View itemView) {
                super(itemView);
                // bind returns the binding for the view already inflated in createItemViewHolder.
                binding = DataBindingUtil.bind(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            AirportBusItemBinding binding;

            private ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
            }
        }
    }
}
