/*
 * Backs the right-hand list of a filter popup: each row is one option (FilterInfoEntity) of the
 * category given to setFilterEntity, and tapping a row edits the shared selectedFilters list,
 * which holds entries per category with their chosen options. setFilterEntity copies the category,
 * loads its options into filterInfos and sets radioMode. bindItem then colours each row by looking
 * up the option's value among the selectedFilters entries with the same categoryId. An option
 * whose value is "0" clears the category's entry, and after each click the listener receives the
 * tapped position.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;

import app.databinding.ItemHotelListFilterRightBinding;

import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 筛选弹出窗口-右边筛选内容
 */
public class HotelListMixSelectRightAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Picks the icon set (check or tick) and how a click edits an existing category entry;
     * setFilterEntity overwrites whatever setRadioMode stored.
     */
    private boolean radioMode = false;
    /**
     * Held by reference: setSelectedFilters stores the caller's list without copying it and
     * getSelectedFilters returns it, so clicks here change the caller's list directly. Entries
     * belong to a category by their categoryId.
     */
    private List<GetHotelListFilter.FilterEntity> selectedFilters = new CopyOnWriteArrayList<>();

    /**
     * The rows shown; replaceFilterInfos replaces its contents in place, so this list object is
     * never swapped.
     */
    @NonNull
    private List<GetHotelListFilter.FilterInfoEntity> filterInfos = new ArrayList<>();
    /**
     * A copy of the category last passed to setFilterEntity. Every lookup compares against its
     * categoryId, and when the category has no entry yet, this very object is what gets added to
     * selectedFilters.
     */
    @Nullable
    private GetHotelListFilter.FilterEntity selectedFilter;
    private String trackPage;
    private HotelListFilterMixSelectView.OnPositionSelectListener listener;

    public HotelListMixSelectRightAdapter(Context context) {
        this.context = context;
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    public void setRadioMode(boolean isRadioMode) {
        this.radioMode = isRadioMode;
    }

    public void setSelectedFilters(List<GetHotelListFilter.FilterEntity> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public List<GetHotelListFilter.FilterEntity> getSelectedFilters() {
        return selectedFilters;
    }

    public void setListener(HotelListFilterMixSelectView.OnPositionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null item is ignored and leaves the previous category, rows and mode in place. No notify
     * method is called here, so the rows redraw only when the adapter is notified elsewhere.
     */
    public void setFilterEntity(@Nullable GetHotelListFilter.FilterEntity item) {
        if (item != null) {
            this.selectedFilter = new GetHotelListFilter.FilterEntity(item);
            replaceFilterInfos(selectedFilter.filterInfoList);
            // radioMode ends up true when ifRadio is not a true string according to
            // JsonUtils.isTrueString, and false when it is.
            if (!JsonUtils.isTrueString(selectedFilter.ifRadio)) {
                radioMode = true;
            } else {
                radioMode = false;
            }
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the source list don't
     * alter the rows shown.
     */
    private void replaceFilterInfos(@NonNull List<GetHotelListFilter.FilterInfoEntity> list) {
        filterInfos.clear();
        filterInfos.addAll(list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    @NonNull
    public RecyclerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemHotelListFilterRightBinding binding = (ItemHotelListFilterRightBinding)
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_hotel_list_filter_right, parent, false);
        return new RecyclerViewHolder(binding);
    }

    /**
     * Only holders whose binding is the right-side item binding are filled; any other holder is
     * left as it is.
     */
    public void bindItem(@NonNull RecyclerViewHolder holder, final int position) {
        if (holder.binding instanceof ItemHotelListFilterRightBinding) {
            final ItemHotelListFilterRightBinding mBinding = (ItemHotelListFilterRightBinding) holder.binding;
            final GetHotelListFilter.FilterInfoEntity item = filterInfos.get(position);

            mBinding.filterDescText.setText(item.content);
            // Reset to visible first because a recycled holder may still carry the GONE set below
            // for an unselected option in non-radio mode.
            mBinding.filterPointImage.setVisibility(View.VISIBLE);
            if (isSelected(item)) {
                mBinding.filterDescText.setTextColor(ContextCompat.getColor(context, R.color.blue));
                mBinding.filterPointImage.setImageResource(radioMode ? R.drawable.btn_check_on : R.drawable.btn_tick_on);
            } else {
                mBinding.filterDescText.setTextColor(ContextCompat.getColor(context, R.color.secondary));
                if (radioMode) {
                    mBinding.filterPointImage.setImageResource(R.drawable.btn_check_off);
                } else {
                    mBinding.filterPointImage.setVisibility(View.GONE);
                }
            }
            // The "0" option is highlighted when no option with a non-empty value is chosen in
            // this category. Its image is set but not its visibility, so in non-radio mode, where
            // the branch above hid the image, only the text turns blue.
            if (TextUtils.equals(item.value, "0") && !hasSelectedValue()) {
                mBinding.filterDescText.setTextColor(ContextCompat.getColor(context, R.color.blue));
                mBinding.filterPointImage.setImageResource(radioMode ? R.drawable.btn_check_on : R.drawable.btn_tick_on);
            }

            // Example: options "0", "1" and "2" with nothing selected. Tapping "1" finds no entry
            // for the category, so selectedFilter gets the list [1] and is added. A rebind then
            // marks "1" and drops the "0" highlight. Tapping "0" afterwards removes that entry,
            // and the "0" highlight returns.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(v.getContext(), trackPage, selectedFilter.categoryName + "-" + item.content);
                    if (TextUtils.equals(item.value, "0")) {// 是否选中[全部]过滤条件
                        // Only the first entry of this category is removed. Breaking straight
                        // after the remove also stops the loop from reading on after the list has
                        // changed.
                        for (GetHotelListFilter.FilterEntity mFilter : selectedFilters) {
                            if (mFilter != null && TextUtils.equals(mFilter.categoryId, selectedFilter.categoryId)) {
                                selectedFilters.remove(mFilter);
                                break;
                            }
                        }
                    } else {
                        if (hasSelectedCategory()) {// 检测分类项是否已被选择
                            // There is no break here: every entry with this categoryId is edited.
                            // Only the entry's own option list changes, never selectedFilters
                            // itself.
                            for (GetHotelListFilter.FilterEntity mFilter : selectedFilters) {
                                if (TextUtils.equals(mFilter.categoryId, selectedFilter.categoryId)) {
                                    // In radio mode the tapped option is toggled within the
                                    // existing list, so several options can stay chosen.
                                    if (radioMode && mFilter.filterInfoList != null) {
                                        if (containsValue(mFilter.filterInfoList, item)) {
                                            removeValue(mFilter.filterInfoList, item);
                                        } else {
                                            mFilter.filterInfoList.add(item);
                                        }
                                    } else {
                                        // Otherwise a tap on a chosen option removes it, and a tap
                                        // on any other option replaces the whole list with just
                                        // that option. A null list also takes the replace path.
                                        if (mFilter.filterInfoList != null && containsValue(mFilter.filterInfoList, item)) {
                                            removeValue(mFilter.filterInfoList, item);
                                        } else {
                                            mFilter.filterInfoList = new ArrayList<>(Collections.singletonList(item));
                                        }
                                    }
                                }
                            }
                        } else {
                            // The category is new to selectedFilters, so the adapter's own copy is
                            // stored with the tapped option as its only choice; later taps edit
                            // this same object.
                            selectedFilter.filterInfoList = new ArrayList<>(Collections.singletonList(item));
                            selectedFilters.add(selectedFilter);
                        }
                    }
                    // This runs after selectedFilters has been edited, so the listener sees the
                    // new selection.
                    if (listener != null) {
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
     * Matching is by value string, not identity; null entries are skipped.
     */
    private boolean containsValue(@NonNull List<GetHotelListFilter.FilterInfoEntity> infoEntityList,
                                  @NonNull GetHotelListFilter.FilterInfoEntity filterEntity) {
        boolean result = false;
        for (GetHotelListFilter.FilterInfoEntity item : infoEntityList) {
            if (item != null && TextUtils.equals(item.value, filterEntity.value)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void removeValue(@NonNull List<GetHotelListFilter.FilterInfoEntity> infoEntityList,
                             @NonNull GetHotelListFilter.FilterInfoEntity filterEntity) {
        // Walks backwards so that removing an index doesn't shift entries not yet visited. Every
        // entry with the same value is removed, not just the first.
        for (int i = infoEntityList.size() - 1; i >= 0; i--) {
            GetHotelListFilter.FilterInfoEntity info = infoEntityList.get(i);
            if (info != null && TextUtils.equals(info.value, filterEntity.value)) {
                infoEntityList.remove(i);
            }
        }
    }

    /**
     * True when selectedFilters holds a non-null entry with the current category's id.
     */
    private boolean hasSelectedCategory() {
        boolean result = false;
        for (GetHotelListFilter.FilterEntity mFilter : selectedFilters) {
            if (mFilter != null && TextUtils.equals(mFilter.categoryId, selectedFilter.categoryId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * True once any entry of the current category has an option with a non-empty value. Entries
     * with a null or empty list count as nothing selected.
     */
    private boolean hasSelectedValue() {
        boolean result = false;
        for (GetHotelListFilter.FilterEntity mFilter : selectedFilters) {
            if (mFilter != null && TextUtils.equals(mFilter.categoryId, selectedFilter.categoryId)
                    && mFilter.filterInfoList != null && mFilter.filterInfoList.size() > 0) {
                for (GetHotelListFilter.FilterInfoEntity info : mFilter.filterInfoList) {
                    if (!TextUtils.isEmpty(info.value)) {
                        result = true;
                        break;
                    }
                }
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A null item, or one with an empty value, is never shown as selected. Otherwise it is
     * selected when some entry of the current category lists an option with an equal value.
     */
    private boolean isSelected(@Nullable GetHotelListFilter.FilterInfoEntity item) {
        boolean result = false;
        if (item != null && !TextUtils.isEmpty(item.value)) {
            for (GetHotelListFilter.FilterEntity mFilter : selectedFilters) {
                if (mFilter != null && TextUtils.equals(mFilter.categoryId, selectedFilter.categoryId)
                        && mFilter.filterInfoList != null && mFilter.filterInfoList.size() > 0) {
                    for (GetHotelListFilter.FilterInfoEntity info : mFilter.filterInfoList) {
                        if (info != null && TextUtils.equals(item.value, info.value)) {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

}
