/*
 * Drives the right column of the filter panel, listing the options of the category passed to
 * updateCurrentFilter. Options appear as checkboxes, or as a single tick when the category's
 * ifRadio is true. selectedFilters holds one FilterEntity per category with its chosen
 * FilterInfoEntity list; rows read it to draw their state, and taps edit it in place. An option
 * whose value is "0" clears the category, and it is drawn as chosen whenever no non-empty value is
 * picked for that category. After each tap the row position goes to the shared ItemClickListener,
 * since the adapter does not redraw itself.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemHotelListFilterRightBinding;

import com.gartetec.R;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 列表页 Filter 的右边约束条件多选列表的 adapter
 */
public class HotelListMixSelectRightAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GetHotelListFilter.FilterInfoEntity> filterInfos = new ArrayList<>();
    private boolean multiSelect = false;
    /**
     * Built anew from the filter given to updateCurrentFilter. A tap that adds a new category puts
     * this same object into selectedFilters, so later taps on that category edit that entry.
     */
    private GetHotelListFilter.FilterEntity currentFilter;
    /**
     * Starts as a CopyOnWriteArrayList, but setSelectedFilters stores whatever list it is given,
     * without copying it.
     */
    private List<GetHotelListFilter.FilterEntity> selectedFilters = new CopyOnWriteArrayList<>();
    private HotelListFilterMixSelectView.ItemClickListener listener;

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelectedFilters(List<GetHotelListFilter.FilterEntity> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public List<GetHotelListFilter.FilterEntity> getSelectedFilters() {
        return selectedFilters;
    }

    public void setListener(HotelListFilterMixSelectView.ItemClickListener listener) {
        this.listener = listener;
    }

    public HotelListMixSelectRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null filter leaves the previous category, options and mode in place. currentFilter must be
     * set before any row is bound, because isSelected and the click handler read its categoryId.
     */
    public void updateCurrentFilter(GetHotelListFilter.FilterEntity filter) {
        if(filter != null){
            currentFilter = new GetHotelListFilter.FilterEntity(filter);
            setFilterInfos(currentFilter.filterInfoList);
            // An ifRadio of true means single choice; any other value gives checkbox mode.
            multiSelect = !JsonUtils.isTrue(currentFilter.ifRadio);
        }
    }

    /**
     * Entries are copied into the adapter's own list, so when the click handler replaces
     * currentFilter.filterInfoList, the rows shown do not change.
     */
    private void setFilterInfos(List<GetHotelListFilter.FilterInfoEntity> filterInfos){
        this.filterInfos.clear();
        this.filterInfos.addAll(filterInfos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemHotelListFilterRightBinding dataBinding
                = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_hotel_list_filter_right, parent, false);

        return new HotelListFilterRightViewHolder(dataBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HotelListFilterRightViewHolder){
            HotelListFilterRightViewHolder viewholder = (HotelListFilterRightViewHolder)holder;
            final GetHotelListFilter.FilterInfoEntity info = filterInfos.get(position);
            viewholder.binding.infoText.setText(info.content);
            // Reset to visible on every bind, because a recycled holder may have been hidden by
            // the single-select branch below.
            viewholder.binding.checkIcon.setVisibility(View.VISIBLE);

            if(isSelected(info)){
                viewholder.binding.infoText.setTextColor(context.getResources().getColor(R.color.blue));
                viewholder.binding.checkIcon.setImageResource(multiSelect
                        ? R.drawable.checkbox_selected : R.drawable.ic_tick);
            }else {
                viewholder.binding.infoText.setTextColor(context.getResources().getColor(R.color.secondary));
                if(multiSelect){
                    viewholder.binding.checkIcon.setImageResource(R.drawable.checkbox_normal);
                }else {
                    viewholder.binding.checkIcon.setVisibility(View.GONE);
                }
            }

            // Runs after the normal styling and overrides it. The "0" option is drawn as chosen
            // when the category has no non-empty value picked, including when its entry exists but
            // its list is empty.
            if (TextUtils.equals(info.value, "0") && !hasAnyValueSelected()) {
                viewholder.binding.infoText.setTextColor(context.getResources().getColor(R.color.blue));
                viewholder.binding.checkIcon.setVisibility(View.VISIBLE);
                viewholder.binding.checkIcon.setImageResource(multiSelect
                        ? R.drawable.checkbox_selected : R.drawable.ic_tick);
            }

            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Picking "0" removes the whole entry for the current category, so the
                    // category then reads as unfiltered.
                    if (TextUtils.equals(info.value, "0")) { // remove
                        for(GetHotelListFilter.FilterEntity filter : selectedFilters){
                            if(filter != null
                                    && TextUtils.equals(filter.categoryId, currentFilter.categoryId)){
                                selectedFilters.remove(filter);
                                break;
                            }
                        }

                    } else { // add/remove
                        // First choice in this category: the entry starts with only this option.
                        if(!hasCategorySelected()){ // add
                            currentFilter.filterInfoList = new ArrayList<>(Collections.singletonList(info));
                            selectedFilters.add(currentFilter);
                        }else{
                            for(GetHotelListFilter.FilterEntity filter : selectedFilters){
                                if(TextUtils.equals(filter.categoryId, currentFilter.categoryId)){
                                    // Checkbox mode toggles this option. Example: with list [A],
                                    // tapping B gives [A, B], and tapping A again gives [B].
                                    if(multiSelect && filter.filterInfoList != null){ // multi-select
                                        if(containsValue(filter.filterInfoList, info)){
                                            filter.filterInfoList.remove(info);
                                        }else {
                                            filter.filterInfoList.add(info);
                                        }
                                    }else {
                                        // Single mode: tapping the chosen option leaves an empty
                                        // list, which keeps the entry but lets the "0" row show as
                                        // chosen. Tapping a different option replaces the list
                                        // with only that one.
                                        if(containsValue(filter.filterInfoList, info)){
                                            filter.filterInfoList.remove(info);
                                        }else {
                                            filter.filterInfoList = new ArrayList<>(Collections.singletonList(info));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if(listener != null){
                        listener.onPositionSelected(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filterInfos.size();
    }

    /**
     * Compares by value string rather than by object, so an option counts as present when any item
     * has the same value.
     */
    private boolean containsValue(List<GetHotelListFilter.FilterInfoEntity> infos, GetHotelListFilter.FilterInfoEntity info){
        boolean result = false;
        for (GetHotelListFilter.FilterInfoEntity item : infos){
            if(item != null && TextUtils.equals(item.value, info.value)){
                result = true;
                break;
            }
        }
        return result;
    }

    // 当前类别已经在已选列表中
    private boolean hasCategorySelected(){
        // Returns true even when the category's entry has an empty list, so the next tap toggles
        // within that entry instead of adding a second one.
        boolean result = false;
        for(GetHotelListFilter.FilterEntity filter : selectedFilters){
            if(filter != null && TextUtils.equals(filter.categoryId, currentFilter.categoryId)){
                result = true;
                break;
            }
        }
        return result;
    }

    // 当前类别有非空的值被选择了
    private boolean hasAnyValueSelected(){
        for(GetHotelListFilter.FilterEntity filter : selectedFilters){
            if(filter != null && TextUtils.equals(filter.categoryId, currentFilter.categoryId)
                    && filter.filterInfoList != null && filter.filterInfoList.size() > 0){
                for(GetHotelListFilter.FilterInfoEntity info : filter.filterInfoList){
                    if(!TextUtils.isEmpty(info.value)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An option with an empty value is never drawn as selected; a match needs an equal value
     * inside the current category's entry.
     */
    private boolean isSelected(GetHotelListFilter.FilterInfoEntity filterInfo){
        if(filterInfo != null && !TextUtils.isEmpty(filterInfo.value)){
            for(GetHotelListFilter.FilterEntity filter : selectedFilters){
                if(filter != null && TextUtils.equals(filter.categoryId, currentFilter.categoryId)
                        && filter.filterInfoList != null && filter.filterInfoList.size() > 0){
                    for(GetHotelListFilter.FilterInfoEntity info : filter.filterInfoList){
                        if(info != null
                                && TextUtils.equals(filterInfo.value, info.value)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
