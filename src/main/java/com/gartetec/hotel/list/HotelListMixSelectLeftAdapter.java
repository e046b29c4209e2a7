/*
 * Drives the left column of the filter panel, with one row per category in displayFilters. The row
 * matching selectedFilter is painted white, and an indicator is shown when allFilters holds an
 * active choice for that category. A tap records that category as selectedFilter and passes the
 * row position to the shared ItemClickListener. Categories are matched by categoryId throughout,
 * never by object identity.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemHotelListFilterLeftBinding;

import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页 Filter 的左边类型列表的 adapter
 */
public class HotelListMixSelectLeftAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * As its comment says, these are the chosen conditions, one entry per category. The setter
     * stores the caller's list itself, so later changes made by the caller appear on the next
     * bind.
     */
    private List<GetHotelListFilter.FilterEntity> allFilters = new ArrayList<>();
    /**
     * The rows shown, in order; getItemCount and onBindViewHolder both read it, so the caller must
     * notify the adapter after replacing it.
     */
    private List<GetHotelListFilter.FilterEntity> displayFilters = new ArrayList<>();
    private GetHotelListFilter.FilterEntity selectedFilter;
    private HotelListFilterMixSelectView.ItemClickListener listener;

        public GetHotelListFilter.FilterEntity getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(GetHotelListFilter.FilterEntity selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public List<GetHotelListFilter.FilterEntity> getAllFilters() {
        return allFilters;
    }

    public void setAllFilters(List<GetHotelListFilter.FilterEntity> allFilters) {
        this.allFilters = allFilters;
    }

    public void setDisplayFilters(List<GetHotelListFilter.FilterEntity> displayFilters) {
        this.displayFilters = displayFilters;
    }

    public void setListener(HotelListFilterMixSelectView.ItemClickListener listener) {
        this.listener = listener;
    }

    public HotelListMixSelectLeftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemHotelListFilterLeftBinding dataBinding
                = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_hotel_list_filter_left, parent, false);

        return new HotelListFilterLeftViewHolder(dataBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HotelListFilterLeftViewHolder){
            final GetHotelListFilter.FilterEntity filter = displayFilters.get(position);
            HotelListFilterLeftViewHolder viewholder = (HotelListFilterLeftViewHolder)holder;
            viewholder.binding.categoryText.setText(filter.categoryName);

            // Both branches run on every bind because holders are recycled; without the else
            // branch, a reused row could keep the white background.
            if (isSelected(filter)) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundDrawable(null);
            }

            viewholder.binding.indicator.setVisibility(hasActiveFilter(filter) ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // This runs only when a listener is set, so without one a tap changes
                        // nothing. The adapter does not notify itself here, so the white highlight
                        // moves only when the list is re-bound.
                        selectedFilter = filter;
                        listener.onPositionSelected(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return displayFilters.size();
    }

    /**
     * 该类别在已选条件中是否含有非 "0" 的过滤内容
     */
    private boolean hasActiveFilter(GetHotelListFilter.FilterEntity filterCategory) {
        // Only the first entry in allFilters with the same categoryId and a non-empty
        // filterInfoList is checked, and only that entry's first info. Example: a first info with
        // value "0" gives false, value "3" gives true, and a null first info gives true. A
        // category missing from allFilters gives false.
        boolean result = false;
        for (GetHotelListFilter.FilterEntity filterEntity : allFilters){
            if(filterCategory != null && filterEntity != null){
                if(filterEntity.filterInfoList != null
                        && TextUtils.equals(filterCategory.categoryId, filterEntity.categoryId)
                        && filterEntity.filterInfoList.size() > 0){
                    result = filterEntity.filterInfoList.get(0) == null
                            || !TextUtils.equals(filterEntity.filterInfoList.get(0).value, "0");
                    break;
                }
            }
        }
        return result;
    }

    private boolean isSelected(GetHotelListFilter.FilterEntity filter){
        // Matching is by categoryId, so a different object with the same id still counts as
        // selected.
        return filter != null && selectedFilter != null
                && TextUtils.equals(filter.categoryId, selectedFilter.categoryId);
    }
}
