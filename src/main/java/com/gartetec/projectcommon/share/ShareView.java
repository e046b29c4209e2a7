/*
 * Shows the share platforms as a three-column grid and starts a share when one is tapped.
 * setupShareList must be called after construction. It turns ShareParams.shareTypes into ShareItem
 * objects through SharePlatformFactory and hands them, with the params and a click listener, to
 * the adapter. The adapter binds each item's icon and name. On a tap it runs the item's checks
 * before calling its share method and then the caller's listener.
 */
package com.gartetec.projectcommon.share;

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

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.projectcommon.R;

import java.util.ArrayList;
import java.util.List;

import shareitem.ShareItem;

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
     * Both constructors call this, so the layout, including the RecyclerView that setupShareList
     * looks up, is attached as this view's children.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_share_view, this, true);
    }

    /**
     * Builds a new layout manager and adapter on each call, so calling it again replaces the
     * previous list.
     */
    public void setupShareList(ShareParams shareParams, OnClickListener onItemClickListener) {
        RecyclerView recyclerView = findViewById(R.id.shareRecyclerView);
        recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        ShareItemAdapter adapter = new ShareItemAdapter(shareParams, onItemClickListener);
        adapter.setData(buildShareItems(shareParams.shareTypes));
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty list means every key registered in SharePlatformFactory.sharePlatforms. Otherwise
     * it makes one item per listed type in list order, so a type listed twice, e.g. [2, 2], yields
     * two tiles.
     */
    private List<ShareItem> buildShareItems(List<Integer> sortedShareTypes) {
        List<ShareItem> items = new ArrayList<>();
        // 未指定平台时显示全部平台
        if (sortedShareTypes.size() == 0) {
            for (int shareType : SharePlatformFactory.sharePlatforms.keySet()) {
                ShareItem item = SharePlatformFactory.create(getContext(), shareType);
                items.add(item);
            }
        } else {
            for (int shareType : sortedShareTypes) {
                ShareItem item = SharePlatformFactory.create(getContext(), shareType);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Keeps the params and listener given at construction, so every bound row shares the same
     * share request.
     */
    private class ShareItemAdapter extends FreeRecyclerViewAdapter<ShareItem> {

        public ShareParams params;
        public OnClickListener listener;

        public ShareItemAdapter(ShareParams params, OnClickListener onItemClickListener) {
            this.params = params;
            this.listener = onItemClickListener;

        }

        @Override
        protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
            return new ShareItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_share_view_item, parent, false));
        }

        @Override
        protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareItemViewHolder itemHolder = (ShareItemViewHolder) holder;
            final ShareItem item = getItem(position);

            itemHolder.icon.setImageResource(item.getIconResId());
            itemHolder.title.setText(item.getName());
            itemHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing unless the item is enabled, available and accepts the
                    // params; the caller's listener runs only after share has been called, never
                    // on a rejected tap.
                    if (item.isEnabled() && item.isAvailable()) {
                        if (item.checkParams(params)) {
                            item.share(params);
                            listener.onClick(v);
                        }
                    }
                }
            });
        }
    }

    private class ShareItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ShareItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) ToastUtils.findView(itemView, R.id.share_imageview);
            title = (TextView) ToastUtils.findView(itemView, R.id.share_textview);
        }
    }
}
