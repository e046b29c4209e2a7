/*
 * Shows hotel regions as a horizontal row of chips that can each be switched on or off. The
 * selection is kept as a comma-separated string of positions, such as "0,3". Each toggle rebuilds
 * that string and copies it into the adapter's split array, which drives the selected style when
 * rows are bound. `getFilterList` turns the selected positions into new `HotelRegion` copies. A
 * chip click toggles its position and then reports the current selected list to the listener.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.databinding.HotelMultiSelectFilterBinding;
import app.databinding.MultiSelectLayoutBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 宾馆筛选多选布局
 */
public class HotelMultiSelectFilterView extends RelativeLayout {

    //选中选项对应的下标,逗号分隔
    private String selectedIndexes;
    /**
     * Replaced by `setFilterData`. Selected positions are indexes into this list.
     */
    @NonNull
    private List<HotelRegion> items = new ArrayList<>();
    /**
     * Called on every chip click without a null check, so `setFilterData` must supply it before
     * chips can be clicked.
     */
    private FilterSelectListener selectListener;
    private HotelMultiSelectFilterBinding binding;
    private FilterAdapter adapter;

    public interface FilterSelectListener {

        void onFilterSelected(List<HotelRegion> items, int selectedPosition);
    }

    public HotelMultiSelectFilterView(Context context) {
        super(context);
        initView();
    }

    public HotelMultiSelectFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelMultiSelectFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 根据DeletionItem数据匹配多选项
     */
    public void setDeletionItemObj(@Nullable DeletionItem obj) {
        // A region matches when the item's `categoryId` equals its name and its value equals its
        // code. Each match is toggled, so a region that is already selected becomes unselected.
        int itemListSize = items.size();
        for (int i = 0; i < itemListSize; i++) {
            if (obj != null //
                    && TextUtils.equals(obj.categoryId, items.get(i).name) //
                    && TextUtils.equals(obj.value, items.get(i).code)) {
                if (adapter != null) {
                    //通过多选布局来适配多选状态
                    selectedIndexes = toggleSelection(selectedIndexes, i, adapter);
                }
            }
        }
    }

    /**
     * 清空选择状态
     */
    public void clearSelection() {
        // An empty string splits into one empty entry, which `isPositionSelected` skips, so no row
        // looks selected.
        selectedIndexes = "";
        adapter.setSelectedArray(selectedIndexes);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_hotel_multi_select_filter,
                this,
                true);
        adapter = new FilterAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    public void setFilterData(@NonNull List<HotelRegion> items, FilterSelectListener listener) {
        // The previous selection is kept, so its positions now refer to the new list.
        this.items = items;
        this.selectListener = listener;
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取选中项
     */
    public @NonNull List<HotelRegion> getFilterList() {
        List<HotelRegion> selectedItems = new ArrayList<>();
        selectedItems.clear();

        // An empty or never-set selection gives an empty list.
        if (!TextUtils.isEmpty(selectedIndexes)) {
            for (int i = 0; i < adapter.getSelectedArray().length; i++) {
                HotelRegion region = new HotelRegion();
                int selectedPosition = JsonUtils.parseInt(adapter.getSelectedArray()[i]);
                // Positions past the end of the current list are skipped, for example after a
                // shorter list was set.
                if (selectedPosition >= items.size()) {
                    continue;
                }
                // Copies name, code and subtitle into new objects, so callers never get the
                // adapter's own items.
                region.name = items.get(selectedPosition).name;
                region.code = items.get(selectedPosition).code;
                region.subtitle = items.get(selectedPosition).subtitle;
                selectedItems.add(region);
            }
        }
        return selectedItems;
    }

    /**
     * 选中某一项
     * @param selectedIndexes 之前选中项
     * @param postion 当前点击项
     * @return 最新的选中结果
     */
    private String toggleSelection(String selectedIndexes, int postion, @NonNull FilterAdapter adapter) {
        String newSelectedIndexes;
        // For example: "" + 5 gives "5"; "0,3" + 3 removes it and gives "0"; "0,3" + 5 gives
        // "0,3,5". Removing the last entry gives "", and the next toggle starts again from the
        // empty branch.
        if (TextUtils.isEmpty(selectedIndexes)) {
            newSelectedIndexes = "" + postion;
        } else {
            List<String> parts = new ArrayList<>(Arrays.asList(selectedIndexes.split(",")));
            // `remove` reports whether the position was present, so a single call both detects and
            // removes an existing selection.
            if (!parts.remove("" + postion)) {
                parts.add("" + postion);
            }
            newSelectedIndexes = TextUtils.join(",", parts);
        }
        adapter.setSelectedArray(newSelectedIndexes);
        adapter.notifyDataSetChanged();
        return newSelectedIndexes;
    }

    //筛选条件选项
    private class FilterItemHolder extends RecyclerView.ViewHolder {

        private MultiSelectLayoutBinding binding;

        private FilterItemHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter {

        /**
         * The selection string split at commas; it may hold one empty entry after a clear or after
         * the last entry is toggled off.
         */
        private String[] selectedArray;

        public String[] getSelectedArray() {
            return selectedArray;
        }

        private boolean isPositionSelected(int position) {
            if (selectedArray != null) {
                for (String selected : selectedArray) {
                    if (!TextUtils.isEmpty(selected) && Integer.parseInt(selected) == position) {
                        return true;
                    }
                }
            }

            return false;
        }

        public void setSelectedArray(@Nullable String selectedIndexes) {
            // Null leaves the previous array in place.
            if (selectedIndexes != null) {
                selectedArray = selectedIndexes.split(",");
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MultiSelectLayoutBinding binding //
                    = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_hotel_multi_select_layout,
                    parent,
                    false);
            return new FilterItemHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof FilterItemHolder) {
                final HotelRegion hotelRegion = items.get(position);
                final FilterItemHolder viewHolder = (FilterItemHolder) holder;
                viewHolder.binding.text.setTextColor(
                        ContextCompat.getColor(getContext(), isPositionSelected(position) ? R.color.blue : R.color.primary));
                viewHolder.itemView.setBackgroundResource(
                        isPositionSelected(position) ? R.drawable.shap_hotel_price_star_select : R.drawable.shape_hotel_filter_bg);
                viewHolder.binding.text.setSelected(isPositionSelected(position));
                viewHolder.binding.text.setText(hotelRegion.subtitle);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click uses the position captured at bind time; the new selection
                        // string is stored before the listener reads it through `getFilterList`.
                        selectedIndexes = toggleSelection(selectedIndexes, position, adapter);
                        selectListener.onFilterSelected(getFilterList(), position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
