/*
 * Feeds a paged RecyclerView with two kinds of row: hotel rows and a filter-condition row. Each
 * hotel row is bound through the hotelListItem view's bindData, with its adapter position and the
 * tracking page. The condition row rebuilds a FilterConditionLayout on every bind. View types come
 * from BaseItem.TYPE_ITEM and HotelListActivity.VIEW_TYPE_CONDITION, and the items behind them are
 * cast to HotelListEntity or HotelConditionEntity, so the data must match those types. Each
 * condition is also cast to DeletionItem so it can remove itself through its manager. Call
 * setTrackPage before rows bind, or hotel clicks are tracked with a null page.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.hotel.widget.condition.FilterCondition;
import com.gartetec.hotel.widget.condition.FilterConditionLayout;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.hotelhandler.GetHotelList;

import app.databinding.HotelListBinding;
import app.databinding.ItemHotelListConditionViewBinding;

/**
 * 酒店列表适配器
 */
@SuppressWarnings("AnonymousInnerClassMayBeStatic")
public class HotelListAdapter extends FreePagerAdapter {

    /**
     * Context used to build a fresh FilterConditionLayout each time a condition row is bound.
     */
    private Context context;

    /**
     * Page name passed to every hotel row for event tracking. It stays null until setTrackPage is
     * called.
     */
    private String trackPage;

    public HotelListAdapter(Context context) {
        this.context = context;
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any other view type throws, so a new item type needs a branch here and a matching one in
        // bindItemViewHolder.
        if (viewType == BaseItem.TYPE_ITEM) {
            HotelListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_hotel_list, parent, false);
            holder = new HotelViewHolder(binding.getRoot());
        } else if (viewType == HotelListActivity.VIEW_TYPE_CONDITION) {
            ItemHotelListConditionViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_hotel_list_condition_view, parent, false);
            holder = new ConditionViewHolder(binding.getRoot());
        } else {
            throw new RuntimeException("unknown viewType: " + viewType);
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is assumed to match the item's view type; if it does not, the casts below
        // throw ClassCastException.
        BaseItem item = getItem(position);
        if (item.getViewType() == BaseItem.TYPE_ITEM) {
            HotelViewHolder hotelViewHolder = (HotelViewHolder) holder;
            GetHotelList.HotelListEntity entity = (GetHotelList.HotelListEntity) item;
            hotelViewHolder.binding.hotelListItem.bindData(entity, position, trackPage);
        } else if (item.getViewType() == HotelListActivity.VIEW_TYPE_CONDITION) {
            ConditionViewHolder viewHolder = (ConditionViewHolder) holder;
            GetHotelList.HotelConditionEntity entity = (GetHotelList.HotelConditionEntity) item;
            // Holders are recycled, so the previous condition layout is removed before a new one
            // is added; without this, layouts would pile up in the same row.
            viewHolder.binding.rootLayout.removeAllViews();
            FilterConditionLayout conditionLayout = new FilterConditionLayout(context);
            conditionLayout.setConditions(entity.conditionList, new FilterConditionLayout.OnDeleteListener() {
                @Override
                public void onDelete(@Nullable FilterCondition nowCondition) {
                    // Deleting a condition asks its manager to remove it and then clears the
                    // manager. A second delete of the same condition therefore does nothing.
                    if (nowCondition != null) {
                        DeletionItem deletionItem = (DeletionItem) nowCondition;
                        if (deletionItem.manager != null) {
                            deletionItem.manager.removeItem(deletionItem);
                            deletionItem.manager = null;
                        }
                    }
                }
            });
            viewHolder.binding.rootLayout.addView(conditionLayout);
        }
    }

    private class HotelViewHolder extends RecyclerView.ViewHolder {
        HotelListBinding binding;

        HotelViewHolder(@NonNull View itemView) {
            super(itemView);
            // Gets the binding for the root that createItemViewHolder inflated, so bind code can
            // reach the row's child views.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private class ConditionViewHolder extends RecyclerView.ViewHolder {
        ItemHotelListConditionViewBinding binding;

        ConditionViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
