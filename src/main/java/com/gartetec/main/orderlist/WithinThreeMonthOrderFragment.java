/*
 * Shows the order list for category number 2, using an adapter that adds a link row to older
 * orders. On the first page, after the orders, it appends an item of view type 100 that stays
 * last. When that page has fewer than 20 orders, a VIEW_TYPE_MORE row is added before it. Later
 * pages are inserted ahead of these trailing rows. Both the more row and the text link in the
 * empty-result layout open LongBeforeOrderActivity, while the empty layout's button opens
 * MainActivity with a BusProject.
 */
package com.gartetec.main.orderlist;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.LoadState;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import app.databinding.ItemMoreOrderBinding;
import app.params.CommonStartParams;

import java.util.Collections;
import java.util.List;

/**
 * 订单列表页
 */
@SaveInstanceNotRequired
public class WithinThreeMonthOrderFragment extends BaseOrderFragment {

    /**
     * The category number this list reports; its meaning is not set out here.
     */
    @Override
    public int getCategoryType() {
        return 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is inflated without a parent and handed to the stateful layout as its
        // no-result view. Its two click targets are then looked up inside it.
        View noResultView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.layout_order_no_result, null);
        mBinding.statefulLayout.setNoResultLayout(noResultView);
        noResultView.findViewById(R.id.noResultButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                Tracker.trackEvent(getContext(), OrderFragment.TRACK_PAGE_ID, "quyuding");
                MainActivity.startActivity(view.getContext(), new CommonStartParams(new BusProject()));
            }
        });
        noResultView.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                Tracker.trackEvent(getContext(), OrderFragment.TRACK_PAGE_ID, "sangeyueqian");
                LongBeforeOrderActivity.startActivity(view.getContext());
            }
        });
    }

    private static class WithinThreeMonthAdapter extends OrderListAdapter {

        /**
         * Its own view type for the older-orders row. createItemViewHolder and bindItemViewHolder
         * check for it before deferring to OrderListAdapter.
         */
        private static final int VIEW_TYPE_MORE = 10;

        private FreePagerAdapter.StateListener pagingListener;

        WithinThreeMonthAdapter(@NonNull OrderListContract.OrderActionListener actionListener) {
            super(actionListener);
        }

        /**
         * The listener is kept here so that setItems can report NO_RESULT or NORMAL; the parent's
         * setter is not called.
         */
        @Override
        public void setStateListener(FreePagerAdapter.StateListener listener) {
            pagingListener = listener;
        }

        @Override
        public void setItems(@Nullable List<? extends BaseItem> items) {
            // A null page is treated like an empty one.
            if (items == null) {
                items = Collections.emptyList();
            }
            final int newItemsSize = items.size();
            // When isLoadMore() is false, the result is a fresh first page and replaces the whole
            // list.
            boolean firstPage = !isLoadMore();
            if (firstPage) {
                this.items.clear();
                this.items.addAll(items);
                // An empty first page shows the no-result layout and adds no trailing rows.
                if (newItemsSize == 0) {
                    setFooterState(LoadState.NONE);
                    if (pagingListener != null) {
                        pagingListener.onChanged(StatefulLayoutState.NO_RESULT);
                    }
                } else if (newItemsSize < 20) {
                    // A short first page, say 12 orders, gets the more row right after the orders
                    // and then the item of type 100, for 14 items in total.
                    this.items.add(new BaseItem(VIEW_TYPE_MORE));
                    this.items.add(new BaseItem(100));
                    setFooterState(LoadState.NONE);
                    if (pagingListener != null) {
                        pagingListener.onChanged(StatefulLayoutState.NORMAL);
                    }
                } else {
                    // A full page of 20 or more orders gets only the trailing item of type 100.
                    // The more row is added later, when a short page arrives.
                    this.items.add(new BaseItem(100));
                    setFooterState(LoadState.NONE);
                    if (pagingListener != null) {
                        pagingListener.onChanged(StatefulLayoutState.NORMAL);
                    }
                }
            } else {
                // With fewer than two items in the list, a later page is dropped and the listener
                // is not told.
                int originalItemCount = this.items.size();
                if (originalItemCount >= 2) {
                    LoadState newLoadState;
                    int insertIndex;
                    // The second-to-last item is where a more row would sit, so checking it shows
                    // whether one was already added.
                    BaseItem loadMoreItemFilter = this.items.get(originalItemCount - 2);
                    if (newItemsSize < 20) {
                        if (loadMoreItemFilter.getViewType() != VIEW_TYPE_MORE) {
                            // add more footer
                            this.items.add(originalItemCount - 1, new BaseItem(VIEW_TYPE_MORE));
                        }
                        // Trace: 20 orders plus the type 100 item make 21. A 5-order page adds the
                        // more row at index 20, making the size 22 and insertIndex 20. The list
                        // ends with 25 orders, then the more row, then the type 100 item.
                        newLoadState = LoadState.NO_MORE;
                        // insert before more footer
                        insertIndex = this.items.size() - 2;
                    } else {
                        newLoadState = LoadState.NONE;
                        // insert before footer
                        insertIndex = this.items.size() - 1;
                    }
                    this.items.addAll(insertIndex, items);
                    setFooterState(newLoadState);
                    if (pagingListener != null) {
                        pagingListener.onChanged(StatefulLayoutState.NORMAL);
                    }
                }
            }
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only VIEW_TYPE_MORE gets its own holder here. The other types go to
            // OrderListAdapter.
            if (viewType == VIEW_TYPE_MORE) {
                final ItemMoreOrderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_more_order, parent, false);
                return new RecyclerViewHolder(binding);
            } else {
                return super.createItemViewHolder(parent, viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A RecyclerViewHolder whose binding is not ItemMoreOrderBinding gets no listener.
            // Rows with any other holder class are bound by OrderListAdapter.
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                if (recyclerViewHolder.binding instanceof ItemMoreOrderBinding) {
                    ((ItemMoreOrderBinding) recyclerViewHolder.binding).text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // The same tracking event and destination as the text link in the
                            // no-result layout.
                            Tracker.trackEvent(view.getContext(), OrderFragment.TRACK_PAGE_ID, "sangeyueqian");
                            LongBeforeOrderActivity.startActivity(view.getContext());
                        }
                    });
                }
            } else {
                super.bindItemViewHolder(holder, position);
            }
        }
    }

    @NonNull
    @Override
    protected OrderListAdapter createOrderAdapter(OrderListContract.OrderActionListener orderActionListener) {
        // Overrides createOrderAdapter to supply this subclass in place of a plain
        // OrderListAdapter.
        return new WithinThreeMonthAdapter(orderActionListener);
    }
}
