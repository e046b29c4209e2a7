/*
 * Shows a vertical list of sort options built from two parallel string-array resources, one for
 * display text and one for codes. setRequestParams must run before the list is shown or tapped,
 * because it stores the callback and rebuilds items, which the inner adapter reads for both its
 * count and its rows. Tapping a row marks its position as highlighted, reports that row's
 * FilterSelection to the callback and redraws the whole list.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.databinding.HotelSortListFilterItemBinding;
import app.databinding.HotelListSortBinding;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表筛选排序页面
 */
public class HotelListFilterSortView extends RelativeLayout {

    /**
     * Binding for the view's layout; its recyclerView holds the sort rows.
     */
    private HotelListSortBinding binding;
    private HotelListSortFilterAdapter adapter;
    private OnSortSelectListener listener;
    /**
     * The inner adapter reads this list directly, so any change to its contents must be followed
     * by notifyDataSetChanged, as setRequestParams does.
     */
    public List<FilterSelection> items = new ArrayList<>();

    public interface OnSortSelectListener {

        /**
         * sort or filter 回调
         *
         * @param item 被选中的排序项
         */
        void onItemSelected(FilterSelection item);
    }

    public HotelListFilterSortView(Context context) {
        super(context);
        initView();
    }

    public HotelListFilterSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelListFilterSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // The layout is attached to this view (attachToRoot true), so the binding's root becomes a
        // child of this RelativeLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_list_sort, this, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new HotelListSortFilterAdapter();
        binding.recyclerView.setAdapter(adapter);

        // 空的点击监听用于拦截点击事件，不让其穿透到下层
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The title and value arrays are read by the same index, so value must have at least as many
     * entries as title. With skipSecond set, index 1 is dropped and later entries move up one:
     * titles [a, b, c] become items [a, c], with c at position 1. selectedPosition is not reset
     * here, so the highlight stays on its previous row index.
     */
    public void setRequestParams(SortFilterRequest params) {
        listener = params.listener;
        items.clear();
        final String[] title = getResources().getStringArray(R.array.hotel_sort_data);
        final String[] value = getResources().getStringArray(R.array.hotel_sort_code);
        FilterSelection sort = null;
        for (int i = 0; i < title.length; i++) {
            sort = new FilterSelection();
            if (params.skipSecond && i == 1){
                continue;
            }
            sort.code = value[i];
            sort.text = title[i];
            items.add(sort);
        }

        adapter.notifyDataSetChanged();
    }

    private class SortItemViewHolder extends RecyclerView.ViewHolder {
        HotelSortListFilterItemBinding binding;

        public SortItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public class HotelListSortFilterAdapter extends RecyclerView.Adapter {

        /**
         * Index into items of the highlighted row; it starts at 0, so the first row shows as
         * selected before any tap.
         */
        private int selectedPosition = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final HotelSortListFilterItemBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_hotel_sort_list_filter, parent, false);
            return new SortItemViewHolder(dataBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof SortItemViewHolder) {
                final FilterSelection item = items.get(position);
                SortItemViewHolder viewholder = (SortItemViewHolder) holder;
                viewholder.binding.sortText.setText(item.text);
                // Both colours are set on every bind because holders are reused; dropping a branch
                // would carry the previous row's colour over.
                viewholder.binding.sortText.setTextColor(
                        selectedPosition == position
                                ? ContextCompat.getColor(getContext(), R.color.blue)
                                : ContextCompat.getColor(getContext(), R.color.primary));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time; the full redraw below re-binds
                        // every row, so the old highlight goes back to the primary colour.
                        selectedPosition = position;
                        // listener is assigned only in setRequestParams and is called here without
                        // a null check, so that method must have run before any row can be tapped.
                        listener.onItemSelected(item);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Input to setRequestParams: skipSecond drops the second entry of the sort arrays, and
     * listener receives each selection.
     */
    public static class SortFilterRequest {
        public boolean skipSecond;
        public OnSortSelectListener listener;
    }
}
