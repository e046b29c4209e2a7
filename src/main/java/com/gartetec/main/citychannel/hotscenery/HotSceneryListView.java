/*
 * Shows a two-column grid of popular scenic spots for a city, plus a "more" link that opens a web
 * page. loadScenery first checks a shared singleton cache: a cached result is shown at once;
 * otherwise a request by location id is sent, its response fills the grid, and the response is
 * stored in the cache or the cache is cleared. Each outcome is reported to the section controller
 * as loaded, loaded with the true flag, or error. The inner adapter binds image, title and price
 * for each item and routes taps by project type.
 */
package com.gartetec.main.citychannel.hotscenery;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding.CityHotSceneryItemBinding;
import bindings.HotSceneryListBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.common.UrlUtils;
import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.citychannel.CityChannelCache;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.citychannelhandler.GetHotSceneryList;
import com.squareup.picasso.Picasso;

import app.params.CommonStartParams;

public class HotSceneryListView extends LinearLayout {

    private HotSceneryListBinding binding;
    private SceneryAdapter adapter;

    public HotSceneryListView(Context context) {
        super(context);
        init(context);
    }

    public HotSceneryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_city_hot_scenery, this, true);
        // Two columns; the view holder's width calculation below halves the screen width to match
        // this.
        binding.sceneryList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new SceneryAdapter();
        binding.sceneryList.setAdapter(adapter);
        // Hidden until loadScenery has data to show, so an empty or failed section takes no space.
        setVisibility(GONE);
    }

    public void loadScenery(String locationId, final CityChannelFragment.SectionController section) {
        // In this class the cache is only set to a response whose list is non-empty, otherwise to
        // null, so this branch shows the cached list without an emptiness check.
        if (CityChannelCache.getInstance().getHotScenery() != null) {
            binding.moreScenery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the cache when the link is tapped, not captured now; an
                    // empty URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(CityChannelCache.getInstance().getHotScenery().sceneryUrl)) {
                        CommonStartParams webViewParams = new CommonStartParams(
                                CityChannelCache.getInstance().getHotScenery().sceneryUrl);
                        webViewParams.showTitle = true;
                        webViewParams.showShare = true;
                        WebViewActivity.startActivity(getContext(), webViewParams);
                    }
                }
            });
            // Fades the view in from transparent to opaque over 800 ms as it becomes visible.
            ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(800).start();
            setVisibility(VISIBLE);
            adapter.setData(CityChannelCache.getInstance().getHotScenery().sceneryList);
            section.onSectionLoaded(CityChannelFragment.CityChannelSection.HotScenery, false);
        } else {
            GetHotSceneryList.ReqBody reqBody = new GetHotSceneryList.ReqBody();
            reqBody.locationId = locationId;
            new HttpTask<GetHotSceneryList.ResBody>(
                    new HttpTaskCallbackAdapter(getContext()), reqBody) {
                @Override
                protected void onSuccess(SuccessContent<GetHotSceneryList.ResBody> result) {
                    super.onSuccess(result);
                    final GetHotSceneryList.ResBody body = result.getResponse().getBody();
                    // Unlike the cached branch, this listener captures the response body itself,
                    // so the link stays tied to this response.
                    binding.moreScenery.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(body.sceneryUrl)) {
                                CommonStartParams webViewParams = new CommonStartParams(body.sceneryUrl);
                                webViewParams.showTitle = true;
                                webViewParams.showShare = true;
                                WebViewActivity.startActivity(HotSceneryListView.this.getContext(), webViewParams);
                            }
                        }
                    });

                    // A null or empty list hides the section, reports it as loaded with the true
                    // flag, and clears the cache so the next load sends a new request.
                    if (body.sceneryList == null || body.sceneryList.size() == 0) {
                        setVisibility(GONE);
                        section.onSectionLoaded(CityChannelFragment.CityChannelSection.HotScenery, true);
                        CityChannelCache.getInstance().setHotScenery(null);
                    } else {
                        ObjectAnimator.ofFloat(HotSceneryListView.this, "alpha", 0, 1).setDuration(800).start();
                        setVisibility(VISIBLE);
                        adapter.setData(body.sceneryList);
                        section.onSectionLoaded(CityChannelFragment.CityChannelSection.HotScenery, false);
                        // Caching the body lets the next loadScenery call skip the request and
                        // take the cached branch.
                        CityChannelCache.getInstance().setHotScenery(body);
                    }
                }

                @Override
                protected void onError(ErrorContent error) {
                    super.onError(error);
                    setVisibility(GONE);
                    // An error hides the view, passes the error type to the section controller,
                    // and clears the cache so the next load goes to the network again.
                    section.onSectionError(CityChannelFragment.CityChannelSection.HotScenery, error
                            .getErrorType());
                    CityChannelCache.getInstance().setHotScenery(null);
                }

            }.ignoreError().startRequest();
        }
    }

    /**
     * Grid adapter with a single view type, 0, for which it builds a SceneryViewHolder.
     */
    private class SceneryAdapter
            extends FreeRecyclerViewAdapter<GetHotSceneryList.Scenery> {

        @Override
        protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    CityHotSceneryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.layout_city_hot_scenery_item, parent, false);
                    return new SceneryViewHolder(binding.getRoot());
                default:
                    // Any other view type fails at once instead of producing an unbound row.
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SceneryViewHolder) {
                final GetHotSceneryList.Scenery scenery = getItem(position);
                SceneryViewHolder viewHolder = (SceneryViewHolder) holder;

                // Only a non-empty URL that passes UrlUtils validation is loaded. Otherwise any
                // pending Picasso request for this recycled image view is cancelled before the
                // default image is set, so a late load for an earlier item cannot overwrite it.
                if (!TextUtils.isEmpty(scenery.picPath) && UrlUtils.isValidUrl(scenery.picPath)) {
                    Picasso.with(HotSceneryListView.this.getContext()).load(scenery.picPath)
                            .placeholder(R.drawable.ic_city_default)
                            .into(viewHolder.binding.sceneryImage);
                } else {
                    Picasso.with(HotSceneryListView.this.getContext()).cancelRequest(viewHolder.binding.sceneryImage);
                    viewHolder.binding.sceneryImage.setImageResource(R.drawable.ic_city_default);
                }
                String title;
                if (TextUtils.isEmpty(scenery.title)) {
                    title = "";
                } else {
                    title = scenery.title;
                }
                viewHolder.binding.sceneryTitle.setText(title);
                String price = PriceFormatter.format(scenery.price);
                // The currency symbol string is joined in front of a "%s起" pattern and the
                // formatted price fills %s. A price formatted as 99 shows as the symbol followed
                // by 99起.
                price = String.format(
                        HotSceneryListView.this.getContext().getString(R.string.rmb_static_symbol) + "%s起", price);
                viewHolder.binding.sceneryPrice.setText(price);
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps dispatch on projectType. The travel-traffic type opens its
                        // product-detail page with the scenery id as productId, but only when that
                        // id is non-empty. The type declared in GetHotSceneryList opens the item's
                        // booking URL in a web view with a title and sharing. Any other type does
                        // nothing. Both handled cases send the same tracking event.
                        switch (scenery.projectType) {
                            case TravelTrafficProject.PROJECT_TYPE:
                                if (!TextUtils.isEmpty(scenery.sceneryId)) {
                                    TravelTrafficProject project = new TravelTrafficProject();
                                    project.pageIndex = TravelTrafficProject.PageIndex.PRODUCT_DETAIL;
                                    project.pageParams.put("productId", scenery.sceneryId);
                                    WebViewActivity
                                            .startActivity(HotSceneryListView.this.getContext(), new CommonStartParams(project));
                                    TrackUtils.trackEvent(HotSceneryListView.this.getContext(), "cbd_125", "remenjingdian");
                                }
                                break;
                            case GetHotSceneryList.PROJECT_TYPE:
                                CommonStartParams webViewParams = new CommonStartParams(scenery.bookingUrl);
                                webViewParams.showTitle = true;
                                webViewParams.showShare = true;
                                WebViewActivity.startActivity(HotSceneryListView.this.getContext(), webViewParams);
                                TrackUtils.trackEvent(HotSceneryListView.this.getContext(), "cbd_125", "remenjingdian");
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Sizes the item image from the screen width. Six warning_line_space gaps are subtracted, the
     * rest is halved for two columns, two icon paddings come off each card, and the height is two
     * thirds of the width. For example, a 1080 px screen with 10 px spacing and 8 px padding gives
     * (1080 − 60) / 2 − 16 = 494 px wide and 494 × 2 / 3 = 329 px high.
     */
    private class SceneryViewHolder extends RecyclerView.ViewHolder {
        CityHotSceneryItemBinding binding;

        SceneryViewHolder(View v) {
            super(v);
            // Binds to the root view already inflated in onCreateFreeViewHolder, so this binding
            // refers to those same views.
            binding = DataBindingUtil.bind(v);
            int width = ScreenUtils.getDisplayMetrics(getContext()).widthPixels;
            int iconPadding = (int) getContext().getResources().getDimension(R.dimen.icon_padding);
            width -= (int) getContext().getResources()
                    .getDimension(R.dimen.warning_line_space) * 6;
            int cardWidth = width / 2 - iconPadding * 2;
            int cardHeight = cardWidth * 2 / 3;

            ViewGroup.LayoutParams lp = binding.sceneryImage.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            binding.sceneryImage.setLayoutParams(lp);
        }
    }
}
