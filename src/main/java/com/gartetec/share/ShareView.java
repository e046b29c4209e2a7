/*
 * Layout that fills a three-column grid with share channels and runs the share when one is tapped.
 * showShare builds the channel list from ShareParams.shareTypes, or from every registered platform
 * when that list is empty, and binds it through the inner adapter. The listener passed in is how
 * ShareHelper learns to close its dialog.
 */
package com.gartetec.share;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import share.base.BaseShareChannel;

public class ShareView extends LinearLayout {


    public ShareView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Inflates into this view itself (attachToRoot true), so showShare can find the RecyclerView
     * by id on this LinearLayout.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_share_view, this, true);
    }

    /**
     * Each call installs a new layout manager and adapter, so calling it again replaces the
     * previous list.
     */
    public void showShare(ShareParams params, View.OnClickListener listener) {
        RecyclerView recyclerView = findViewById(R.id.shareRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        ShareAdapter adapter = new ShareAdapter(params, listener);
        adapter.setItems(buildShareItems(params.shareTypes));
        recyclerView.setAdapter(adapter);
    }

    private List<BaseShareChannel> buildShareItems(List<Integer> shareTypes) {
        List<BaseShareChannel> items = new ArrayList<>();
        // With no requested types, every key of platforms is used. HashMap gives no fixed
        // iteration order, so the grid order need not match insertion order. Each item comes from
        // createPlatform, which returns null for an unknown type or a failed construction.
        if (shareTypes.size() == 0) {
            for (int shareType : ShareHelper.platforms.keySet()) {
                items.add(ShareHelper.createPlatform(getContext(), shareType));
            }
        } else {
            for (int shareType : shareTypes) {
                items.add(ShareHelper.createPlatform(getContext(), shareType));
            }
        }
        return items;
    }

    /**
     * Holds the channels, the shared params and the close listener. Every view holder it creates
     * is a ShareViewHolder, which onBindViewHolder relies on when casting.
     */
    private class ShareAdapter extends RecyclerView.Adapter {

        private List<BaseShareChannel> items = new ArrayList<>();
        ShareParams params;
        View.OnClickListener listener;

        ShareAdapter(ShareParams params, View.OnClickListener listener) {
            this.params = params;
            this.listener = listener;
        }

        public void setItems(List<BaseShareChannel> items) {
            // Replaces the list without notifying observers, which works because showShare calls
            // it before setAdapter.
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder itemViewHolder = (ShareViewHolder) holder;
            bindItemViewHolder(itemViewHolder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ShareViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_view_item, parent,
                    false);
            return new ShareViewHolder(view);
        }

        public void bindItemViewHolder(ShareViewHolder holder, int position) {
            final BaseShareChannel channel = items.get(position);
            holder.iconView.setImageResource(channel.getIconResId());
            holder.titleView.setText(channel.getName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored unless the channel is installed, available and accepts
                    // the params. The listener runs only after share is called, so the dialog
                    // stays open when a check fails.
                    if (channel.isInstalled() && channel.isAvailable()) {
                        if (channel.checkParams(params)) {
                            channel.share(params);
                            listener.onClick(v);
                        }
                    }
                }
            });
        }
    }

    /**
     * Caches the icon and label views of one grid cell.
     */
    private class ShareViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.share_imageview);
            titleView = itemView.findViewById(R.id.share_textview);
        }
    }
}
