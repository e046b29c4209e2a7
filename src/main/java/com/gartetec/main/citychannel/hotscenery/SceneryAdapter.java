/*
 * Adapter for the scenic-spot grid: it creates a single item type, and binds each spot's image,
 * title and price. On tap it routes to either a travel-traffic product page or a booking URL
 * depending on the spot's projectType. SceneryViewHolder sizes each image to a 3:2 box derived
 * from the screen width, so two cards fit side by side in the activity's two-column grid.
 */
package com.gartetec.main.citychannel.hotscenery;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.params.CommonStartParams;
import app.util.FormatUtils;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.citychannelhandler.GetHotSceneryList;
import com.squareup.picasso.Picasso;

import app.databinding.CityHotSceneryItemBinding;

/**
 * 景区适配器
 */

class SceneryAdapter extends FreeRecyclerViewAdapter {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Only BaseItem.TYPE_ITEM is supported; any other view type throws.
            case BaseItem.TYPE_ITEM:
                CityHotSceneryItemBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.layout_city_hot_scenery_item,
                                parent,
                                false);
                return new SceneryViewHolder(binding.getRoot());
            default:
                throw new RuntimeException("unknown viewType: " + viewType);
        }
    }


    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SceneryViewHolder) {
            final CityHotSceneryItemBinding binding = ((SceneryViewHolder) holder).binding;
            // The cast relies on items coming from GetHotSceneryList's sceneryList through
            // replaceItems.
            final GetHotSceneryList.Scenery scenery = (GetHotSceneryList.Scenery) getItem(position);

            // Loads only a non-empty http URL. Otherwise it cancels any pending load for this
            // recycled image view and shows the default icon, so a late load cannot replace it.
            if (!TextUtils.isEmpty(scenery.picPath)
                    && UrlUtils.isHttpUrl(scenery.picPath)) {
                Picasso.with(binding.getRoot().getContext())
                        .load(scenery.picPath)
                        .placeholder(R.drawable.ic_city_default)
                        .into(binding.iconView);
            } else {
                Picasso.with(binding.getRoot().getContext()).cancelRequest(binding.iconView);
                binding.iconView.setImageResource(R.drawable.ic_city_default);
            }

            String text = TextUtils.isEmpty(scenery.title) ? "" : scenery.title;
            binding.nameText.setText(text);

            // The price string is normalised by FormatUtils, then inserted after the currency
            // symbol resource and before a fixed suffix via %s.
            String reference = FormatUtils.formatFloatString(scenery.price);
            String price = String.format(binding.getRoot().getContext().getString(R.string.rmb_static_symbol) + "%s起", reference);
            binding.priceText.setText(price);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap behaviour depends on projectType. The travel-traffic type opens a
                    // product detail page only when sceneryId is non-empty. The GetHotSceneryList
                    // type opens bookingUrl with a title bar. Any other value makes the tap do
                    // nothing and records no event.
                    switch (scenery.projectType) {
                        case TravelTrafficProject.PROJECT_TYPE:
                            if (!TextUtils.isEmpty(scenery.sceneryId)) {
                                TravelTrafficProject project = new TravelTrafficProject();
                                project.pageIndex = TravelTrafficProject.PageIndex.PRODUCT_DETAIL;
                                project.pageParams.put("productId", scenery.sceneryId);
                                WebViewActivity.startActivity(
                                        binding.getRoot().getContext(),
                                        new CommonStartParams(project));
                                // Both branches record the same event under the activity's tag,
                                // and only after a page was actually started.
                                Tracker.trackEvent(binding.getRoot().getContext(), HotSceneryListActivity.EVENT_TAG, "jingquxiangqing");
                            }
                            break;
                        case GetHotSceneryList.PROJECT_TYPE:
                            CommonStartParams startParams = new CommonStartParams(scenery.bookingUrl);
                            startParams.finishOnSuccess = true;
                            startParams.showTitle = true;
                            WebViewActivity.startActivity(binding.getRoot().getContext(), startParams);
                            Tracker.trackEvent(binding.getRoot().getContext(), HotSceneryListActivity.EVENT_TAG, "jingquxiangqing");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Static nested class, so it reads sizes through the item view's own context.
     */
    private static class SceneryViewHolder extends RecyclerView.ViewHolder {
        CityHotSceneryItemBinding binding;

        SceneryViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            int screenWidth = SystemUtils.getDisplayMetrics(view.getContext()).widthPixels;
            int iconPadding = ((int) view.getContext().getResources().getDimension(R.dimen.icon_padding));
            int warningLineSpace = (int) view.getContext().getResources().getDimension(R.dimen.warning_line_space);
            // The screen width minus six line spaces is split in two, then both paddings are
            // removed. For example, width 1080, space 10 and padding 8 give (1080 - 60) / 2 - 16 =
            // 494 px.
            int widthPerItem = (screenWidth - warningLineSpace * 6) / 2 - iconPadding * 2;
            // Height is two thirds of the width with integer division: 494 * 2 / 3 = 329 px.
            int heightPerItem = widthPerItem * 2 / 3;
            ViewGroup.LayoutParams layoutParams = binding.iconView.getLayoutParams();
            layoutParams.width = widthPerItem;
            layoutParams.height = heightPerItem;
            binding.iconView.setLayoutParams(layoutParams);
        }
    }

}
