/*
 * Shows a vertical list of sort options built from two parallel string resources, labels and
 * codes, and reports the tapped option to a SortListener. setData rebuilds the list and sets which
 * code is highlighted. The adapter keeps that code and replaces it on each tap, then redraws so
 * the tapped row turns blue. getNameByCode maps a stored code back to its label.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelRegion;

import app.databinding.HotelListSortBinding;
import app.databinding.HotelSortListFilterItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序布局
 */

public class HotelListFilterSortView extends RelativeLayout {
    private SortAdapter adapter;
    private HotelListSortBinding binding;
    public interface SortListener {
        /**
         * @param item 被选中的数据
         */
        void onSortSelected(HotelRegion item);
    }
    /**
     * Filled in place by setData; each entry carries the code in name and the label in subtitle.
     */
    @NonNull
    public List<HotelRegion> items = new ArrayList<>();
    private SortListener listener;
    public void setListener(SortListener listener) {
        this.listener = listener;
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
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.view_hotel_list_sort,this,true);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new SortAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Setting even an empty listener makes the view clickable, so taps on the panel's own area
        // are consumed by this view rather than passed to views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * needCurrent decides whether the option at index 2 is included; for example, with five labels
     * needCurrent = false gives four rows, from indices 0, 1, 3 and 4. The code array must be at
     * least as long as the label array, since both are read with the same index. selectCode is the
     * code to highlight and may match no row.
     */
    public void setData(boolean needCurrent, String selectCode) {
        items.clear();
        String[] array = getResources().getStringArray(R.array.hotel_sort_data);
        String[] array_code = getResources().getStringArray(R.array.hotel_sort_code);
        for (int i = 0; i < array.length; i++) {
            HotelRegion key = new HotelRegion();
            if (needCurrent || (!needCurrent && i != 2)) {
                key.name = array_code[i];
                key.subtitle = array[i];
                items.add(key);
            }
        }
        adapter.setSelectedCode(selectCode);
        adapter.notifyDataSetChanged();
    }

    private class SortViewHolder extends RecyclerView.ViewHolder {
        HotelSortListFilterItemBinding binding;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
    /**
     * Linear search by code; returns null when no current option has that code, including an
     * option dropped by setData.
     */
    public String getNameByCode(String code) {
        for (HotelRegion name : items) {
            if (TextUtils.equals(name.name, code)) {
                return name.subtitle;
            }
        }
        return null;
    }

    private class SortAdapter extends RecyclerView.Adapter {
        /**
         * Code of the highlighted row, compared to each row's name in onBindViewHolder; null
         * highlights nothing.
         */
        private String selectedCode;
        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HotelSortListFilterItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_hotel_sort_list_filter,parent,false);
            return new SortViewHolder(binding.getRoot());
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SortViewHolder) {
                final SortViewHolder hHolder = (SortViewHolder) holder;
                final HotelRegion hotelConditions = items.get(position);
                hHolder.binding.sortText.setText(hotelConditions.subtitle);
                hHolder.binding.sortText.setTextColor(TextUtils.equals(selectedCode, hotelConditions.name) ?
                        ContextCompat.getColor(getContext(), R.color.blue) : ContextCompat.getColor(getContext(), R.color.primary));
                hHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so setListener must be
                        // called before rows can be tapped; the whole list is then redrawn to move
                        // the highlight.
                        selectedCode = hotelConditions.name;
                        listener.onSortSelected(hotelConditions);
                        notifyDataSetChanged();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setSelectedCode(String selectedCode) {
            this.selectedCode = selectedCode;
        }
    }
}
