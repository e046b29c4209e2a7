/*
 * Shows a vertical list of product rows inside this LinearLayout. The constructor inflates the
 * layout, finds its RecyclerView and gives it a vertical LinearLayoutManager and a ProductAdapter,
 * whose holders each inflate one row layout. loadProducts sends one request carrying the location
 * id through ProductListTask, and the requesting flag blocks repeat calls while it is set. Each
 * ProductViewHolder sizes its image to the screen width. On bind it either clears itself for an
 * incomplete product, or loads the picture with Picasso, fills both texts and attaches a click
 * listener for that product.
 */
package com.gartetec.main.citychannel.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerViewHolder;
import com.gartetec.androidcommon.utils.AppInfoUtils;
import com.gartetec.common.UrlUtils;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.webservice.citychannelhandler.GetProductList;
import com.squareup.picasso.Picasso;

/**
 * 显示产品推荐位的列表
 */
public class ProductListView extends LinearLayout {

    private RecyclerView recyclerView;
    BaseRecyclerAdapter adapter;

    public ProductListView(Context context) {
        this(context, null);
    }

    public ProductListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's children part of it, which is what lets
        // findViewById on the next line find the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.view_city_featured_product, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);
    }

    class ProductViewHolder extends BaseRecyclerViewHolder<ProductAdapter, GetProductList.Product> {
        private ImageView iconView;
        private TextView titleView;
        private TextView subTitleView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_name);
            subTitleView = itemView.findViewById(R.id.tv_desc);
            // 由设计指定图片比例为 375 * 170
            int screenWidth = AppInfoUtils.getDisplayMetrics(getContext()).widthPixels;
            // The height is the screen width scaled by 340/750. Multiplying before dividing keeps
            // integer division from losing more than one pixel, e.g. a 1080 px screen gives 1080 *
            // 340 / 750 = 489.
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width * 340 / 750;
            iconView.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(ProductAdapter adapter, final GetProductList.Product data) {
            // A product missing its id, title or subtitle is not bound, and the row's views are
            // cleared.
            if (data == null ||
                    TextUtils.isEmpty(data.featuredId) ||
                    TextUtils.isEmpty(data.title) ||
                    TextUtils.isEmpty(data.subTitle)) {
                // Cancelling any pending Picasso load stops an image requested for the row's
                // previous product from landing over the default icon after the row is recycled.
                Picasso.with(getContext()).cancelRequest(iconView);
                iconView.setImageResource(R.drawable.ic_city_default);
                titleView.setText(null);
                subTitleView.setText(null);
                itemView.setOnClickListener(null);
                return;
            }
            // Only a non-empty value that passes UrlUtils.isHttpUrl is loaded; anything else gets
            // the default icon, again after cancelling a pending load.
            if (!TextUtils.isEmpty(data.picPath)
                    && UrlUtils.isHttpUrl(data.picPath)) {
                Picasso.with(getContext())
                        .load(data.picPath)
                        .placeholder(R.drawable.ic_city_default)
                        .into(iconView);
            } else {
                Picasso.with(getContext()).cancelRequest(iconView);
                iconView.setImageResource(R.drawable.ic_city_default);
            }
            titleView.setText(data.title);
            subTitleView.setText(data.subTitle);
            subTitleView.setVisibility(TextUtils.isEmpty(data.subTitle) ? GONE : VISIBLE);
            // A new listener is set on every bind, so a recycled row opens the product it now
            // shows rather than the one it showed before.
            itemView.setOnClickListener(new ProductClickListener(this, data));
        }
    }

    /**
     * 请求产品推荐位的列表
     * @param locationId 定位城市的locationId
     */
    public void loadProducts(String locationId, int featuredProductType) {
        loadProducts(locationId, featuredProductType, null);
    }

    /**
     * While true, further loadProducts calls return without sending anything.
     */
    boolean requesting = false;

    public void loadProducts(String locationId, int featuredProductType, AirportStartCityTask airportStartCityTask) {
        if (!requesting) {
            requesting = true;
            GetProductList.ReqBody reqBody = new GetProductList.ReqBody();
            reqBody.locationId = locationId;
            // The task receives this view, a callback adapter built on the view's context, the
            // request body and the optional airport task; only locationId is set on the body.
            new ProductListTask(this, new HttpTaskCallbackAdapter(getContext()), reqBody, airportStartCityTask)
                    .ignoreError().startRequest();
        }
    }

    /**
     * Has a single row type: viewType is passed along but never chooses a layout.
     */
    private class ProductAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createProductHolder(parent, viewType);
        }

        public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
            // Inflating against parent without attaching gives the row the parent's layout params
            // and leaves the attaching to RecyclerView, which would fail on a view that already
            // has a parent.
            View itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_city_cardview_characteristic_product_item
                    , parent, false);
            return new ProductViewHolder(itemView);
        }
    }
}
