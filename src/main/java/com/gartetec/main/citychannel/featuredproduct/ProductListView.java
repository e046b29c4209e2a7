/*
 * Lists a location's featured products in a vertical RecyclerView and opens ProductDetailActivity
 * for a tapped product. loadProducts reuses the product list cached in the CityChannelState
 * singleton, or requests it for the given locationId. It then fills the adapter, fades the view in
 * and reports to the DataLoadedListener. An empty or failed result hides the view, reports true
 * and clears the cache. ProductListAdapter binds each Product into a ProductViewHolder, whose row
 * and icon sizes come from the screen width.
 */
package com.gartetec.main.citychannel.featuredproduct;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding.CityFeaturedProductBinding;
import app.databinding.CityFeaturedProductItemBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.citychannel.CityChannelState;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.citychannelhandler.GetProductList;
import com.squareup.picasso.Picasso;

/**
 * 城市频道；特产列表控件
 */
public class ProductListView extends LinearLayout {

    /**
     * Created once in initView; each load replaces its items wholesale.
     */
    private ProductListAdapter adapter;

    public ProductListView(Context context) {
        super(context);
        initView(context);
    }

    public ProductListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CityFeaturedProductBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_city_featured_product, this, true);
        // A LinearLayoutManager built from a context alone lays items out vertically.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProductListAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Hidden until products are available.
        setVisibility(GONE);
    }

    public void loadProducts(String locationId, @NonNull final CityChannelFragment.DataLoadedListener listener) {
        // When this view sets the cache it holds only a non-empty response, since empty and failed
        // loads reset it to null.
        if (CityChannelState.getInstance().getProductList() != null) {
            ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(800).start();
            setVisibility(VISIBLE);
            adapter.replaceItems(CityChannelState.getInstance().getProductList().productList);
            // False tells the listener that products are shown; the empty and error paths pass
            // true.
            listener.onDataLoaded(CityChannelFragment.ServiceType.SpecialtyProduct, false);
        } else {
            GetProductList.ReqBody body = new GetProductList.ReqBody();
            body.locationId = locationId;
            // Uses a DefaultViewHost on this view's context rather than a host supplied by the
            // caller.
            new HttpTask<GetProductList.ResBody>(new DefaultViewHost(getContext()), body) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetProductList.ResBody> result) {
                    super.onSuccess(result);
                    GetProductList.ResBody response = result.getResponse().getBody();
                    // A null body, a null list and an empty list all fall through to the hidden
                    // branch.
                    if (response != null && response.productList != null && response.productList.size() != 0) {
                        ObjectAnimator.ofFloat(ProductListView.this, "alpha", 0, 1).setDuration(800).start();
                        setVisibility(VISIBLE);
                        adapter.replaceItems(response.productList);
                        listener.onDataLoaded(CityChannelFragment.ServiceType.SpecialtyProduct, false);
                        CityChannelState.getInstance().setProductList(response);
                    } else {
                        setVisibility(GONE);
                        listener.onDataLoaded(CityChannelFragment.ServiceType.SpecialtyProduct, true);
                        CityChannelState.getInstance().setProductList(null);
                    }
                }

                @Override
                protected void onError(@NonNull HttpError error) {
                    // A failed request mirrors the empty case: the view is hidden, the listener is
                    // told true and the cache is cleared.
                    super.onError(error);
                    setVisibility(GONE);
                    listener.onDataLoaded(CityChannelFragment.ServiceType.SpecialtyProduct, true);
                    CityChannelState.getInstance().setProductList(null);
                }
            }.ignoreError().startRequest();
        }

    }

    private class ProductListAdapter extends FreeRecyclerViewAdapter {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only view type 0 is produced; any other type throws.
            switch (viewType) {
                case 0:
                    CityFeaturedProductItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.layout_city_featured_product_item, parent, false);
                    return new ProductViewHolder(binding.getRoot());
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ProductViewHolder) {
                // Items are cast to Product; a null item leaves the holder showing whatever it
                // showed before.
                final GetProductList.Product product = (GetProductList.Product) getItem(position);
                if (product == null) {
                    return;
                }
                CityFeaturedProductItemBinding binding = ((ProductViewHolder) holder).binding;

                // The first row gets no divider, so dividers appear only between rows.
                binding.dividerView.setVisibility(position == 0 ? GONE : VISIBLE);

                // Only an http URL is fetched, with the default icon as a placeholder while it
                // loads.
                if (!TextUtils.isEmpty(product.picPath) && UrlUtils.isHttpUrl(product.picPath)) {
                    Picasso.with(ProductListView.this.getContext()).load(product.picPath)
                            .placeholder(R.drawable.ic_bus_home_project_entrance_default).into(binding.iconView);
                } else {
                    // Cancelling any pending load stops a recycled holder from later receiving the
                    // image of the product it showed before.
                    Picasso.with(ProductListView.this.getContext()).cancelRequest(binding.iconView);
                    binding.iconView.setImageResource(R.drawable.ic_bus_home_project_entrance_default);
                }
                // A null title becomes empty text, so a recycled row never keeps the previous
                // product's name.
                binding.nameText.setText(TextUtils.isEmpty(product.title) ? "" : product.title);
                String desc = TextUtils.isEmpty(product.subTitle) ? "" : product.subTitle;
                binding.descText.setText(desc);
                // Rows without a subtitle collapse the description line.
                binding.descText.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);

                binding.getRoot().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a product without a featuredId the click does nothing.
                        if (!TextUtils.isEmpty(product.featuredId)) {
                            ProductDetailActivity.startActivity(getContext(), product.featuredId);
                            // 埋点
                            Tracker.trackEvent(getContext(), "cbd_125", "tesechanpin");
                        }
                    }
                });
            }

        }
    }

    /**
     * Sizes each row from the screen width once, when the holder is created.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        private CityFeaturedProductItemBinding binding;

        private ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            // Gets the item binding for the root view inflated in createItemViewHolder.
            binding = DataBindingUtil.bind(itemView);

            int width = SystemUtils.getDisplayMetrics(getContext()).widthPixels;
            ViewGroup.LayoutParams iconViewParams = binding.iconView.getLayoutParams();
            // The icon is a square one fifth of the screen width; on a screen 1080 px wide that is
            // 216 by 216 px.
            iconViewParams.width = width / 5;
            iconViewParams.height = width / 5;
            binding.iconView.setLayoutParams(iconViewParams);

            // The layout params are non-null here because the item was inflated with the
            // RecyclerView as its parent.
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            // The row height is a quarter of the screen width, 270 px at 1080 px, which leaves
            // room around the 216 px icon.
            layoutParams.height = width / 4;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }
}
