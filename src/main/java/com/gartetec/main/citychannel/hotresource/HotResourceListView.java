/*
 * Shows a two-column grid of hot products for a city and keeps itself hidden until data decides
 * whether it should appear. loadHotResource first checks the single response body held by the
 * CityChannelState singleton. If there is none, it requests GetCityHotResource for the given
 * location id. A non-empty result fades the view in, fills HotResourceAdapter and is stored back
 * into that shared state. An empty result or an error hides the view and clears the stored body,
 * and the DataLoadedListener hears of every outcome shown here. HotResourceAdapter binds each
 * product to a card whose tap opens the product page in WebViewActivity.
 */
package com.gartetec.main.citychannel.hotresource;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.citychannel.CityChannelState;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.citychannelhandler.GetCityHotResource;
import com.squareup.picasso.Picasso;

import app.databinding.CityHotResourceBinding;
import app.databinding.CityHotResourceItemBinding;
import app.params.CommonStartParams;
import app.servicetype.JsonUtils;
import app.util.SystemUtils;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

public class HotResourceListView extends LinearLayout {
    private CityHotResourceBinding binding;
    private HotResourceAdapter adapter;

    public HotResourceListView(Context context) {
        super(context);
        initView(context);
    }

    public HotResourceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated layout to this LinearLayout, so its views become
        // children of this view and the binding refers to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_city_hot_resource, this, true);
        // Two columns, which matches the half-screen-width icon size computed in ItemViewHolder.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new HotResourceAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Starts hidden; only a non-empty result from loadHotResource makes it visible.
        setVisibility(GONE);
    }

    /**
     * The second argument to listener.onDataLoaded is true when the section ends up hidden (empty
     * list or error) and false when it is shown. Each branch below makes one such call.
     */
    public void loadHotResource(String locationId, final @NonNull CityChannelFragment.DataLoadedListener listener) {
        // The "more" listener is set again on every call, replacing any earlier one.
        binding.tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), "cbd_125", "gengduoshangpin");
                VipCenterProject project = new VipCenterProject();
                CommonStartParams startParams = new CommonStartParams(project);
                startParams.requestCode = 1;
                startParams.finishOnSuccess = false;
                WebViewActivity.startActivity(getContext(), startParams);
            }
        });
        // The shared state holds one body with no location key, so a stored body is reused
        // whatever locationId is passed. Within this class only non-empty successful responses are
        // stored; empty and failed loads store null.
        GetCityHotResource.ResBody cachedResponseBody = CityChannelState.getInstance().getHotResource();
        if (cachedResponseBody != null) {
            // Fades alpha from 0 to 1 over 800 ms while the view becomes visible.
            ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f).setDuration(800).start();
            setVisibility(VISIBLE);
            adapter.replaceItems(cachedResponseBody.singleProductList);
            listener.onDataLoaded(CityChannelFragment.ServiceType.HotResource, false);
        } else {
            GetCityHotResource.ReqBody requestBody = new GetCityHotResource.ReqBody();
            requestBody.locationId = locationId;
            new HttpTask<GetCityHotResource.ResBody>(new DefaultViewHost(getContext()), requestBody) {

                @Override
                protected void onSuccess(@NonNull HttpResult<GetCityHotResource.ResBody> result) {
                    super.onSuccess(result);
                    GetCityHotResource.ResBody responseBody = result.getResponse().getBody();
                    // An empty product list is handled like an error: hide, report true, and clear
                    // the cache so the next load requests again.
                    if (responseBody.singleProductList.size() == 0) {
                        setVisibility(GONE);
                        listener.onDataLoaded(CityChannelFragment.ServiceType.HotResource, true);
                        CityChannelState.getInstance().setHotResource(null);
                    } else {
                        ObjectAnimator.ofFloat(HotResourceListView.this, "alpha", 0.0f, 1.0f).setDuration(800).start();
                        setVisibility(VISIBLE);
                        adapter.replaceItems(responseBody.singleProductList);
                        listener.onDataLoaded(CityChannelFragment.ServiceType.HotResource, false);
                        // Stored after the adapter is filled, so a later loadHotResource call
                        // takes the cached branch and skips the request.
                        CityChannelState.getInstance().setHotResource(responseBody);
                    }
                }

                @Override
                protected void onError(@NonNull HttpError error) {
                    super.onError(error);
                    // On failure the section stays hidden and reports true, as it does for an
                    // empty result.
                    setVisibility(GONE);
                    listener.onDataLoaded(CityChannelFragment.ServiceType.HotResource, true);
                    CityChannelState.getInstance().setHotResource(null);
                }
            }.ignoreError().startRequest();
        }
    }

    private class HotResourceAdapter extends FreeRecyclerViewAdapter {
        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only view type 0 is handled; any other type throws, so the adapter's items must all
            // report type 0.
            switch (viewType) {
                case 0:
                    CityHotResourceItemBinding binding =
                            DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                    R.layout.layout_city_hot_resource_item,
                                    parent,
                                    false);
                    return new ItemViewHolder(binding.getRoot());
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                // The cast relies on the items given through replaceItems being SingleProduct
                // instances from the response list.
                final GetCityHotResource.SingleProduct product = (GetCityHotResource.SingleProduct) getItem(position);
                CityHotResourceItemBinding binding = ((ItemViewHolder) holder).binding;

                // Only a non-empty http URL is loaded, with the default icon as placeholder;
                // anything else falls through to the static default.
                if (!TextUtils.isEmpty(product.smallMap)
                        && UrlUtils.isHttpUrl(product.smallMap)) {
                    Picasso.with(getContext())
                            .load(product.smallMap)
                            .placeholder(R.drawable.ic_city_default)
                            .into(binding.iconView);
                } else {
                    // Cancelling matters because a recycled holder may still have a load running
                    // for an earlier product, which would otherwise overwrite the default icon
                    // when it finishes.
                    Picasso.with(getContext()).cancelRequest(binding.iconView);
                    binding.iconView.setImageResource(R.drawable.ic_city_default);
                }

                // A null or empty label hides the label view and clears its text, so a recycled
                // card never shows the previous product's label.
                String label = TextUtils.isEmpty(product.label) ? "" : product.label;
                binding.labelText.setVisibility(label.equals("") ? GONE : VISIBLE);
                binding.labelText.setText(label);

                String name = TextUtils.isEmpty(product.singleProductName) ? "" : product.singleProductName;
                binding.nameText.setText(name);

                // With no reference price, the whole row is hidden and both texts are cleared.
                // Otherwise the title is set and the price is drawn struck through.
                if (TextUtils.isEmpty(product.referencePrice)) {
                    binding.referencePriceLayout.setVisibility(GONE);
                    binding.referencePriceTitleText.setText("");
                    binding.referencePriceText.setText("");
                } else {
                    binding.referencePriceLayout.setVisibility(VISIBLE);
                    binding.referencePriceTitleText.setText(R.string.city_channel_reference_price);
                    // Adds strike-through while keeping the paint's other flags.
                    binding.referencePriceText.getPaint().setFlags(
                            binding.referencePriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Shows the raw reference price string followed by the currency word resource,
                    // e.g. "199" plus that word.
                    binding.referencePriceText
                            .setText(product.referencePrice + getContext().getString(R.string.rmb_static_word));
                }

                String saleState = TextUtils.isEmpty(product.saleStateName) ? "" : product.saleStateName;
                binding.stateText.setVisibility(saleState.equals("") ? GONE : VISIBLE);
                binding.stateText.setText(saleState);

                // DISCOUNT_HIDE hides the discount view. DISCOUNT_LEVEL1 and DISCOUNT_LEVEL2 each
                // pick their own format string, with discountLevel as its argument.
                int discountMode = JsonUtils.parseInt(product.discountMode);
                binding.discountLevelText.setVisibility(discountMode == GetCityHotResource.SingleProduct.DISCOUNT_HIDE ? GONE : VISIBLE);
                if (discountMode == GetCityHotResource.SingleProduct.DISCOUNT_LEVEL1) {
                    String discount = getContext().getString(R.string.local_hot_resource_discount_level1, product.discountLevel);
                    binding.discountLevelText.setText(discount);
                } else if (discountMode == GetCityHotResource.SingleProduct.DISCOUNT_LEVEL2) {
                    String discount = getContext().getString(R.string.local_hot_resource_discount_level2, product.discountLevel);
                    binding.discountLevelText.setText(discount);
                }

                // The format arguments are the original strings; the parsed floats only decide
                // which format applies. When both are zero, priceText is cleared.
                float bonusPoints = JsonUtils.parseFloat(product.bonusPoints);
                float addPrice = JsonUtils.parseFloat(product.addPrice);
                // Example: bonusPoints "200" and addPrice "9.9" use the combined format with both
                // strings. "200" and "0" use the bonus-only format, and "0" and "0" leave
                // priceText empty.
                if (bonusPoints != 0 && addPrice != 0) {
                    String bonusAddMoney = getContext().getString(R.string.local_hot_resource_bonus_add_money, product.bonusPoints, product.addPrice);
                    binding.priceText.setText(bonusAddMoney);
                } else if (bonusPoints != 0) {
                    String bonus = getContext().getString(R.string.local_hot_resource_bonus, product.bonusPoints);
                    binding.priceText.setText(bonus);
                } else if (addPrice != 0) {
                    String addMoney = getContext().getString(R.string.local_hot_resource_add_money, product.addPrice);
                    binding.priceText.setText(addMoney);
                } else {
                    binding.priceText.setText("");
                }


                // The listener is replaced on every bind and captures this position's product, so
                // a recycled card opens the product it currently shows.
                binding.getRoot().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(getContext(), "cbd_125", "jingxuanshangpin");
                        VipCenterProject project = new VipCenterProject();
                        // Opens the product detail page of the hybrid project, with the product id
                        // and closeView "1" as page parameters.
                        project.pageIndex = VipCenterProject.PageIndex.PRODUCT_DETAIL;
                        project.pageParams.put("productId", product.singleProductId);
                        project.pageParams.put("closeView", "1");
                        CommonStartParams startParams = new CommonStartParams(project);
                        startParams.finishOnSuccess = true;
                        WebViewActivity.startActivity(getContext(), startParams);
                    }
                });
            }
        }

        /**
         * A non-static inner class, so getContext() refers to the enclosing HotResourceListView.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            CityHotResourceItemBinding binding;

            ItemViewHolder(@NonNull View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
                int screenWidth = SystemUtils.getDisplayMetrics(getContext()).widthPixels;
                int iconPadding = ((int) getContext().getResources().getDimension(R.dimen.icon_padding));
                int warningLineSpace = (int) getContext().getResources().getDimension(R.dimen.warning_line_space);
                // Square icon of half the screen width minus the padding on both sides and one
                // line space. For example, width 1080, padding 8 and space 10 give 540 - 16 - 10 =
                // 514 px.
                int iconSide = screenWidth / 2 - iconPadding * 2 - warningLineSpace;
                ViewGroup.LayoutParams layoutParams = binding.iconView.getLayoutParams();
                layoutParams.width = iconSide;
                layoutParams.height = iconSide;
                binding.iconView.setLayoutParams(layoutParams);
            }
        }
    }
}
